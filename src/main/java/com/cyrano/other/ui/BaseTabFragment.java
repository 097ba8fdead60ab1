/*
 * Gives pages two hooks, both empty here: onActivityReady, run from onCreate, and loadData, run by
 * TabsPagerAdapter.onPageSelected.
 */
package com.cyrano.other.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page of CommonBaseActivity's pager. onActivityReady runs from onCreate, before the page's
 * view is built, so pages can set their context there; loadData runs when the page's tab is
 * selected.
 */
public class BaseTabFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, when the fragment is already attached, so getHostContext
		// returns the activity for subclasses that store it here.
		onActivityReady(savedInstanceState);
	}

	public void onActivityReady(Bundle savedInstanceState) {
	}

	public Context getHostContext() {
		return getActivity();
	}

	/**
	 * Needs the fragment to be attached, since getActivity is null otherwise.
	 */
	public String getResString(int id) {
		return getActivity().getString(id);
	}

	public void loadData() {
	}
}
