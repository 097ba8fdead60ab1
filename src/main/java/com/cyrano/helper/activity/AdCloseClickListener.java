/*
 * On click, hides the main screen's ad area and clears adVisible, so later tab switches keep it
 * hidden.
 */
package com.cyrano.helper.activity;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
	AdCloseClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adLayout.setVisibility(View.GONE);
		activity.adVisible = false;
	}

	final MainActivity	activity;
}
