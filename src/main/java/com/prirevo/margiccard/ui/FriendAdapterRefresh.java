/*
 * Main-thread step posted by FriendLoadTask. If the friends list has loaded, it builds an
 * ItemAdapter over that list with a StealItemBinder and sets it on the friend list view. If the
 * list is still null, the list view is left unchanged.
 */
package com.prirevo.margiccard.ui;

import com.cyrano.other.update.ItemAdapter;
import com.prirevo.qdaledou.R;

class FriendAdapterRefresh implements Runnable {
	FriendAdapterRefresh(FriendLoadTask task){
		this.task = task;
	}

	/**
	 * 数据加载
	 */
	@Override
	public void run(){
		if (FriendFragment.cardData.friends != null) {
			// A new adapter is built on every run rather than the old one being notified.
			this.task.fragment.friendAdapter = new ItemAdapter(this.task.fragment.context, 
					FriendFragment.cardData.friends, 
					R.layout.margic_item_slect, 
					new StealItemBinder(this.task.fragment)
			);

			task.fragment.listView.setAdapter(this.task.fragment.friendAdapter);
		}
	}

	final FriendLoadTask task;
}
