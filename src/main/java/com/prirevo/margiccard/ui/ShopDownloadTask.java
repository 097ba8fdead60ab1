/*
 * Worker job that downloads the shop data file into the app cache as cardinfo.js and shows a long
 * toast saying whether it succeeded.
 */
package com.prirevo.margiccard.ui;

import android.widget.Toast;

import com.cyrano.other.update.DataLoader;
import com.cyrano.other.util.AppUtils;

/**
 * 下载任务
 */
class ShopDownloadTask implements Runnable {
	ShopDownloadTask(HomeClickListener homeclickListener){
		this.listener = homeclickListener;
	}
	
	@Override
	public void run(){
		// The target path matches the file initShop checks, so a successful download is what lets
		// the shop start when initShop next runs.
		if(DataLoader.download("http://appimg2.qq.com/card/mk/card_info_v3.js",
				this.listener.fragment.context.getCacheDir().getAbsolutePath() + "/cardinfo.js")){
			AppUtils.showToast("商店信息下载成功", Toast.LENGTH_LONG);
		}else{
			AppUtils.showToast("商店信息下载失败", Toast.LENGTH_LONG);
		}
	}
	
	final HomeClickListener listener;
}
