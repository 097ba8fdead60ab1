/*
 * Bridges a pager and a Tabs strip. The pager gets fragments from the fixed array, and every page
 * change selects the matching tab and calls that page's loadData. The first page shown gets no
 * loadData from here, since only onPageSelected calls it.
 */
package com.cyrano.other.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cyrano.other.view.Tabs;

/**
 * Serves the pages to the pager and follows its page changes: the new page's tab is selected and
 * the page loads its data.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private final BaseTabFragment[] pages;
	private final int count;
	private final Tabs tabs;

	public TabsPagerAdapter(FragmentManager fm, BaseTabFragment[] pages, int count, Tabs tabs) {
		super(fm);
		this.pages = pages;
		// The pager asks only for positions below count, so count must not exceed pages.length or
		// getItem throws.
		this.count = count;
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same fragment instance each time; FragmentPagerAdapter asks only for
		// positions it has not added yet.
		return pages[position];
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void onPageSelected(int position) {
		tabs.setItemSelected(position);
		// The tab is selected before loadData, so the strip changes even if the page's load is
		// slow.
		pages[position].loadData();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
