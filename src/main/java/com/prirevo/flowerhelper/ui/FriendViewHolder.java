/*
 * Caches a friend row's name, summary and action button views, together with the owning page, for
 * reuse across binds.
 */
package com.prirevo.flowerhelper.ui;

import android.widget.Button;
import android.widget.TextView;

class FriendViewHolder {
	TextView nameView;
	TextView summaryView;
	Button actionButton;
	final FlowerSettingFragment page;

	FriendViewHolder(FlowerSettingFragment page) {
		this.page = page;
	}
}
