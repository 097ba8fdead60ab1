/*
 * Caches the four row views of one cloth grid cell, stored in the cell's tag by
 * ClothTabFragment.bindItem.
 */
package com.prirevo.daledou.tab;

import android.widget.Button;
import android.widget.TextView;

class ClothViewHolder {
	TextView nameView;
	TextView contentView;
	TextView descView;
	Button useButton;
	final ClothTabFragment fragment;

	ClothViewHolder(ClothTabFragment clothTabFragment) {
		fragment = clothTabFragment;
	}
}
