/*
 * Groups one tab's inflated view with its label and the bar that marks it as selected.
 */
package com.cyrano.other.view;

import android.view.View;
import android.widget.TextView;

class TabHolder {
	final Tabs tabs;

	TabHolder(Tabs tabs) {
		this.tabs = tabs;
	}

	View view;
	TextView text;
	View bar;

}
