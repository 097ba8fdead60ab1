/*
 * Compares the installed version with the one saved at the last start, sets the two static
 * AdConfig flags from the result, and saves the installed version. It must run before any view
 * reads AdConfig.
 */
package com.cyrano.other.update;

import android.app.Activity;

import com.cyrano.other.util.AdConfig;
import com.cyrano.other.util.AppUtils;
import com.cyrano.other.util.SettingsStore;

/**
 * Sets the start state from the saved settings. The first start after an update (a saved version
 * other than the installed one) shows no ads and no recommendations, so MainActivity shows the
 * first-update dialog instead; a fresh install and every later start show them.
 */
public class StartStateHelper {
	static final String KEY_STARTED_VERSION = "started_version";

	private final Activity activity;

	public StartStateHelper(Activity activity) {
		this.activity = activity;
	}

	public void applyStartState() {
		SettingsStore settings = new SettingsStore(activity);
		int version = AppUtils.getVersionCode(activity);
		// -1 means nothing saved yet, that is, a fresh install.
		int saved = settings.getInt(KEY_STARTED_VERSION, -1);
		// Example: saved 5 and installed 6 gives true; saved -1 or saved 6 with installed 6 gives
		// false.
		boolean firstAfterUpdate = saved != -1 && saved != version;
		AdConfig.adsDisabled = firstAfterUpdate;
		AdConfig.hideRecommend = firstAfterUpdate;
		// Saves only on a change, so the second start after an update finds saved equal to version
		// and shows ads and recommendations again.
		if (saved != version) {
			settings.putInt(KEY_STARTED_VERSION, version);
			settings.commit();
		}
	}
}
