/*
 * Opens the recommend page from the current activity. initViews hides the button it serves when
 * ads are disabled, though the listener stays attached.
 */
package com.cyrano.helper.activity;

import android.view.View;

import com.cyrano.other.util.AppUtils;

class ImageRecommendClickListener implements View.OnClickListener {
	ImageRecommendClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openRecommendPage(MainActivity.currentActivity);
	}

	final MainActivity	activity;
}
