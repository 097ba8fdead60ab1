/*
 * Main-thread follow-up to UserInfoTask. It writes the player's name, level and gold into the info
 * view using R.string.userinfo.
 */
package com.prirevo.daledou.tab;

import com.prirevo.qdaledou.R;

class UserInfoDone implements Runnable {
	final UserInfoTask task;

	UserInfoDone(UserInfoTask userInfoTask) {
		task = userInfoTask;
	}

	@Override
	public void run() {
		// userInfo holds whatever getPetInfo returned; when that is null, the text is left
		// unchanged.
		if (task.listener.fragment.userInfo != null) {
			// Arguments go in the order name, level, gold, which must match the placeholders of
			// R.string.userinfo.
			task.listener.fragment.userInfoView
					.setText(String.format(task.listener.fragment.context
							.getString(R.string.userinfo),
							task.listener.fragment.userInfo.name,
							task.listener.fragment.userInfo.level,
							task.listener.fragment.userInfo.gold));
		}
	}
}
