package com.cyrano.other.dialog;

import android.view.View;

import com.cyrano.other.util.AppUtils;

class FirstUpdateClickListener implements View.OnClickListener {

    /**
     * The Helper.
     */
    final FirstUpdateDialogHelper helper;

    /**
     * Instantiates a new first update click listener.
     *
     * @param helper the helper
     */
    FirstUpdateClickListener(FirstUpdateDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Recommend opens the fixed page, then closes the dialog.
        if (v == helper.recommendButton) {
            AppUtils.openUrl(helper.context, "http://www.app-home.example");
            if (helper.dialog.isShowing()) {
                helper.dialog.dismiss();
            }
        } else if (v == helper.downloadButton) {
            if (helper.dialog.isShowing()) {
                helper.dialog.dismiss();
            }
        }
    }
}
