/*
 * Shows a two-tab screen with a LeaveWordFragment and a ContentFragment, each paired with a title
 * string.
 */
package com.prirevo.leaveword.activity;

import android.os.Bundle;

import com.cyrano.helper.activity.CommonBaseActivity;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.leaveword.page.ContentFragment;
import com.prirevo.leaveword.page.LeaveWordFragment;
import com.prirevo.qdaledou.R;

public class LeaveWordMainActivity extends CommonBaseActivity {

	/**
	 * Titles and pages are matched by index, so both arrays must keep the same length and order.
	 */
	private int[] tabTitles = new int[] { 
			R.string.tab_leaveword,
			R.string.tab_leaveword_content };
	private BaseTabFragment[] pages = new BaseTabFragment[] { 
			new LeaveWordFragment(),
			new ContentFragment() };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tabs and pages are handed to the base class before super.onCreate runs.
		super.setTabsAndPages(tabTitles, pages);
		super.onCreate(savedInstanceState);
	}
}
