/*
 * A PlainPage whose one text is the app-list string.
 */
package com.cyrano.other.ui;

import com.prirevo.qdaledou.R;

/**
 * Recommended apps.
 */
public class AppListFragment extends PlainPage {
	public AppListFragment() {
		super(R.string.page_applist);
	}
}
