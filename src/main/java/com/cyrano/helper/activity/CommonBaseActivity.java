/*
 * A base screen of swipeable pages with a tab strip above them. Subclasses must call
 * setTabsAndPages before super.onCreate, because onCreate reads both arrays to build the pager.
 * Tab clicks move the pager through ActivityTabListener. The adapter is also registered as the
 * page-change listener and is given the tab strip. Back opens an exit dialog instead of leaving.
 */
package com.cyrano.helper.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.cyrano.other.dialog.ExitDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.ui.TabsPagerAdapter;
import com.cyrano.other.view.Tabs;
import com.prirevo.qdaledou.R;

public class CommonBaseActivity extends FragmentActivity {

	ViewPager pager;

	private TabsPagerAdapter pagerAdapter;

	private Tabs tabs;

	private int[] tabTitles;

	private BaseTabFragment[] pages;

	public void setTabsAndPages(int[] tabTitles, BaseTabFragment[] pages) {
		this.tabTitles = tabTitles;
		this.pages = pages;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_pager);
		// A restored start brings the saved pages back under the pager's tags; the pager serves
		// those, so the pages that it shows are the ones that load.
		for (int i = 0; i < pages.length; i++) {
			Fragment saved = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.pager + ":" + i);
			if (saved != null) {
				pages[i] = (BaseTabFragment) saved;
			}
		}
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (Tabs) findViewById(R.id.tabs_sliding);
		
		tabs.setOnTabClickListener(new ActivityTabListener(CommonBaseActivity.this));
		tabs.setTabsFromIds(tabTitles);
		// The adapter's page count comes from tabTitles.length, not pages.length, so subclasses
		// keep the two arrays the same length.
		pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
				pages,tabTitles.length, tabs);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pagerAdapter);
		// Every create starts on the first page, a restored one included.
		pager.setCurrentItem(0);

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ExitDialog(MainActivity.getActivity()).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}




	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
