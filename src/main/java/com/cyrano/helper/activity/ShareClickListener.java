/*
 * Starts app sharing from MainActivity's static current activity rather than from the stored
 * activity field.
 */
package com.cyrano.helper.activity;

import android.view.View;

import com.cyrano.other.util.AppUtils;

class ShareClickListener implements View.OnClickListener {
	ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.shareApp(MainActivity.currentActivity);
	}

	final MainActivity	activity;
}
