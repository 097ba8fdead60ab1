package com.prirevo.daledou.tab;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the four row views of one friend grid cell, stored in the cell's tag by
 * FriendTabFragment.bindItem.
 */
class FriendViewHolder {
	TextView nameView;
	TextView levelView;
	TextView enableView;
	Button challengeButton;
	final FriendTabFragment fragment;

	FriendViewHolder(FriendTabFragment friendTabFragment) {
		fragment = friendTabFragment;
	}
}
