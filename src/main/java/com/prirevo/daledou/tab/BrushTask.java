/*
 * Worker-thread job started once an account is picked in the brush dialog. It runs a fight from
 * that account against the QQ number currently typed in the main tab's input field. It then shows
 * the returned text. The input field is read through the listener's fragment when run executes,
 * not when the task is created.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.util.AppUtils;
import com.prirevo.daledou.url.PetResponseParser;

class BrushTask implements Runnable {
	final QqChangeListener listener;
	private final AccountInfo account;

	BrushTask(QqChangeListener qqChangeListener, AccountInfo accountInfo) {
		listener = qqChangeListener;
		account = accountInfo;
	}

	@Override
	public void run() {
		String resultMsg = PetResponseParser.getFightResult(account, listener.fragment.qqInput
				.getText().toString());
		AppUtils.showMessage(resultMsg,
				1);
	}
}
