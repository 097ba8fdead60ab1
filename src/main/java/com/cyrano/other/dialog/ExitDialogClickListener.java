package com.cyrano.other.dialog;

import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {

    /**
     * The Dialog.
     */
    final ExitDialog dialog;

    /**
     * Instantiates a new exit dialog click listener.
     *
     * @param dialog the dialog
     */
    ExitDialogClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Order: dismiss, start the optional share thread, then finish the activity. The thread
        // keeps running after the finish and still reads from the activity.
        if (v == dialog.confirmButton) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dialog.shareCheckBox.isChecked()) {
                new Thread(new QzoneShareTask(this)).start();
            }
            dialog.activity.finish();
        }
    }
}
