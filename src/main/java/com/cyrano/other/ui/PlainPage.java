/*
 * Base of the single-text pages: each subclass passes a string id, and each time the pager asks
 * for the view it gets a newly inflated TextView.
 */
package com.cyrano.other.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevo.qdaledou.R;

/**
 * A page that only shows one text about its subject.
 */
class PlainPage extends BaseTabFragment {
	private final int textId;

	PlainPage(int textId) {
		this.textId = textId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the view to its container itself.
		TextView view = (TextView) inflater.inflate(R.layout.common_page, container, false);
		view.setText(textId);
		return view;
	}
}
