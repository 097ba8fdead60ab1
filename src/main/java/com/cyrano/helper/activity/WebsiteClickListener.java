/*
 * Opens a fixed forum address using MainActivity's current activity as context. It serves the
 * forum-entry image that initViews wires.
 */
package com.cyrano.helper.activity;

import android.view.View;

import com.cyrano.other.util.AppUtils;

class WebsiteClickListener implements View.OnClickListener {
	WebsiteClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openUrl(MainActivity.currentActivity,
				"http://www.forum.example");
	}

	final MainActivity	activity;
}
