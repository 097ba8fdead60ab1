package com.cyrano.other.update;

import android.app.Activity;

import com.cyrano.other.util.AdConfig;
import com.cyrano.other.util.AppUtils;
import com.cyrano.other.util.SettingsStore;

/**
 * Sets the start state from the saved settings: the first start of an installed version shows no
 * ads and no recommendations, so MainActivity shows the first-update dialog instead; every later
 * start of that version shows them.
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
		boolean firstStart = settings.getInt(KEY_STARTED_VERSION, -1) != version;
		AdConfig.adsDisabled = firstStart;
		AdConfig.hideRecommend = firstStart;
		if (firstStart) {
			settings.putInt(KEY_STARTED_VERSION, version);
			settings.commit();
		}
	}
}
