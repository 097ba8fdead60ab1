package com.cyrano.other.dialog;

import android.view.View;

class VerifyImageShowTask implements Runnable {

    /**
     * The Load task.
     */
    final VerifyImageLoadTask loadTask;

    /**
     * Instantiates a new verify image show task.
     *
     * @param loadTask the load task
     */
    VerifyImageShowTask(VerifyImageLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // Runs on the main thread through the main handler.
        loadTask.helper.progressBar.setVisibility(View.GONE);
        loadTask.helper.loadingText.setVisibility(View.GONE);
        loadTask.helper.imageView.setImageBitmap(loadTask.helper.bitmap);
    }
}
