/*
 * Implemented by LoginCallback, which starts a new login with the code.
 */
package com.cyrano.other.ui;

import com.cyrano.other.model.AccountInfo;

/**
 * Receives the verify code typed in VerifyDialogHelper for the account that asked for it.
 */
public interface EntryActionCallback {
	public void onAction(AccountInfo account, String code);
}
