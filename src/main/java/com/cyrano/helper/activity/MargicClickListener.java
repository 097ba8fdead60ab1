/*
 * Switches the main screen to tab id 9, loading MargicCardMainActivity and selecting bottom tab 5.
 */
package com.cyrano.helper.activity;

import android.view.View;

class MargicClickListener implements View.OnClickListener {
	MargicClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(9);
	}

	final MainActivity	activity;
}
