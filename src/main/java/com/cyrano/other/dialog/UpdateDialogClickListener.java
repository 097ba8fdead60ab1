package com.cyrano.other.dialog;

import android.view.View;

import com.cyrano.other.util.AppUtils;

class UpdateDialogClickListener implements View.OnClickListener {

    /**
     * The Helper.
     */
    final UpdateDialogHelper helper;

    /**
     * Instantiates a new update dialog click listener.
     *
     * @param helper the helper
     */
    UpdateDialogClickListener(UpdateDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Download opens downloadUrl and closes the dialog. Recommend leaves the dialog open.
        if (v == helper.downloadButton) {
            AppUtils.openUrl(helper.context, helper.info.downloadUrl);
            if (helper.dialog.isShowing()) {
                helper.dialog.dismiss();
            }
        } else if (v == helper.recommendButton) {
            AppUtils.openRecommendPage(helper.context);
        }
    }
}
