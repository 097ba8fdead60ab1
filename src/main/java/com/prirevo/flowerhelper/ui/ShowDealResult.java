/*
 * Shows DealRunnable's message on the main thread; DealRunnable posts this only for a non-empty
 * message.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.helper.activity.MainActivity;

// 在主线程显示处理结果
class ShowDealResult implements Runnable {
    private final String result;
    final DealRunnable task;

    ShowDealResult(DealRunnable task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        MainActivity.getDialogManager().showMessage(result);
    }
}
