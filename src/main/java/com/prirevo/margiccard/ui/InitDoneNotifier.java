/*
 * Runnable that shows a long toast announcing that shop data is initialized, but only when
 * HomeFragment's cardData reports it is loaded; otherwise it does nothing.
 */
package com.prirevo.margiccard.ui;

import android.widget.Toast;

import com.cyrano.other.util.AppUtils;

class InitDoneNotifier implements Runnable {
    final HomeFragment shop;

    InitDoneNotifier(HomeFragment shop) {
        this.shop = shop;
    }

    @Override
    public void run() {
        if (HomeFragment.cardData.isLoaded()) {
            AppUtils.showToast("商店信息初始化完毕，可以正常操作！", Toast.LENGTH_LONG);
        }
    }
}
