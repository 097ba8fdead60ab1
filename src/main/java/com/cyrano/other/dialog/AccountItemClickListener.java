package com.cyrano.other.dialog;

import android.view.View;

import com.cyrano.other.model.AccountInfo;

class AccountItemClickListener implements View.OnClickListener {

    private final AccountInfo account;

    /**
     * The Dialog.
     */
    final AccountChooserDialog dialog;

    /**
     * Instantiates a new account item click listener.
     *
     * @param dialog  the dialog
     * @param account account
     */
    AccountItemClickListener(AccountChooserDialog dialog, AccountInfo account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // The listener gets the captured account before the dialog closes.
        dialog.selectListener.onResult(account);
        dialog.dismiss();
    }
}
