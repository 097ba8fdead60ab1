/*
 * Worker job that loads the friends of the current HomeFragment account through the shared
 * manager. It then posts a FriendAdapterRefresh to the fragment's handler, so the adapter is built
 * on the main thread only after loading returns.
 */
package com.prirevo.margiccard.ui;

class FriendLoadTask implements Runnable {

	/**
	 * 加载任务
	 * @param fragment
	 */
	FriendLoadTask(FriendFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run(){
		FriendFragment.cardData.loadFriends(HomeFragment.account);
		this.fragment.handler.post(new FriendAdapterRefresh(this));
	}

	final FriendFragment fragment;
}
