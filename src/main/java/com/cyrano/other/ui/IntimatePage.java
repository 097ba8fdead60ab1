/*
 * A PlainPage whose one text is the hints string.
 */
package com.cyrano.other.ui;

import com.prirevo.qdaledou.R;

/**
 * Usage hints: how to start.
 */
public class IntimatePage extends PlainPage {
	public IntimatePage() {
		super(R.string.page_intimate);
	}
}
