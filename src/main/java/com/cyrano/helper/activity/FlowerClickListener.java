/*
 * Switches the main screen to tab id 1, loading FlowerMainActivity and selecting bottom tab 2.
 */
package com.cyrano.helper.activity;

import android.view.View;

class FlowerClickListener implements View.OnClickListener {
	FlowerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(1);
	}

	final MainActivity	activity;
}
