package com.cyrano.other.dialog;

import android.view.View;

class LoginDialogClickListener implements View.OnClickListener {

    /**
     * The Dialog.
     */
    final LoginDialog dialog;

    /**
     * Instantiates a new login dialog click listener.
     *
     * @param dialog the dialog
     */
    LoginDialogClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes only on valid input. The callback, which must be set, gets the raw
        // text.
        if (dialog.checkInput()) {
            dialog.callback.onAdd(dialog.usernameEdit.getText().toString(),
                    dialog.passwordEdit.getText().toString());
            dialog.dismiss();
        }
    }
}
