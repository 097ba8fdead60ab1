/*
 * onAdd builds a new account with its own DataLoader, adds it to AccountRepository's static list,
 * redraws, and logs it in with no code. onAction logs the same account in again with the typed
 * verify code. Both start a LoginTask on a new thread, and that task reports back to the page.
 */
package com.cyrano.other.ui;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.DataLoader;

/**
 * Adds the account typed in LoginDialog and logs it in; a typed verify code finishes its login.
 */
class LoginCallback implements AddEntryCallback, EntryActionCallback {
	final AccountRepository page;

	LoginCallback(AccountRepository page) {
		this.page = page;
	}

	@Override
	public void onAdd(String user, String password) {
		AccountInfo account = new AccountInfo();
		account.uin = user;
		account.name = user;
		account.password = password;
		// Each account gets its own DataLoader, so cookies and the skey stay per account.
		account.session = new DataLoader(page.getHostContext());
		AccountRepository.accounts.add(account);
		page.refresh();
		// A null code makes DataLoader.login run its check step first.
		new Thread(new LoginTask(page, account, null)).start();
	}

	@Override
	public void onAction(AccountInfo account, String code) {
		new Thread(new LoginTask(page, account, code)).start();
	}
}
