/*
 * Drives MainActivity through Robolectric the way a user would: bottom tabs, page tabs, top
 * buttons, the back key and a connectivity broadcast. Each test then checks which child screen is
 * hosted, which tab is selected, what was started, and which dialog or toast appeared. The fields
 * and helpers main, child, clickTab, idle, showPage, waitFor and loggedInAccount come from
 * AppTestBase. Several tests replace main with a freshly built activity, so the helpers act on
 * whichever activity was assigned last. The static helpers hold no state of their own and take
 * everything they need as arguments.
 */
package com.cyrano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.cyrano.helper.activity.*;
import com.cyrano.other.dialog.ExitDialog;
import com.cyrano.other.dialog.LoadingDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.ui.TabsPagerAdapter;
import com.cyrano.other.util.AppUtils;
import com.cyrano.other.view.Tabs;
import com.prirevo.daledou.activity.CenterActivity;
import com.prirevo.flowerhelper.activity.FlowerMainActivity;
import com.prirevo.leaveword.activity.LeaveWordMainActivity;
import com.prirevo.margiccard.activity.MargicCardMainActivity;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SignInStub;

public class MainScreenTest extends AppTestBase {
	/**
	 * Bottom tab ids in index order. The case table and assertSelected both refer to tabs by their
	 * index into this array, so reordering it breaks both. Index 4 is the recommend button, which
	 * the case loop skips because it opens a page rather than hosting a screen.
	 */
	private static final int[] TABS = {R.id.bottom_login, R.id.bottom_money, R.id.bottom_flower,
			R.id.bottom_leaveword, R.id.bottom_recommend, R.id.bottom_margic, R.id.bottom_daledou};

	/**
	 * Clears the queue of started activities first, so the returned intent is the one this click
	 * caused; it is null if the click started nothing.
	 */
	static Intent opened(View view) {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		view.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the given string; partial matches
	 * do not count.
	 */
	static boolean showsText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// The instanceof check sits in the loop condition so that a plain View never gets cast;
		// for such a view the loop runs zero times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (showsText(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean showsText(Activity activity, int textId) {
		return showsText(activity.getWindow().getDecorView(), activity.getString(textId));
	}

	/** Lays the window out at a phone's size, as the start does. */
	static void layOut(Window window, int heightMode) {
		// Width is exactly 480. Height is 800 with EXACTLY for the main window, but with AT_MOST a
		// dialog wraps its content, and layout then uses that smaller measured height.
		window.getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, heightMode));
		window.getDecorView().layout(0, 0, 480, window.getDecorView().getMeasuredHeight());
	}

	/**
	 * Passes only if the tab at index tab is selected and every other tab is not.
	 */
	private void assertSelected(int tab) {
		for (int i = 0; i < TABS.length; i++) {
			assertEquals(i == tab, main.findViewById(TABS[i]).isSelected());
		}
	}

	@Test
	public void bottomTabsShowTheirScreensAndRecommendKeepsTheScreen() {
		// Each row holds an index into TABS, the name passed to child(), and the expected activity
		// class. Login comes last so the loop leaves the login screen showing, which the recommend
		// check at the end relies on.
		Object[][] cases = {{1, "money", MoneyActivity.class}, {2, "flower", FlowerMainActivity.class},
				{3, "leaveword", LeaveWordMainActivity.class}, {5, "margic", MargicCardMainActivity.class},
				{6, "daledou", CenterActivity.class}, {0, "login", HomeActivity.class}};
		ViewGroup container = main.findViewById(R.id.containerBody);
		for (Object[] c : cases) {
			clickTab(TABS[(Integer) c[0]]);
			assertTrue(((Class<?>) c[2]).isInstance(child((String) c[1])));
			// Exactly one hosted decor view shows that switching tabs replaces the previous screen
			// instead of stacking on it.
			assertEquals(1, container.getChildCount());
			assertSame(child((String) c[1]).getWindow().getDecorView(), container.getChildAt(0));
			assertSelected((Integer) c[0]);
			// The window is laid out before the height check; without a layout pass getHeight
			// stays 0 and the assertion could not pass.
			layOut(main.getWindow(), View.MeasureSpec.EXACTLY);
			assertTrue(container.getHeight() > 0);
			assertEquals(View.VISIBLE, main.findViewById(R.id.l_ad).getVisibility());
		}
		LoadingDialog message = MainActivity.getDialogManager();
		message.showMessage("message");
		// The shared message dialog is laid out with AT_MOST to prove its confirm button still
		// gets a height when the dialog wraps its content.
		layOut(message.getWindow(), View.MeasureSpec.AT_MOST);
		assertTrue(message.findViewById(R.id.btn_confirm).getHeight() > 0);
		// Recommend only fires an intent; after idle the container must still show login and tab 0
		// must stay selected.
		assertEquals("http://www.app-home.example", opened(main.findViewById(R.id.bottom_recommend)).getDataString());
		idle();
		assertSame(child("login").getWindow().getDecorView(), container.getChildAt(0));
		assertSelected(0);
	}

	@Test
	public void pageTabsSelectTheirPageAndAPageChangeLoadsIt() {
		FragmentActivity home = (FragmentActivity) child("login");
		ViewGroup tabs = home.findViewById(R.id.tabs_container);
		tabs.getChildAt(2).performClick();
		idle();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(View.VISIBLE, tabs.getChildAt(2).findViewById(R.id.bar).getVisibility());
		assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.bar).getVisibility());
		assertTrue(showsText(home, R.string.page_about));
		// A one-element array lets the anonymous class increment a count that the test captured as
		// a final local.
		int[] loads = new int[1];
		BaseTabFragment page = new BaseTabFragment() {
			public void loadData() {
				loads[0]++;
			}
		};
		// A new adapter over the same fragment manager and tab strip. Both entries are the same
		// fragment, so a count of exactly 1 shows that onPageSelected(1) loads only the selected
		// page. It also moves the visible bar to tab 1.
		new TabsPagerAdapter(home.getSupportFragmentManager(), new BaseTabFragment[] {page, page}, 2,
				(Tabs) home.findViewById(R.id.tabs_sliding)).onPageSelected(1);
		assertEquals(1, loads[0]);
		assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.bar).getVisibility());
	}

	@Test
	public void aRestoredScreenServesItsSavedPagesUnderWorkingTabs() {
		// The test builds its own controller so it can save the state; main is reassigned so that
		// clickTab and child act on this activity.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		clickTab(R.id.bottom_margic);
		showPage(child("margic"), 3);
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		// A second activity is built from the saved bundle, and after reopening the tab the pager
		// must be back on page 3.
		main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		idle();
		clickTab(R.id.bottom_margic);
		FragmentActivity margic = (FragmentActivity) child("margic");
		ViewPager pager = margic.findViewById(R.id.pager);
		assertEquals(3, pager.getCurrentItem());
		((ViewGroup) margic.findViewById(R.id.tabs_container)).getChildAt(0).performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());
		// The tag follows the support FragmentPagerAdapter pattern of "android:switcher:", the
		// pager id and the position. A non-null view proves page 0 was really recreated under the
		// restored pager.
		assertNotNull(margic.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView());
	}

	@Test
	public void topActionsShareOpenPagesAndCloseTheAd() {
		Intent share = opened(main.findViewById(R.id.btn_share));
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("游戏小助手"));
		assertEquals("http://www.forum.example", opened(main.findViewById(R.id.img_enter_fourm)).getDataString());
		assertEquals("http://www.app-home.example", opened(main.findViewById(R.id.img_recommond)).getDataString());
		View ad = main.findViewById(R.id.l_ad);
		// On the money tab the ad shows and l_cyrano is gone; once closed, the ad stays gone after
		// switching to another tab.
		clickTab(R.id.bottom_money);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.l_cyrano).getVisibility());
		main.findViewById(R.id.btn_close).performClick();
		clickTab(R.id.bottom_flower);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void backAsksToExitAndSharesTheMoodOfEachLoggedInAccount() {
		// With one account logged in and the check box ticked, confirming exit must both finish
		// main and send that account's mood.
		loggedInAccount("123459");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog);
		((CheckBox) exit.findViewById(R.id.qq_shoushuo)).setChecked(true);
		exit.findViewById(R.id.btn_confirm).performClick();
		assertTrue(main.isFinishing());
		// The expected entry is the account number, then ":qm", then the text of share2qzone.txt.
		String mood = "123459:qm" + AppUtils.readTextFile(main, "share2qzone.txt");
		waitFor(() -> {
			// SignInStub.moods is filled from another thread, so it is read under its own lock
			// while waitFor polls.
			synchronized (SignInStub.moods) {
				return SignInStub.moods.contains(mood);
			}
		});
	}

	@Test
	public void otherScreensOpenWithTheirPages() {
		assertTrue(showsText(child("login"), R.string.page_intimate));
		clickTab(R.id.bottom_money);
		assertTrue(showsText(child("money"), R.string.page_forum));
		// FourmActivity is built on its own rather than through a tab; page 1 must show both
		// labels checked below.
		Activity fourm = Robolectric.buildActivity(FourmActivity.class).setup().get();
		showPage(fourm, 1);
		assertTrue(showsText(fourm, R.string.page_activity) && showsText(fourm, R.string.page_applist));
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// The idle lets MoreActivity's posted work run before its page text is checked.
		idle();
		assertTrue(showsText(more, R.string.page_more));
	}

	@Test
	public void aLostNetworkIsToldByAToast() {
		// A connectivity broadcast flagged as no connectivity; idle delivers it before the toast
		// text is read.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		idle();
		assertEquals(main.getString(R.string.network_lost), ShadowToast.getTextOfLatestToast());
	}
}
