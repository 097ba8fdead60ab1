/*
 * A PlainPage whose one text is the forum string.
 */
package com.cyrano.other.ui;

import com.prirevo.qdaledou.R;

/**
 * The forum page of the money tab.
 */
public class ForumLoginFragment extends PlainPage {
	public ForumLoginFragment() {
		super(R.string.page_forum);
	}
}
