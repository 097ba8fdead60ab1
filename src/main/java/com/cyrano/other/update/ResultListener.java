/*
 * Implemented by pages that run a feature with the chosen account.
 */
package com.cyrano.other.update;

import com.cyrano.other.model.AccountInfo;

/**
 * Receives the account chosen in an AccountChooserDialog.
 */
public interface ResultListener {
	public void onResult(AccountInfo account);
}
