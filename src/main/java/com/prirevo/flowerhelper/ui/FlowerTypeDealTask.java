/*
 * Runs each action type in FlowerConstants.types on the selected friend with the chosen account,
 * one request after another, on a background thread.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AccountInfo;
import com.prirevo.flowerhelper.db.FlowerConstants;

// 处理耗时任务
class FlowerTypeDealTask implements Runnable {
    final QqDealCallback callback;
    private final AccountInfo account;

    FlowerTypeDealTask(QqDealCallback callback, AccountInfo account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void run() {
        for(int i = 0 ; i < FlowerConstants.types.length ; i++) {
            // Each type posts its own FlowerTypeResult, so the user gets one message per type; a
            // null tips becomes the error message there.
            String tips = callback.fragment.repository.dealFriend(account.session, callback.fragment.selectedFriend.qq, FlowerConstants.types[i]);
            // 使用Handler发送结果
            ApplicationConfig.getMainHandler().post(new FlowerTypeResult(this, tips));
        }
    }
}
