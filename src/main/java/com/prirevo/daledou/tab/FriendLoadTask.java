/*
 * Worker-thread fetch of the friend list for the shared current account. It stores the list on the
 * fragment and posts FriendLoadDone only when the list is non-null.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.application.ApplicationConfig;
import com.prirevo.daledou.url.PetResponseParser;

class FriendLoadTask implements Runnable {
	final FriendTabFragment fragment;

	FriendLoadTask(FriendTabFragment friendTabFragment) {
		fragment = friendTabFragment;
	}

	@Override
	public void run() {
		fragment.friendList = PetResponseParser
				.getFriendList(DaluanduTabFragment.currentAccount);
		if (fragment.friendList != null) {
			ApplicationConfig.getMainHandler().post(
					new FriendLoadDone(this));
		} else {
			// On a null list no adapter is built; the flag is reset on the worker thread.
			fragment.loading = false;
		}
	}
}
