/*
 * Select listener for the QQ dialog. It makes the chosen account the shared currentAccount and
 * confirms with a message. The first time a logged-in QQ is set, it starts UserInfoTask to fetch
 * player info.
 */
package com.prirevo.daledou.tab;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ResultListener;
import com.prirevo.daledou.util.StringMatchUtil;

class QqSetListener implements ResultListener {
	final DaluanduTabFragment fragment;

	QqSetListener(DaluanduTabFragment daluanduTabFragment) {
		fragment = daluanduTabFragment;
	}

	@Override
	public void onResult(AccountInfo account) {
		// Assigned before the login check, so every task in this package immediately uses the new
		// account.
		DaluanduTabFragment.currentAccount = account;
		MainActivity.getDialogManager().showMessage("QQ号码设置完毕！");
		if (!fragment.userInfoLoaded && StringMatchUtil.isQqLoggedIn()) {
			// Set before the thread starts, so a second selection does not start another fetch;
			// later selections do not refresh the shown info.
			fragment.userInfoLoaded = true;
			new Thread(new UserInfoTask(this)).start();
		}
	}
}
