/*
 * One Runnable runs twice. The first run logs in on the worker thread and posts itself to the main
 * handler. The second run shows the result on the page.
 */
package com.cyrano.other.ui;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AccountInfo;

/**
 * Logs the account in on a worker thread, then runs again on the main thread to show the result.
 */
class LoginTask implements Runnable {
	final AccountRepository page;
	final AccountInfo account;
	final String code;
	private int result = -1;

	LoginTask(AccountRepository page, AccountInfo account, String code) {
		this.page = page;
		this.account = account;
		this.code = code;
	}

	@Override
	public void run() {
		// result starts at -1 and login returns 0 to 2, so the sign tells the worker run from the
		// main-thread run.
		if (result < 0) {
			result = account.session.login(account.uin, account.password, code);
			ApplicationConfig.getMainHandler().post(this);
		} else {
			page.showLoginResult(account, result);
		}
	}
}
