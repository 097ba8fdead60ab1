/*
 * Main-thread completion of FriendLoadTask. It builds an ItemAdapter over friendList with the
 * fragment as binder, attaches it to the grid, clears loading and shows a done message.
 */
package com.prirevo.daledou.tab;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.ItemAdapter;
import com.prirevo.qdaledou.R;

class FriendLoadDone implements Runnable {
	final FriendLoadTask task;

	FriendLoadDone(FriendLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.adapter = new ItemAdapter(
				task.fragment.context,
				task.fragment.friendList,
				R.layout.daledou_item_friend,
				task.fragment);
		task.fragment.gridView
				.setAdapter(task.fragment.adapter);
		// Clearing loading here allows the next loadData call to start a new fetch.
		task.fragment.loading = false;
		MainActivity.getDialogManager()
				.showMessage("好友列表加载完毕！");
	}
}
