package com.prirevo.flowerhelper.ui;

import android.text.TextUtils;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AccountInfo;

// 处理耗时任务
class DealRunnable implements Runnable {
    final FragmentDealCallback callback;
    private final AccountInfo account;

    DealRunnable(FragmentDealCallback callback, AccountInfo account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void run() {
        // The chosen account's session sends the request, but the target is currentQq. selectedItem
        // is read when the thread runs.
        String tips = callback.fragment.repository.dealFriendQuiet(account.session, FlowerFragment.currentQq, callback.fragment.selectedItem.title);
        // Empty or null tips post nothing, so no result message appears for a failed request.
        if(!TextUtils.isEmpty(tips)) {
            // 使用Handler发送结果
            ApplicationConfig.getMainHandler().post(new ShowDealResult(this, tips));
        }
    }
}
