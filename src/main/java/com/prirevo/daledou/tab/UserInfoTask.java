/*
 * Worker-thread fetch of player info for the shared current account. It stores the result on the
 * main tab's fragment and then posts UserInfoDone to display it.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.application.ApplicationConfig;
import com.prirevo.daledou.url.PetResponseParser;

class UserInfoTask implements Runnable {
	final QqSetListener listener;

	UserInfoTask(QqSetListener qqSetListener) {
		listener = qqSetListener;
	}

	@Override
	public void run() {
		listener.fragment.userInfo = PetResponseParser
				.getPetInfo(DaluanduTabFragment.currentAccount);
		// Posted after the field is written, so UserInfoDone reads the new value.
		ApplicationConfig.getMainHandler().post(
				new UserInfoDone(this));
	}
}
