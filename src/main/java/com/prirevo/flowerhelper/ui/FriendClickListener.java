/*
 * Handles a tap on a friend row's action button by showing the page's deal dialog and recording
 * that row's friend as page.selectedFriend.
 */
package com.prirevo.flowerhelper.ui;

import android.view.View;

import com.prirevo.flowerhelper.model.Friend;

class FriendClickListener implements View.OnClickListener {
	final FriendViewBinder binder;
	private final Friend friend;

	FriendClickListener(FriendViewBinder binder, Friend friend) {
		this.binder = binder;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		binder.page.dealDialog.show();
		binder.page.selectedFriend = this.friend;
	}
}
