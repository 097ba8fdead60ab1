/*
 * Switches the main screen to tab id 7, loading MoneyActivity and selecting bottom tab 1.
 */
package com.cyrano.helper.activity;

import android.view.View;

class MoneyClickListener implements View.OnClickListener {
	MoneyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(7);
	}

	final MainActivity	activity;
}
