/*
 * Callback a Tabs bar uses to report the position of the tapped tab.
 */
package com.cyrano.other.view;

public interface OnTabClickListener {
	
	public void onTabClick(int index);
	
}
