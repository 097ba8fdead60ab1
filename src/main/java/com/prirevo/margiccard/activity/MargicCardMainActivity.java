/*
 * Builds the magic card screen as four tabs (home, compose, friend and card box) on top of
 * CommonBaseActivity's tab pager. The title resources and the fragment instances are handed over
 * as two parallel arrays before the base class creates its views.
 */
package com.prirevo.margiccard.activity;

import android.os.Bundle;

import com.cyrano.helper.activity.CommonBaseActivity;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.margiccard.ui.CardBoxFragment;
import com.prirevo.margiccard.ui.ComposeFragment;
import com.prirevo.margiccard.ui.FriendFragment;
import com.prirevo.margiccard.ui.HomeFragment;
import com.prirevo.qdaledou.R;

/**
 * The magic card tab: home, compose, friend and card box pages.
 */
public class MargicCardMainActivity extends CommonBaseActivity {

	/**
	 * The titles pair with pages by index, so both arrays must keep the same length and order.
	 */
	private int[] tabTitles = new int[] { R.string.margic_tab_home, R.string.margic_tab_compose,
			R.string.margic_tab_friend, R.string.margic_tab_cardbox };
	/**
	 * The fragments are created with the activity, one instance per tab.
	 */
	private BaseTabFragment[] pages = new BaseTabFragment[] { new HomeFragment(),
			new ComposeFragment(), new FriendFragment(), new CardBoxFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Titles and pages must be set before super.onCreate() builds the pager from them.
		this.setTabsAndPages(tabTitles, pages);
		super.onCreate(savedInstanceState);
	}
}
