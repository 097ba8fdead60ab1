/*
 * One listener serves the four home buttons and dispatches on the clicked view's id. Receive and
 * draw require a login and run on worker threads. Account switching opens the chooser dialog. The
 * shop button downloads shop data with no login check.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.cyrano.helper.activity.MainActivity;
import com.prirevo.margiccard.util.CardDataParser;
import com.prirevo.qdaledou.R;

/**
 * 主界面按钮点击处理
 */
class HomeClickListener implements View.OnClickListener {
	HomeClickListener(HomeFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 一键收卡处理
		 */
		case R.id.home_btn_onegaincard:
			if (CardDataParser.isLoggedIn()) {
				MainActivity.getDialogManager().showLoading("一键收卡中,请稍后...");
				// Receiving runs on a new thread under the fragment's lock, after the loading
				// message is shown.
				new Thread(new ReceiveCardTask(this)).start();
			}
			break;
		case R.id.home_btn_onechou:
			if (CardDataParser.isLoggedIn()) {
				MainActivity.getDialogManager().showLoading("一键抽取卡片中,请稍后...");
				// When used equals capacity there is no free slot, so a full-box message is shown
				// and no draw thread starts.
				if (HomeFragment.cardData.user.used == HomeFragment.cardData.user.capacity) {
					MainActivity.getDialogManager().showMessage("卡箱已满！！");
					break;
				}
				new Thread(new DrawCardTask(this)).start();
			}
			break;
		case R.id.btn_changeqq:
			// The chooser's listener, ShopInitListener, sets the account and refreshes the data
			// after a choice.
			fragment.changeQqDialog.show(); // 切换账号
			break;
		case R.id.btn_shop:
			// The download runs on a new thread and reports its result by toast.
			new Thread(new ShopDownloadTask(this)).start();
			break;
		}
	}

	final HomeFragment fragment;
}
