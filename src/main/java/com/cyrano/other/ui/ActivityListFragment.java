/*
 * A PlainPage whose one text is the activity string.
 */
package com.cyrano.other.ui;

import com.prirevo.qdaledou.R;

/**
 * The forum's activities.
 */
public class ActivityListFragment extends PlainPage {
	public ActivityListFragment() {
		super(R.string.page_activity);
	}
}
