/*
 * Receives the account chosen in dealDialog, shows a loading dialog and starts FlowerTypeDealTask
 * on a new thread to run every action type on the selected friend.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ResultListener;
import com.prirevo.qdaledou.R;

// 选择账号后在后台对选中好友执行全部操作
class QqDealCallback implements ResultListener {
    final FlowerSettingFragment fragment;

    QqDealCallback(FlowerSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AccountInfo account) {
        // 使用 account 进行操作
        MainActivity.getDialogManager().showLoading(R.string.dealing);
        new Thread(new FlowerTypeDealTask(this, account)).start();
    }

}
