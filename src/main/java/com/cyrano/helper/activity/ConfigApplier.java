/*
 * Runs on the main handler with the app info fetched in the background, and passes it to the main
 * screen's showAppDialog unless it is null.
 */
package com.cyrano.helper.activity;

import com.cyrano.other.model.AppInfo;

class ConfigApplier implements Runnable {
	private final AppInfo		appInfo;

	final ConfigLoader	loader;

	ConfigApplier(ConfigLoader loader, AppInfo appInfo) {
		this.loader = loader;
		this.appInfo = appInfo;
	}

	@Override
	public void run() {
		if (appInfo != null) {
			loader.activity.showAppDialog(appInfo);
		}

	}

}
