package com.cyrano.other.dialog;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {

    /**
     * The Dialog.
     */
    final LoadingDialog dialog;

    /**
     * Instantiates a new ad close click listener.
     *
     * @param dialog the dialog
     */
    AdCloseClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing shown here restores the ad layout or sets adVisible back to true.
        dialog.adLayout.setVisibility(View.GONE);
        dialog.adVisible = false;
    }
}
