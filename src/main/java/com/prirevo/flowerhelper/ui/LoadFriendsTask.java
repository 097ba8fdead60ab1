/*
 * Fetches the chosen account's own friend list with forceRefresh true, so the cache is always
 * rewritten. It then replaces the fragment's friendList and posts LoadFriendsResult to the main
 * thread.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.model.AccountInfo;

// 在后台获取花藤好友列表
class LoadFriendsTask implements Runnable {
    final FlowerSettingFragment fragment;
    private final AccountInfo account;

    LoadFriendsTask(FlowerSettingFragment fragment, AccountInfo account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void run() {
        fragment.friendList = fragment.repository.getFriendList(account.session, account.uin, true);
        // 使用Handler发送结果
        ApplicationConfig.getMainHandler().post(new LoadFriendsResult(this));
    }
}
