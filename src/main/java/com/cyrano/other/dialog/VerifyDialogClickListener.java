package com.cyrano.other.dialog;

import android.view.View;

import com.cyrano.other.util.AppUtils;

class VerifyDialogClickListener implements View.OnClickListener {

    /**
     * The Helper.
     */
    final VerifyDialogHelper helper;

    /**
     * Instantiates a new verify dialog click listener.
     *
     * @param helper the helper
     */
    VerifyDialogClickListener(VerifyDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Confirm passes the account and typed code to verifyCallback, then closes. Cancel closes
        // without calling it. Recommend keeps the dialog open.
        if (v == helper.confirmButton) {
            if (helper.checkInput()) {
                helper.verifyCallback.onAction(helper.account, helper.codeEdit
                        .getText().toString());
                if (helper.dialog.isShowing()) {
                    helper.dialog.dismiss();
                }
            }
        } else if (v == helper.recommendButton) {
            AppUtils.openRecommendPage(helper.context);
        } else if (v == helper.cancelButton) {
            if (helper.dialog.isShowing()) {
                helper.dialog.dismiss();
            }
        }
    }
}
