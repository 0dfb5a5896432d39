/*
 * Resolves where downloaded content sits under the app's external files folder, so the readers of
 * the behavioral file and of the tab images agree on one location.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import java.io.File;

/**
 * Where the content downloaded from the server lies on the device, and values shared by the modules.
 * 
 */
public class Constants {

	/** Language tag of the notes and bookmarks migrated from the old database. */
	public static final String	LANGUAGE_NAME			= "en";

	public static final String	BEHAVIORAL_FILE_NAME	= "behavioral.json";
	/** Folder that tabimages.zip unpacks to. */
	public static final String	BOTTOM_BAR_IMAGES_DIR	= "tabimages";

	/**
	 * @return path of the behavioral JSON file in the app's external files folder
	 */
	public static String getBehavioralFilePath(Context context) {
		// getExternalFilesDir can return null when external storage is unavailable, and the File
		// constructor then yields the bare file name as a relative path.
		return new File(context.getExternalFilesDir(null), BEHAVIORAL_FILE_NAME).getPath();
	}

	/**
	 * @return path of the folder holding the bottom bar images, without a trailing separator
	 */
	public static String getBottomBarImagesPath(Context context) {
		return new File(context.getExternalFilesDir(null), BOTTOM_BAR_IMAGES_DIR).getPath();
	}
}
