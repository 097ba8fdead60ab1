/*
 * Switches the main screen to tab id 6, which loads CenterActivity and selects bottom tab 6.
 */
package com.cyrano.helper.activity;

import android.view.View;

class DaledouClickListener implements View.OnClickListener {
	DaledouClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(6);
	}

	final MainActivity	activity;
}
