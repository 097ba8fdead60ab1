/*
 * Main-thread follow-up to a friend challenge. It shows the result text in the friend tab's own
 * loading dialog.
 */
package com.prirevo.daledou.tab;

import android.text.TextUtils;

class FriendChallengeDone implements Runnable {
	final FriendChallengeTask task;
	private final String message;

	FriendChallengeDone(FriendChallengeTask friendChallengeTask,
			String msg) {
		task = friendChallengeTask;
		message = msg;
	}

	@Override
	public void run() {
		// A null or empty result leaves the dialog as it was.
		if (!TextUtils.isEmpty(message)) {
			task.listener.fragment.progressDialog.showLoading(message);
		}
	}
}
