package com.cyrano.other.dialog;

import android.text.TextUtils;
import android.view.View;

import com.cyrano.other.util.AppUtils;

/**
 * Confirm closes the dialog. Recommend opens dayUrl and leaves the dialog open.
 */
class DayDialogClickListener implements View.OnClickListener {

    /**
     * The Helper.
     */
    final DayDialogHelper helper;

    /**
     * Instantiates a new day dialog click listener.
     *
     * @param helper the helper
     */
    DayDialogClickListener(DayDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (v == helper.confirmButton) {
            if (helper.dialog.isShowing()) {
                helper.dialog.dismiss();
            }
        } else if (v == helper.recommendButton) {
            // An empty dayUrl makes recommend do nothing.
            if (!TextUtils.isEmpty(helper.info.dayUrl)) {
                AppUtils.openUrl(helper.context, helper.info.dayUrl);
            }
        }
    }
}
