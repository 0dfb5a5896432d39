/*
 * Runs MainActivity under Robolectric with the stub behavioral file and images. It then checks the
 * tab bar's layout, highlighting, history-button dimming and lifecycle logging, and how the bar
 * behaves with a missing or incomplete file. background() reads the gradient colours of a tab's
 * current background state, and icon() reads the top-left pixel of its image, so the constants
 * below are compared against those two readings.
 */
package com.brimemex.bottom_tab_bar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.gastroenterology_pocket.MainActivity;
import com.brimemex.gastroenterology_pocket.R;
import com.brimemex.gastroenterology_pocket.StubContent;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The bottom tab bar as MainActivity hosts it, built from the stub behavioral file and images. */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

	/**
	 * The gradient colours of a tab at rest and while highlighted, as background() returns them.
	 */
	private static final int[]	NORMAL	= { 0xFF1F4E79, 0xFF163A5C };
	private static final int[]	PRESSED	= { 0xFFF2A93B, 0xFFC47A12 };
	/**
	 * The top-left pixel colours of the back, next and home icons and of a dimmed icon, as icon()
	 * reads them.
	 */
	private static final int	BACK	= 0xFF2E7D32, NEXT = 0xFFC62828, HOME = 0xFF6A1B9A, DIMMED = 0xFF9E9E9E;

	@Before
	public void installContent() throws Exception {
		// Each test starts with the stub content freshly installed; tests that need a damaged file
		// change it afterwards.
		StubContent.installServerContent(RuntimeEnvironment.getApplication());
	}

	@Test
	public void phoneBarHasOneTabPerProfileEntry() throws Exception {
		MainActivity activity = StubContent.startApp().get();
		ViewGroup row = activity.findViewById(R.id.rowTabbar);

		// On a phone the row holds the back and next buttons, ids 101 and 102, followed by the
		// three tabs with ids 1 to 3.
		assertEquals(5, row.getChildCount());
		int[] ids = new int[5];
		for (int i = 0; i < 5; i++) {
			ids[i] = row.getChildAt(i).getId();
			// The height is 45 dp converted to pixels and truncated, and every child but the first
			// has a 1 px start margin.
			assertEquals((int) (45 * activity.getResources().getDisplayMetrics().density), row.getChildAt(i).getLayoutParams().height);
			assertEquals(i == 0 ? 0 : 1, ((ViewGroup.MarginLayoutParams) row.getChildAt(i).getLayoutParams()).getMarginStart());
			assertArrayEquals(NORMAL, background(row.getChildAt(i)));
		}
		assertArrayEquals(new int[] { 101, 102, 1, 2, 3 }, ids);
		// The tab at index 2, which has id 1, shows the home icon.
		assertEquals(HOME, icon(row.getChildAt(2)));
	}

	@Test
	@Config(qualifiers = "sw600dp-w1024dp-h768dp")
	public void tabletBarSharesThreeHundredDpAndHasTheSpacerAtIndexSeven() throws Exception {
		MainActivity activity = StubContent.startApp().get();
		LinearLayout bar = activity.findViewById(R.id.main_layout_tab);

		// The sw600dp qualifier makes MainActivity pick the tablet bar: nine children, with a
		// Space at index 7.
		assertEquals(9, bar.getChildCount());
		// Each tab gets a fifth of 300 dp, truncated to pixels; at density 2.0 that is 120 px.
		int tabWidth = (int) (300 * activity.getResources().getDisplayMetrics().density / 5);
		assertEquals(tabWidth, bar.getChildAt(0).getLayoutParams().width);
		assertEquals(tabWidth, bar.getChildAt(8).getLayoutParams().width);
		assertTrue(bar.getChildAt(7) instanceof Space);
		assertEquals(HOME, icon(bar.getChildAt(2)));
	}

	@Test
	public void tappingATabHighlightsIt() throws Exception {
		MainActivity activity = StubContent.startApp().get();

		// A click on tab 2 must end with only that tab highlighted.
		activity.findViewById(2).performClick();

		assertArrayEquals(PRESSED, background(activity.findViewById(2)));
		assertArrayEquals(NORMAL, background(activity.findViewById(1)));
	}

	@Test
	public void highlightPressesOneTabBackResetsAllAndUnHighLightResetsOnlyItsTab() throws Exception {
		MainActivity activity = StubContent.startApp().get();
		TabBar tabBar = (TabBar) activity.getFragmentManager().findFragmentById(R.id.tab_bar_container);

		// Highlighting 3 after 1 shows that only one tab is pressed at a time.
		tabBar.highLightTabBar(1);
		tabBar.highLightTabBar(3);
		assertArrayEquals(PRESSED, background(activity.findViewById(3)));
		assertArrayEquals(NORMAL, background(activity.findViewById(1)));

		// A highlight request for the back button resets every tab to normal.
		tabBar.highLightTabBar(TabbarManager.BUTTON_BACK);
		assertArrayEquals(NORMAL, background(activity.findViewById(3)));

		tabBar.highLightTabBar(2);
		// Un-highlighting a tab that is not pressed leaves the pressed one alone; un-highlighting
		// the pressed one resets it.
		tabBar.tabbarManager.unHighLight(3);
		assertArrayEquals(PRESSED, background(activity.findViewById(2)));
		tabBar.tabbarManager.unHighLight(2);
		assertArrayEquals(NORMAL, background(activity.findViewById(2)));
	}

	@Test
	public void historyButtonsAreDimmedByIdAndRestoredWithFewerThanTwo() throws Exception {
		MainActivity activity = StubContent.startApp().get();
		TabBar tabBar = (TabBar) activity.getFragmentManager().findFragmentById(R.id.tab_bar_container);

		// Dimming goes by view id, so both listed buttons take the dimmed icon.
		tabBar.disableHistoryBtn(new ArrayList<>(Arrays.asList(101, 102)));
		assertEquals(DIMMED, icon(activity.findViewById(101)));
		assertEquals(DIMMED, icon(activity.findViewById(102)));

		// A shorter list restores the button it no longer names. An empty list restores both,
		// while the tabs' own icons stay as they were.
		tabBar.disableHistoryBtn(new ArrayList<>(Arrays.asList(102)));
		assertEquals(BACK, icon(activity.findViewById(101)));
		assertEquals(DIMMED, icon(activity.findViewById(102)));

		tabBar.disableHistoryBtn(new ArrayList<Integer>());
		assertEquals(NEXT, icon(activity.findViewById(102)));
		assertEquals(HOME, icon(activity.findViewById(1)));
	}

	@Test
	public void startsAreReportedAndCreationAboutASecondLater() throws Exception {
		// Clears logcat so that only this test's resume lines are counted.
		ShadowLog.clear();
		ActivityController<MainActivity> app = StubContent.startApp();
		MainActivity activity = app.get();
		// Once the creation callback has run, MainActivity has dimmed back and next.
		StubContent.waitForTabbarCreated();
		assertEquals(DIMMED, icon(activity.findViewById(101)));
		assertEquals(DIMMED, icon(activity.findViewById(102)));

		// A full stop and restart cycle followed by an orientation change must yield exactly two
		// resume lines and still leave five tabs.
		app.pause().stop().restart().start().resume();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		app.configurationChange(landscape);
		assertEquals(2, ShadowLog.getLogsForTag(LogCatManager.TAG).stream().filter(log -> "App resumed".equals(log.msg)).count());
		assertEquals(5, ((ViewGroup) app.get().findViewById(R.id.rowTabbar)).getChildCount());
	}

	@Test
	public void missingBehavioralFileIsReportedWithoutTabs() throws Exception {
		// With the behavioral file deleted, the app must keep running, show no tabs and no dialog,
		// and tolerate a highlight request.
		new File(Constants.getBehavioralFilePath(RuntimeEnvironment.getApplication())).delete();
		ShadowLog.clear();
		MainActivity activity = StubContent.startApp().get();

		assertFalse(activity.isFinishing());
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rowTabbar)).getChildCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((TabBar) activity.getFragmentManager().findFragmentById(R.id.tab_bar_container)).highLightTabBar(1);
		// The background read of the tab profiles logged its failure instead of ending the app.
		assertTrue(ShadowLog.getLogsForTag(LogCatManager.TAG).stream().anyMatch(log -> log.throwable instanceof NullPointerException));
		// The activity tried to read the dialog's texts from the missing file, and logged why it could not.
		assertTrue(ShadowLog.getLogsForTag(LogCatManager.TAG).stream().anyMatch(log -> log.throwable instanceof ResourceNotFoundOrCorruptException
				&& String.valueOf(log.throwable.getMessage()).contains(Constants.BEHAVIORAL_FILE_NAME)));
	}

	@Test
	public void bottomBarWithoutColoursShowsTheResourceNotFoundDialog() throws Exception {
		File file = new File(Constants.getBehavioralFilePath(RuntimeEnvironment.getApplication()));
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Renaming the colour key leaves a readable file that lacks the bar's colours, which must
		// bring up the resource-not-found dialog with the stub button texts.
		Files.write(file.toPath(), content.replace("\"backgroundColor\"", "\"colours\"").getBytes(StandardCharsets.UTF_8));
		StubContent.startApp();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	private static int[] background(View tab) {
		// getCurrent picks the selector's drawable for the view's present state, pressed or
		// normal.
		return ((GradientDrawable) tab.getBackground().getCurrent()).getColors();
	}

	private static int icon(View tab) {
		// Reads pixel (0,0) of the tab image's bitmap; each stub image is told apart by that one
		// colour.
		return ((BitmapDrawable) ((ImageView) tab.findViewById(R.id.tab_image)).getDrawable()).getBitmap().getPixel(0, 0);
	}
}
