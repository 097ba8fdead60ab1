package com.cyrano.other.dialog;

import android.view.View;

class LoadingDialogClickListener implements View.OnClickListener {

    /**
     * The Dialog.
     */
    final LoadingDialog dialog;

    /**
     * Instantiates a new loading dialog click listener.
     *
     * @param dialog the dialog
     */
    LoadingDialogClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only confirm is handled. Clicks on recommend reach this listener and do nothing.
        if (v == dialog.confirmButton) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
