package com.brimemex.bottom_tab_bar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TabBarBehavior;
import com.brimemex.gastroenterology_pocket.R;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages tap events on tab bar on behalf of TabBar class .
 * 
 */
public class TabbarManager {

	public LayoutInflater					inflaterTabbar;

	// Id and image name of every tab, read from the behavioral file
	ArrayList<TabBarProfile>				tabbarprofiles				= new ArrayList<>();

	public ViewGroup						main_layout;
	public View								layoutResIdTabbar;
	public ImageView						tab_image;

	String									tabImagesZipUrl			= "http://tabs.example/modules/android/tabimages.zip";
	String									externalStorageFileName;
	DisplayMetrics							displayMetrics;

	Drawable								drawable;
	int										imageid;
	int										sdk;

	String									imagename;

	// Ids of the history (back / next) buttons
	public static final int					BUTTON_BACK					= 101;
	public static final int					BUTTON_NEXT					= 102;
	private final int						deviceType;
	private final int						masterviewLayoutCount;

	// Integer variable to store the value of resolutionY
	private final int						resolutionY;
	ImageView								tabicon;

	// Integer variable to store Width of Tabspace
	int										tabspace;

	// Tabbed image width
	int										tabwidth;
	ProgressDialog							progressdialog;
	Context									context;
	Activity								activity;

	private final Drawable					defaultDrawable;
	private final Drawable					onPressDrawable;
	private final Drawable					dividerDrawable;
	private final StateListDrawable			backGroundSelector;

	/**
	 * Initializes the tab bar and the drawables used for its background states.
	 * 
	 * @param activity
	 * @param displayMetrics
	 * @param deviceType
	 * @param masterviewLayoutCount
	 * @throws ResourceNotFoundOrCorruptException
	 */
	public TabbarManager(Activity activity, DisplayMetrics displayMetrics, int deviceType, int masterviewLayoutCount) throws ResourceNotFoundOrCorruptException {
		super();
		this.displayMetrics = displayMetrics;
		this.context = activity;
		this.deviceType = deviceType;
		this.masterviewLayoutCount = masterviewLayoutCount;
		// This only starts the background read. When built on the UI thread, its result is handled
		// after this constructor returns, once activity and the drawables are set.
		initializeAll();
		this.activity = activity;
		// The activity must implement TabBar.Tabbarinterface; clicks are reported through it.
		tabbarinterface = (TabBar.Tabbarinterface) activity;
		// Tab height is 45 dp in pixels, e.g. density 2.0 gives 90 px.
		resolutionY = (int) (45 * displayMetrics.density);

		TabBarBehavior behavior = new TabBarBehavior(context);
		int colors[] = behavior.getBackgroundColors();

		// Colors 0 and 1 give the normal background and colors 2 and 3 the pressed one. Fewer than
		// four colors throws ArrayIndexOutOfBoundsException.
		defaultDrawable = ResourceManager.createRectangleShape(new int[] { colors[0], colors[1] }, null, null);
		onPressDrawable = ResourceManager.createRectangleShape(new int[] { colors[2], colors[3] }, null, null);
		dividerDrawable = ResourceManager.createRectangleShape(new int[] { colors[2], colors[2] }, new int[] { 1, colors[2] }, null);
		backGroundSelector = ResourceManager.createSelectors(defaultDrawable, onPressDrawable);
	}

	public void initializeAll() {
		// Read the tab bar profiles from the behavioral file in the background.
		externalStorageFileName = Constants.getBehavioralFilePath(context);
		// deviceType 1 reads "tabBarProfileTablet" and later builds the tablet bar; any other
		// value reads "tabBarProfile" for the phone bar.
		if (deviceType == 1)
			new AnalyzeFile().execute(externalStorageFileName, "tabBarProfileTablet");
		else
			new AnalyzeFile().execute(externalStorageFileName, "tabBarProfile");

	}

	/**
	 * @description highLight method to make {@link Drawable} selection on ImageView on buttons press.
	 */
	public void highLight(Object tabId) {
		// Child i of main_layout is taken to be profile i, so the bar must already be built. The
		// argument must be an Integer, or the cast throws. A back or next id resets every tab to
		// normal; any other id presses the matching tab and resets the rest.
		for (int i = 0; i < tabbarprofiles.size(); i++) {
			TabTag tag = (TabTag) main_layout.getChildAt(i).getTag();
			if ((Integer) tabId != BUTTON_BACK && (Integer) tabId != BUTTON_NEXT) {

			if (Integer.valueOf(tag.id).equals(tabId)) {
				ResourceManager.setDrawable(main_layout.getChildAt(i), onPressDrawable);
			} else {
				ResourceManager.setDrawable(main_layout.getChildAt(i), defaultDrawable);
			}
			}
			else {
				ResourceManager.setDrawable(main_layout.getChildAt(i), defaultDrawable);
			}
		}
	}

	/**
	 * Resets only the tab whose id matches, leaving the others as they are.
	 */
	public void unHighLight(Object tabId) {
		for (int i = 0; i < tabbarprofiles.size(); i++) {
			TabTag tag = (TabTag) main_layout.getChildAt(i).getTag();
			if (Integer.valueOf(tag.id).equals(tabId)) {
				ResourceManager.setDrawable(main_layout.getChildAt(i), defaultDrawable);
			}
		}
	}

	private ArrayList<Integer>	disableButtons;

	/**
	 * @description disableHistoryBtn method uses the button ids to identify the buttons which have to be disabled/enabled and then
	 *              changes their drawable images.
	 * @param buttonIds
	 */
	public void disableHistoryBtn(ArrayList<Integer> buttonIds) {

		// With zero or one id, back and next first get their normal icons back. Then each listed
		// id gets its "_d" icon. For example, [101] restores next and dims back; an empty list
		// restores both. Two or more ids skip the restore.
		if (buttonIds.size() < 2) {
			for (int i = 0; i < tabbarprofiles.size(); i++) {
				String imagename = tabbarprofiles.get(i).image;
				TabTag tag = (TabTag) main_layout.getChildAt(i).getTag();

				if (tag.id == BUTTON_BACK || tag.id == BUTTON_NEXT) {
					// Icon file is the bottom bar images directory + "/" + image name + ".png".
					drawable = new BitmapDrawable(context.getResources(), BitmapsManager.decodeSampledBitmap(Constants.getBottomBarImagesPath(activity)+ "/" + imagename + ".png"));
					tag.icon.setImageDrawable(drawable);
				}
			}
		}
		if (buttonIds.size() >= 1) {
			for (int disableButtonId : buttonIds) {
				for (int i = 0; i < tabbarprofiles.size(); i++) {
					TabTag tag = (TabTag) main_layout.getChildAt(i).getTag();
					if ((tag.id == BUTTON_BACK || tag.id == BUTTON_NEXT) && Integer.valueOf(tag.id).equals(disableButtonId)) {
						String imagename = tabbarprofiles.get(i).image;
						drawable = new BitmapDrawable(context.getResources(), BitmapsManager.decodeSampledBitmap(Constants.getBottomBarImagesPath(activity) + "/" + imagename + "_d.png"));
						tag.icon.setImageDrawable(drawable);
						// Ends the search for this id at the first matching tab.
						break;

					}
				}
			}
		}
	}

	/**
	 * @description createPhonebar method to show tabbar items on Phones
	 */
	@SuppressLint("NewApi")
	public void createPhonebar() {

		try {
			TableLayout main_layout = activity.findViewById(R.id.main_layout_tab);
			this.main_layout = activity.findViewById(R.id.rowTabbar);
			displayMetrics = activity.getResources().getDisplayMetrics();
			int viewsAdded = this.main_layout.getChildCount();
			// Clearing first lets this run more than once, from TabBar and again after the
			// background read, without adding tabs twice.
			if (viewsAdded > 0) {
				this.main_layout.removeAllViews();
			}
			// Every tab gets the fixed resolutionY height.
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,resolutionY);
			inflaterTabbar = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			for (int i = 0; i < tabbarprofiles.size(); i++) {

				// get the id of each tab
				String id = tabbarprofiles.get(i).id;

				// get the icon to be shown from json
				String imagename = tabbarprofiles.get(i).image;

				// Create layout for each single tab and add it to main layout
				layoutResIdTabbar = inflaterTabbar.inflate(R.layout.tabbar, null);

				// Add Image view of the tab
				tabicon = layoutResIdTabbar.findViewById(R.id.tab_image);

				// Flag to load the image from the app's drawable resources instead of the images directory
				boolean checkurl=false;

				if (checkurl) {
					imageid = activity.getResources().getIdentifier(imagename, "drawable", activity.getPackageName());
					drawable = activity.getResources().getDrawable(imageid);

				} else {
					// Get the image from the bottom bar images directory
					drawable = new BitmapDrawable(context.getResources(), BitmapsManager.decodeSampledBitmap(Constants.getBottomBarImagesPath(activity) + "/" + imagename + ".png"));

				}

				// TabbarImageView is set in ImageView
				tabicon.setImageDrawable(drawable);

				TabTag tabTag = new TabTag();
				tabTag.icon = tabicon;
				// A profile id that is not an integer throws here. The outer catch then leaves the
				// bar holding only the tabs added so far.
				tabTag.id = Integer.parseInt(id);

				// setting layout background
				layoutResIdTabbar.setBackground(backGroundSelector);

				// add each tap to main layout, with its own params so that margins stay per tab
				layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,resolutionY);
				this.main_layout.addView(layoutResIdTabbar,layoutParams);

				// Setting left margins
				layoutParams.setMarginStart(i == 0 ? 0 : 1);

				// Set list of tags to each layout of tab
				this.main_layout.getChildAt(i).setTag(tabTag);

				// Set id to each Layout
				this.main_layout.getChildAt(i).setId(Integer.parseInt(id));

				// setting onclick listener
				this.main_layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Passes the tab's id string, as read from the file, to the activity.
						tabbarinterface.tabbaritemclicked(id);
					}
				});

			}
			layoutParams.setMarginEnd(1);
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	/***
	 * @description Gets the Json string from the file (on external storage) and converts it to a string.
	 * @param externalstoragefilename
	 *            : name of the file located on the external storage.
	 * @return String : file contents in JSON format.
	 */

	public String getJsonString(File externalstoragefilename)
	{
		// Lines are joined with "\n". Returns null if the file cannot be read.
		String jsonString = null;
		try {
			BufferedReader br = new BufferedReader((new FileReader(externalstoragefilename)), 8);
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
			jsonString = sb.toString();
			br.close();
		} catch (Exception e) {
		}
		return jsonString;
	}

	TabBar.Tabbarinterface	tabbarinterface;

	/**
	 * @description createTablebar method to show tabbar items on tablets.
	 * @param masterviewLayoutCount
	 */
	@SuppressLint("NewApi")
	public void createTabletbar(int masterviewLayoutCount) {
		try {
			main_layout = activity.findViewById(R.id.main_layout_tab);
			float density = context.getResources().getDisplayMetrics().density;
			// On tablets 300 dp is split among masterviewLayoutCount tabs, e.g. density 2.0 and
			// count 5 gives 600 / 5 = 120 px each.
			float broadValue = 300 * density;

			displayMetrics = activity.getResources().getDisplayMetrics();

			int width = displayMetrics.widthPixels;
			int perTabupperviewwidth = (int) (broadValue / masterviewLayoutCount);
			int viewsAdded = main_layout.getChildCount();

			if (viewsAdded > 0) {
				main_layout.removeAllViews();
			}

			for (int i = 0; i < tabbarprofiles.size(); i++) {

				// get the id of each tab
				String id = tabbarprofiles.get(i).id;

				// get the icon to be shown from json
				String imagename = tabbarprofiles.get(i).image;
				// LayoutParams for tab images
				LinearLayout.LayoutParams layout = null;
				// Create layout for each single tab and add it to main layout
				// create empty tab for viewable region
				if (i == 7) {
					inflaterTabbar = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					layoutResIdTabbar = inflaterTabbar.inflate(R.layout.tabbarspace, null);
					layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layout.setMargins(i == 0 ? 0 : 1, 0, 0, 0);
					layout.width = width - ((tabbarprofiles.size() - 1) * perTabupperviewwidth);
				}

				else {
					inflaterTabbar = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					layoutResIdTabbar = inflaterTabbar.inflate(R.layout.tabbar, null);
					layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layout.width = perTabupperviewwidth;
					layout.setMargins(i == 0 ? 0 : 1, 0, 0, 0);
					// Add Image view of the tab
					tabicon = layoutResIdTabbar.findViewById(R.id.tab_image);
					drawable = new BitmapDrawable(context.getResources(), BitmapsManager.decodeSampledBitmap(Constants.getBottomBarImagesPath(activity)+ "/" + imagename + ".png", 200, 200));
					tabicon.setImageDrawable(drawable);
				}

				TabTag tabTag = new TabTag();
				tabTag.icon = tabicon;
				tabTag.id = Integer.parseInt(id);
				// add each tap to main layout
				main_layout.addView(layoutResIdTabbar, layout);

				// Set list of tags to each layout of tab
				main_layout.getChildAt(i).setTag(tabTag);

				// setting onclick listener on images
				main_layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tabbarinterface.tabbaritemclicked(id);

					}
				});

			}

		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * 
	 * Icon and id attached as tag to every tab layout
	 * 
	 */

	class TabTag {
		ImageView	icon;
		int			id;
	}

	/**
	 * params[0] is the file path and params[1] is the array key inside "bottomBar". Profiles are
	 * read off the UI thread, and the bar is built on it in onPostExecute.
	 */
	class AnalyzeFile extends AsyncTask<String, Void, ArrayList<TabBarProfile>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TabBarProfile> doInBackground(String... params) {
			File externalstoragefilename = new File(params[0]);
			JSONObject root, bottomBar;
			try {

				root = new JSONObject(getJsonString(externalstoragefilename));
				bottomBar = root.getJSONObject("bottomBar");
				JSONArray jsonarray = bottomBar.getJSONArray(params[1]);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonrow = jsonarray.getJSONObject(i);
					// The list starts empty for each manager, so add(i, ...) appends and the file
					// order is kept. A JSON error keeps the profiles read before it, and the bar
					// is still built; an unreadable file (null string) gives an empty bar.
					tabbarprofiles.add(i, new TabBarProfile(jsonrow.getString("id"), jsonrow.getString("image")));
				}

			} catch (JSONException | NullPointerException e) {
				LogCatManager.printLog(e);
			}
			return tabbarprofiles;
		}

		@Override
		protected void onPostExecute(ArrayList<TabBarProfile> result) {
			super.onPostExecute(result);
			if (deviceType == 1)
				createTabletbar(masterviewLayoutCount);
			else // Create phone bar
				createPhonebar();

		}

	}

}
