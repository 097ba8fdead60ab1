/*
 * Switches the main screen to tab id 0, loading the login screen and showing the header area.
 */
package com.cyrano.helper.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	LoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(0);
	}

	final MainActivity	activity;
}
