/*
 * Passes a tab view's click on to the listener set on Tabs, using as the index the Integer tag
 * that setTabs stored on the view.
 */
package com.cyrano.other.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final Tabs tabs;

	TabClickListener(Tabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (this.tabs.tabClickListener != null) {
			this.tabs.tabClickListener.onTabClick(index);
		}
	}
}
