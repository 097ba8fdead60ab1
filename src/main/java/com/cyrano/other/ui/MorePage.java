/*
 * A PlainPage whose one text is the more string.
 */
package com.cyrano.other.ui;

import com.prirevo.qdaledou.R;

/**
 * More functions.
 */
public class MorePage extends PlainPage {
	public MorePage() {
		super(R.string.page_more);
	}
}
