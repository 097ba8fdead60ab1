/*
 * Builds a three-tab screen for the game tab, the friend tab and the cloth tab. It hands two
 * parallel arrays to the base activity: title string resources and the fragment for each tab.
 * setTabsAndPages is called before super.onCreate, so the tabs are already registered when the
 * base class runs its own creation.
 */
package com.prirevo.daledou.activity;

import android.os.Bundle;

import com.cyrano.helper.activity.CommonBaseActivity;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.daledou.tab.ClothTabFragment;
import com.prirevo.daledou.tab.DaluanduTabFragment;
import com.prirevo.daledou.tab.FriendTabFragment;
import com.prirevo.qdaledou.R;

public class CenterActivity extends CommonBaseActivity {

	/**
	 * Index i here labels tabPages[i], so both arrays must keep the same length and order.
	 */
	private int[] tabTitles = { R.string.tab_daledou, R.string.tab_friend,
			R.string.tab_cloth };

	private BaseTabFragment[] tabPages = { new DaluanduTabFragment(),
			new FriendTabFragment(), new ClothTabFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setTabsAndPages(tabTitles, tabPages);
		super.onCreate(savedInstanceState);
	}
}
