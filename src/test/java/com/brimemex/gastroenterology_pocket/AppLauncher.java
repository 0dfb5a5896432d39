/*
 * Launches the app under Robolectric through its manifest launch intent, after installing the stub
 * server content and an old-database backup. It then prints the view tree, any open dialog and
 * every row of the notes and bookmarks database. Background work and the tab bar creation callback
 * are awaited first, so the printout shows the settled screen.
 */
package com.brimemex.gastroenterology_pocket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimemex.notes_bookmarks.DataBaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android would and prints what its screen holds: mvn -q test -Dtest=AppLauncher,
 * with -Dtablet=true for a tablet. Not a test: Surefire's own run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// Boolean.getBoolean reads the system property tablet; the qualifiers must be set before
		// the activity is built to take effect.
		if (Boolean.getBoolean("tablet"))
			RuntimeEnvironment.setQualifiers("sw600dp-w1024dp-h768dp");
		Application app = RuntimeEnvironment.getApplication();
		StubContent.installServerContent(app);
		// Runs before launch, since MainActivity starts the old-database step in onCreate.
		StubContent.installOldBackup(app);

		// Takes the activity from the manifest's launcher entry, so the run follows what the
		// manifest declares rather than a class named here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, and makes it visible.
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		StubContent.finishBackgroundWork();
		StubContent.waitForTabbarCreated();

		System.out.println("== Screen of " + activityClass.getSimpleName() + " (smallest width "
				+ activity.getResources().getConfiguration().smallestScreenWidthDp + " dp)");
		print(activity.findViewById(android.R.id.content), "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== Dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage() + " | ["
					+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		}
		System.out.println("== Notes and bookmarks database");
		// Opens the same database file that MainActivity handed to the old-database step.
		SQLiteDatabase db = new DataBaseHandler(activity).getReadableDatabase();
		for (String table : new String[] { DataBaseHandler.tbl_bookmarks, DataBaseHandler.tbl_notes, DataBaseHandler.tbl_tool_bookmarks,
				DataBaseHandler.tbl_tool_notes }) {
			// try-with-resources closes each cursor before the next table; every row prints as the
			// table name followed by column=value pairs.
			try (Cursor rows = db.query(table, null, null, null, null, null, null)) {
				while (rows.moveToNext()) {
					StringBuilder row = new StringBuilder(table);
					for (int i = 0; i < rows.getColumnCount(); i++)
						row.append(" ").append(rows.getColumnName(i)).append("=").append(rows.getString(i));
					System.out.println(row);
				}
			}
		}
		db.close();
	}

	/**
	 * Prints one line per view, depth-first, indenting two spaces per level, with the id, size,
	 * gradient colours, icon pixel and child count where present.
	 */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID)
			line.append(" id=").append(view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : view.getId());
		line.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
		Drawable background = view.getBackground();
		// getCurrent unwraps the selector to the drawable for the present state.
		if (background != null && background.getCurrent() instanceof GradientDrawable)
			line.append(" background=").append(colors(((GradientDrawable) background.getCurrent()).getColors()));
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Bitmap icon = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			line.append(icon == null ? " icon=none" : " icon=" + colors(new int[] { icon.getPixel(0, 0) }));
		}
		if (view instanceof ViewGroup)
			line.append(" children=").append(((ViewGroup) view).getChildCount());
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}

	private static String colors(int[] colors) {
		StringBuilder text = new StringBuilder();
		for (int color : colors)
			text.append(String.format("#%06X ", color & 0xFFFFFF));
		return text.toString().trim();
	}
}
