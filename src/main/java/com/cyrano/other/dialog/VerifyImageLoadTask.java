package com.cyrano.other.dialog;

import com.cyrano.other.application.ApplicationConfig;

class VerifyImageLoadTask implements Runnable {

    /**
     * The Helper.
     */
    final VerifyDialogHelper helper;

    /**
     * Instantiates a new verify image load task.
     *
     * @param helper the helper
     */
    VerifyImageLoadTask(VerifyDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // Runs on a worker thread.
        helper.bitmap = helper.appService.fetchVerifyImage(helper.verifyUrl, helper.verifyToken);

        // A null bitmap posts nothing, so the progress bar and loading text stay visible.
        if (helper.bitmap != null) {
            ApplicationConfig.getMainHandler().post(
                    new VerifyImageShowTask(this));
        }
    }
}
