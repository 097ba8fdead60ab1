/*
 * Runs on a background thread. Looks up app info for the current activity's package, then posts a
 * ConfigApplier to the main handler, which hands the result to the main screen.
 */
package com.cyrano.helper.activity;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AppInfo;

class ConfigLoader implements Runnable {
	ConfigLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppInfo appInfo = ApplicationConfig.getAppService().findAppInfo(
				MainActivity.currentActivity.getPackageName());
		ApplicationConfig.getMainHandler().post(new ConfigApplier(this, appInfo));
	}

	final MainActivity	activity;
}
