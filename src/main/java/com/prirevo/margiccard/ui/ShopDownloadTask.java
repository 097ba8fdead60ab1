package com.prirevo.margiccard.ui;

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
		// Saves to the cache-dir cardinfo.js file that initShop checks, so the shop can start
		// after a successful download.
		if(DataLoader.download("http://appimg2.qq.com/card/mk/card_info_v3.js",
				new StringBuilder(String.valueOf(this.listener.fragment.context.getCacheDir().getAbsolutePath())).append("/cardinfo.js")
				.toString())){
			AppUtils.showToast("商店信息下载成功", 1);
		}else{
			AppUtils.showToast("商店信息下载失败", 1);
		}
	}
	
	final HomeClickListener listener;
}
