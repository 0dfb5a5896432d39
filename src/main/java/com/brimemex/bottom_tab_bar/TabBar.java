/*
 * Hosts the bottom tab bar as a fragment. onAttach takes the host activity as four listeners.
 * onCreateView then inflates the bar layout and builds a TabbarManager from the current display
 * metrics. If that construction fails, the resource listener is told and no bar is drawn. After
 * the view exists, a background thread waits about a second and then reports creation on the UI
 * thread. Highlighting and history-button changes are passed on to the manager.
 */
package com.brimemex.bottom_tab_bar;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.gastroenterology_pocket.AppResumeListener;
import com.brimemex.gastroenterology_pocket.R;
import com.brimemex.gastroenterology_pocket.ResourceNotFoundOrCorruptListener;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * Bottom tab bar in the application, highlights and manages user tap on the tab bar items.
 * 
 */

public class TabBar extends Fragment {

	private Activity										activity;
	private DisplayMetrics									displayMetrics;
	/**
	 * Passed to the manager, where 1 selects the tablet profile key and any other value the phone
	 * key.
	 */
	public int												deviceType;
	private ResourceNotFoundOrCorruptListener				resourceNotFoundListener;
	private ExceptionListener								exceptionListener;
	private TabbarCreatedListener							tabbarListener;
	private AppResumeListener								appResumeListener;
	/**
	 * Divides the 300 dp tablet strip among the tabs; at density 2 this gives 600 px / 5 = 120 px
	 * per tab.
	 */
	public int												masterviewLayoutCount	= 5;
	TabbarManager											tabbarManager;

	public interface Tabbarinterface
	{
		public void tabbaritemclicked(String tabproperties);
	}

	public TabBar(int devicetype) {
		super();
		this.deviceType = devicetype;
	}

	/**
	 * Leaves deviceType at 0, so the manager reads the phone profile.
	 */
	public TabBar() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		activity = getActivity();
		View rootView = inflater.inflate(R.layout.ll_bottom_bar, container, false);
		displayMetrics = activity.getResources().getDisplayMetrics();

		showTabbar();
		return rootView;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Nothing calls notify, so wait simply times out after 1000 ms; an interrupt is logged and
		// the callback is still posted.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						wait(1000);
					}
				} catch (InterruptedException e) {
					LogCatManager.printLog(e);
				}

				// view.post moves the callback back onto the UI thread.
				view.post(new Runnable() {
					@Override
					public void run() {
						tabbarListener.onTabbarCreatedListener();
					}
				});
			}
		});
		thread.start();
	}

	public void showTabbar() {
		try {
			// Throws when the tab bar colors cannot be read from the behavioral file;
			// tabbarManager then stays null.
			tabbarManager = new TabbarManager(activity, displayMetrics, deviceType, masterviewLayoutCount);
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			return;
		}
		tabbarManager.createPhonebar();
	}
	/***
	 * @description Attaches the activity as the listener for all the interfaces in this fragment.
	 */
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// Each cast throws ClassCastException if the activity lacks that interface; onAttach runs
		// before onCreateView, so the listeners are set before showTabbar needs them.
		tabbarListener = (TabbarCreatedListener) context;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) context;
		appResumeListener = (AppResumeListener) context;
		exceptionListener = (ExceptionListener) context;
	}

	@Override
	public void onStart() {
		// The resume callback fires before super.onStart.
		appResumeListener.onAppResume();
		super.onStart();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only refreshes the metrics; the bar is not rebuilt here.
		activity = getActivity();
		displayMetrics = activity.getResources().getDisplayMetrics();
	}

	/*
	 * (non-Javadoc)
	 * @see com.brimemex.bottom_tab_bar.TabbarManager#highLight(Object)
	 */
	public void highLightTabBar(int id) 
	{
		// No manager is left when the behavioral file could not be read, so there is nothing to highlight.
		if(tabbarManager!=null)
			tabbarManager.highLight(id);
	}

	public void disableHistoryBtn(ArrayList<Integer> buttonIds) {
		if (tabbarListener != null) {
			// Any exception from the manager, including one where no manager was created, is
			// logged and not rethrown.
			try {
				tabbarManager.disableHistoryBtn(buttonIds);
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
		}
	}

}
