/*
 * Checks which app info dialog appears at start, based on three values: the versionCode served by
 * SignInStub, the installed version 1, and the started_version saved in default preferences. Each
 * test sets both values and then launches the app itself. The last test drives StartStateHelper
 * directly to show that ads and the recommend view are turned off only on the first start after an
 * update.
 */
package com.cyrano;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.cyrano.other.update.StartStateHelper;
import com.cyrano.other.util.AdConfig;
import com.prirevo.qdaledou.AppTestBase;
import com.prirevo.qdaledou.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.SignInStub;

/** The app info dialogs at start (showAppDialog's order) and the start state they rest on. */
public class AppInfoStartTest extends AppTestBase {
	/**
	 * The %d receives the served versionCode, and the remaining fields supply the update text,
	 * download link and day dialog.
	 */
	private static final String INFO = "{\"versionCode\":%d,\"updateInfo\":\"修复了浇水\","
			+ "\"downloadUrl\":\"http://dl.example/q.apk\",\"linkUrl\":\"http://day.example\","
			+ "\"dayTitle\":\"周末活动\",\"dayContent\":\"双倍经验\",\"dayUrl\":\"http://day.example/1\"}";

	@Override
	public void launch() {
		// Each test starts the app itself, once the app info and the saved settings are set.
	}

	@After
	public void resetAppInfo() {
		// Serving versionCode 1 again matches the installed version, so later tests start without
		// an update.
		SignInStub.appInfo = "{\"versionCode\":1}";
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the app with the served versionCode (installed: 1), after a start of startedVersion. */
	private AlertDialog start(int versionCode, int startedVersion) {
		SignInStub.appInfo = String.format(INFO, versionCode);
		// A negative startedVersion leaves the preference unset, as on a fresh install.
		if (startedVersion >= 0) {
			prefs().edit().putInt("started_version", startedVersion).commit();
		}
		super.launch();
		// The dialog checked is the latest one shown once the app has started.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString();
	}

	@Test
	public void firstStartAfterAnUpdateShowsTheFirstUpdateDialogAndNoAds() {
		// A saved started_version of 0, below the installed 1, marks the first start after an
		// update.
		AlertDialog dialog = start(2, 0);
		assertEquals(main.getString(R.string.tv_update), text(dialog));
		assertEquals(View.GONE, main.findViewById(R.id.bottom_recommend).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.img_recommond).getVisibility());
		assertEquals("http://www.app-home.example",
				MainScreenTest.opened(dialog.findViewById(R.id.btn_recommend)).getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aNewerVersionShowsTheUpdateDialogBeforeTheDayDialog() {
		// With no saved start, a served version 2 above the installed 1 shows the update text.
		AlertDialog dialog = start(2, -1);
		assertEquals("修复了浇水", text(dialog));
		assertEquals("http://dl.example/q.apk",
				MainScreenTest.opened(dialog.findViewById(R.id.btn_go_download)).getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theInstalledVersionWithALinkShowsTheDayDialog() {
		// When the served, installed and saved versions all equal 1, only the day dialog with its
		// title and content appears.
		AlertDialog dialog = start(1, 1);
		assertEquals("周末活动\n双倍经验", text(dialog));
		assertEquals("http://day.example/1",
				MainScreenTest.opened(dialog.findViewById(R.id.btn_recommend)).getDataString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlyTheFirstStartAfterAnUpdateDisablesAdsAndRecommend() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		StartStateHelper helper = new StartStateHelper(activity);
		helper.applyStartState();
		// Without a saved start, nothing is turned off.
		assertFalse(AdConfig.adsDisabled || AdConfig.hideRecommend);
		prefs().edit().putInt("started_version", 0).commit();
		helper.applyStartState();
		// A saved 0 turns both off, and the third call clearing them shows that this call stored
		// the current version.
		assertTrue(AdConfig.adsDisabled && AdConfig.hideRecommend);
		helper.applyStartState();
		assertFalse(AdConfig.adsDisabled || AdConfig.hideRecommend);
	}
}
