/*
 * Receives the account picked in the action tab, shows a loading dialog and starts DealRunnable on
 * a new thread, so the request runs off the main thread.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ResultListener;
import com.prirevo.qdaledou.R;

// 选择账号后在后台处理当前选中的操作
class FragmentDealCallback implements ResultListener {
    final FlowerFragment fragment;

    FragmentDealCallback(FlowerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AccountInfo account) {
        MainActivity.getDialogManager().showLoading(R.string.dealing);
        new Thread(new DealRunnable(this, account)).start();
    }
}
