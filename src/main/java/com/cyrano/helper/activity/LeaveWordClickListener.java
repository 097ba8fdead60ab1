/*
 * Switches the main screen to tab id 4, loading LeaveWordMainActivity and selecting bottom tab 3.
 */
package com.cyrano.helper.activity;

import android.view.View;

class LeaveWordClickListener implements View.OnClickListener {
	LeaveWordClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(4);
	}

	final MainActivity	activity;
}
