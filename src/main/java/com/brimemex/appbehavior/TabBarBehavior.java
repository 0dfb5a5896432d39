package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the interface elements related to tab bar that includes background color, image and id are contained in this class.
 * 
 */


public class TabBarBehavior extends Behavior {

	// Constants for JSONObject Tab bar
	public static final String	BOTTOM_BAR				= "bottomBar";
	public static final String	TAB_BAR_PROFILE			= "tabBarProfile";
	public static final String	TAB_BAR_BACKGROUND_COLORS	= "backgroundColor";
	public static final String	ID						= "id";
	public static final String	IMAGE					= "image";

	private int[]				backgroundColors;
	ArrayList<TabBarItem>		items;

	/**
	 * Reads the "bottomBar" object of the behavioral file. Any IO or JSON failure is logged and
	 * rethrown with no message.
	 */
	public TabBarBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		JSONReader jsonReader = new JSONReader();
		try {
			JSONObject jsonObject = jsonReader.readJsonFileToObject(Constants.getBehavioralFilePath(context));
			JSONObject bottomBar = jsonObject.getJSONObject(BOTTOM_BAR);
			// TabbarManager reads indexes 0 to 3 of this array, so the file must supply at least
			// four colors.
			backgroundColors = getColors(bottomBar.getJSONArray(TAB_BAR_BACKGROUND_COLORS));
			items = new ArrayList<TabBarItem>();
			JSONArray profiles = bottomBar.getJSONArray(TAB_BAR_PROFILE);
			// Items keep the order of the tabBarProfile array; an empty array gives an empty list.
			for (int i = 0; i < profiles.length(); i++) {
				JSONObject profile = profiles.getJSONObject(i);
				items.add(new TabBarItem(profile.getInt(ID), profile.getString(IMAGE)));
			}

		} catch (IOException | JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * @return the backgroundColors
	 */
	public int[] getBackgroundColors() {
		return backgroundColors;
	}

	public ArrayList<TabBarItem> getItems() {
		return items;
	}

	/**
	 * Class for id and image name of every element of tab bar
	 * 
	 */
	class TabBarItem {

		int		id;
		String	image;

		public TabBarItem(int id, String image) {
			super();
			this.id = id;
			this.image = image;
		}
	}
}
