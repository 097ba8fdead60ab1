/*
 * Select listener for the brush dialog. It shows a loading message and starts BrushTask on a new
 * thread with the chosen account.
 */
package com.prirevo.daledou.tab;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ResultListener;

class QqChangeListener implements ResultListener {
	final DaluanduTabFragment fragment;

	QqChangeListener(DaluanduTabFragment daluanduTabFragment) {
		fragment = daluanduTabFragment;
	}

	@Override
	public void onResult(AccountInfo account) {
		MainActivity.getDialogManager().showLoading(
				"正在挑战此QQ号码...");
		// The chosen account is passed to the task, not stored in currentAccount.
		new Thread(new BrushTask(
				this, account)).start();
	}
}
