/*
 * At creation, pairs two resource arrays into table-of-contents nodes and hands them, with the
 * notes database, to the old-database step, then adds the tab bar fragment in its phone or tablet
 * form. The fragment then calls back into the activity: taps become highlights, creation dims the
 * history buttons, a bad behavioral file brings up a dialog, and each start logs a line.
 */
package com.brimemex.gastroenterology_pocket;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.brimemex.appbehavior.ResourceNotFoundDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bottom_tab_bar.TabBar;
import com.brimemex.bottom_tab_bar.TabbarCreatedListener;
import com.brimemex.bottom_tab_bar.TabbarManager;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.notes_bookmarks.DataBaseHandler;
import com.brimemex.olddatabasemodule.OldDatabaseBackup;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's start: moves an old install's notes and bookmarks into the current database, then hosts
 * the bottom tab bar and answers its callbacks.
 * 
 */
public class MainActivity extends Activity implements TabBar.Tabbarinterface, TabbarCreatedListener, ResourceNotFoundOrCorruptListener,
		AppResumeListener, ExceptionListener {

	/**
	 * The fragment added in onCreate; the callbacks use it to change the highlight and the history
	 * buttons.
	 */
	private TabBar	tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		int[] staticNumbers = getResources().getIntArray(R.array.guideline_static_numbers);
		String[] identifiers = getResources().getStringArray(R.array.guideline_server_log_identifiers);
		ArrayList<TocDataNode> toc = new ArrayList<TocDataNode>();
		// The arrays are paired by index, so identifiers needs at least as many entries as
		// staticNumbers, or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < staticNumbers.length; i++) {
			toc.add(new TocDataNode(staticNumbers[i], identifiers[i]));
		}
		new OldDatabaseBackup(this, new DataBaseHandler(this), toc);

		// Tablets have a smallest width of at least 600 dp.
		tabBar = new TabBar(getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0);
		// The bar goes into tab_bar_container, where tests look it up with findFragmentById;
		// commit applies the add later on the main thread.
		getFragmentManager().beginTransaction().add(R.id.tab_bar_container, tabBar).commit();
	}

	@Override
	public void tabbaritemclicked(String tabproperties) {
		// The tab id arrives as text, and a non-numeric value throws NumberFormatException.
		tabBar.highLightTabBar(Integer.parseInt(tabproperties));
	}

	/**
	 * No page has been visited yet, so back and next are dimmed.
	 */
	@Override
	public void onTabbarCreatedListener() {
		tabBar.disableHistoryBtn(new ArrayList<Integer>(Arrays.asList(TabbarManager.BUTTON_BACK, TabbarManager.BUTTON_NEXT)));
	}

	@Override
	public void onResourceNotFoundOrCorrupt() {
		try {
			ResourceNotFoundDialogBehavior texts = new ResourceNotFoundDialogBehavior(this);
			// The message and the contact line are joined by a newline. Both buttons have no
			// listener, so either one only dismisses the dialog. If the texts cannot be read, the
			// failure is logged and no dialog appears.
			new AlertDialog.Builder(this).setTitle(texts.getTitle())
					.setMessage(texts.getMessage() + "\n" + texts.getTechnicalTeamContact())
					.setPositiveButton(texts.getPositiveButtonText(), null)
					.setNegativeButton(texts.getNegativeButtonText(), null).show();
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}
	}

	@Override
	public void onAppResume() {
		Log.i(LogCatManager.TAG, "App resumed");
	}
}
