/*
 * Account-chooser callback. It stores the chosen account in HomeFragment.account and then starts a
 * DataRefreshTask on a new thread. Because the account is set first, the refresh sees the new
 * account.
 */
package com.prirevo.margiccard.ui;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ResultListener;

/**
 * 账号选择回调
 */
class ShopInitListener implements ResultListener {
	
	ShopInitListener(HomeFragment fragment){
		this.fragment = fragment;
	}
	
	/**
	 * 账号信息获取
	 */
	@Override
	public void onResult(AccountInfo result){
		HomeFragment.account = result;
		Thread refreshThread = new Thread(new DataRefreshTask(this));
		refreshThread.start();
	}
	
	final HomeFragment fragment;
}
