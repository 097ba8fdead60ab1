/*
 * Runnable that asks HomeFragment's static cardData to refresh for the static account.
 */
package com.prirevo.margiccard.ui;

class DataRefreshTask implements Runnable {
    final ShopInitListener owner;

    DataRefreshTask(ShopInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // HomeFragment.account must be non-null here, because its uin is read directly.
        HomeFragment.cardData.refresh(HomeFragment.account, HomeFragment.account.uin);
    }
}
