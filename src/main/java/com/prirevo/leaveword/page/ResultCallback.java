/*
 * Declares the single callback a caller implements to use the account and code that a verify
 * dialog collects.
 */
package com.prirevo.leaveword.page;

import com.cyrano.other.model.AccountInfo;

/**
 * Receives the account and the code typed in a VerifyDialog when its confirm button is pressed.
 */
public interface ResultCallback {
	public void onResult(AccountInfo account, String code);
}
