/*
 * Forwards a tab click to the owning activity's pager, so the clicked position becomes the shown
 * page.
 */
package com.cyrano.helper.activity;

import com.cyrano.other.view.OnTabClickListener;

class ActivityTabListener implements OnTabClickListener {
	ActivityTabListener(CommonBaseActivity activity) {
		this.activity = activity;
	}

	final CommonBaseActivity	activity;

	@Override
	public void onTabClick(int position) {
		activity.pager.setCurrentItem(position);
	}
}
