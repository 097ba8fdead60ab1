/*
 * A PlainPage whose one text is the about string.
 */
package com.cyrano.other.ui;

import com.prirevo.qdaledou.R;

/**
 * About the app.
 */
public class AboutFragment extends PlainPage {
	public AboutFragment() {
		super(R.string.page_about);
	}
}
