/*
 * Worker-thread half of challenging one friend. It fights that friend's QQ from the shared current
 * account, sets the friend's challengesLeft to 0 and posts the result text to the main thread.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.application.ApplicationConfig;
import com.prirevo.daledou.data.FriendInfo;
import com.prirevo.daledou.url.PetResponseParser;
import com.prirevo.daledou.util.StringMatchUtil;

class FriendChallengeTask implements Runnable {
	final FriendItemClickListener listener;
	private final FriendInfo friend;

	FriendChallengeTask(
			FriendItemClickListener friendItemClickListener,
			FriendInfo item) {
		listener = friendItemClickListener;
		friend = item;
	}

	@Override
	public void run() {
		// When no QQ is logged in, nothing is fetched or posted.
		if (StringMatchUtil.isQqLoggedIn()) {
			String result = PetResponseParser.getFightResult(
					DaluanduTabFragment.currentAccount, friend.friendQq);
			// This is written on the worker thread; the row shows the new value only when it is
			// next bound.
			friend.challengesLeft = 0;
			ApplicationConfig.getMainHandler().post(
					new FriendChallengeDone(this, result));
		}
	}
}
