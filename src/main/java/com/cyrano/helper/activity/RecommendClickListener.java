/*
 * Sends tab id 8, which opens the recommend page without clearing the current content.
 */
package com.cyrano.helper.activity;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	RecommendClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(8);
	}

	final MainActivity	activity;
}
