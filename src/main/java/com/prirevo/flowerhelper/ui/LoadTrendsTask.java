/*
 * Fetches the chosen account's latest feed with forceRefresh true, so the cache is always
 * rewritten. It then replaces the fragment's trendsList and posts TrendsUpdateTask to the main
 * thread.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AccountInfo;

// 在后台获取花藤最新动态
class LoadTrendsTask implements Runnable {
    final FlowerSettingFragment fragment;
    private final AccountInfo account;

    LoadTrendsTask(FlowerSettingFragment fragment, AccountInfo account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void run() {
        fragment.trendsList = fragment.repository.getTrendsList(account.session, account.uin, true);
        // 使用Handler发送结果
        ApplicationConfig.getMainHandler().post(new TrendsUpdateTask(this));
    }
}
