/*
 * Handles the friend tab's refresh button. It shows a loading dialog, blanks the stored
 * friend-list preference, then calls loadData.
 */
package com.prirevo.daledou.tab;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrano.helper.activity.MainActivity;

class FriendRefreshListener implements OnClickListener {
	final FriendTabFragment fragment;

	FriendRefreshListener(FriendTabFragment friendTabFragment) {
		fragment = friendTabFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.refreshButton == v) {
			MainActivity.getDialogManager().showLoading("加载好友列表中...");
			// The saved friend-list entry is emptied before reloading.
			fragment.prefs.saveString("daledou_friend_list", "");
			fragment.loadData();
		}
	}
}
