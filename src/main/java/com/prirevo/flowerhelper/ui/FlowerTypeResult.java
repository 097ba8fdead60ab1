/*
 * Shows one action outcome on the main thread, as both a dialog message and a toast, or the
 * deal_error string when the result is null or empty.
 */
package com.prirevo.flowerhelper.ui;

import android.text.TextUtils;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.util.AppUtils;
import com.prirevo.qdaledou.R;

// 在主线程显示处理结果
class FlowerTypeResult implements Runnable {
    private final String result;
    final FlowerTypeDealTask task;

    FlowerTypeResult(FlowerTypeDealTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if(!TextUtils.isEmpty(result)) {
            MainActivity.getDialogManager().showMessage(result);
            AppUtils.showToast(result);
        }else {
            MainActivity.getDialogManager().showMessage(R.string.deal_error);
        }
    }
}
