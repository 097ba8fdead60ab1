/*
 * A two-page tab screen holding ActivityListFragment and AppListFragment under their titles. Field
 * initialisers run before onCreate, so setTabsAndPages can pass both arrays before the base class
 * reads them.
 */
package com.cyrano.helper.activity;

import android.os.Bundle;

import com.cyrano.other.ui.ActivityListFragment;
import com.cyrano.other.ui.AppListFragment;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.qdaledou.R;

public class FourmActivity extends CommonBaseActivity {

	private int[] tabTitles = new int[] {R.string.tab_activity,R.string.tab_applist };
	BaseTabFragment[] pages = new BaseTabFragment[] {
			new ActivityListFragment(),
			new AppListFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTabsAndPages(tabTitles, pages);
		super.onCreate(savedInstanceState);
	}

}
