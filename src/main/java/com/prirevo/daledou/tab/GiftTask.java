/*
 * Worker-thread job that makes three requests in sequence with the shared current account: the
 * daily gift, the pet name and the activity sign-in. Each intermediate result is shown with the
 * next step's progress text; the intermediate calls pass 0 and the final call passes 1.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.util.AppUtils;
import com.prirevo.daledou.url.PetResponseParser;

class GiftTask implements Runnable {
	final DaluanduClickListener listener;

	GiftTask(DaluanduClickListener daluanduClickListener) {
		listener = daluanduClickListener;
	}

	@Override
	public void run() {
		AppUtils.showMessage("获取连续登录奖励中...",
				0);
		String giftMsg = PetResponseParser
				.getDayGiftMessage(DaluanduTabFragment.currentAccount);
		AppUtils.showMessage(giftMsg
				+ "\n获取连续登录奖励中...", 0);
		String petName = PetResponseParser
				.getPetName(DaluanduTabFragment.currentAccount);
		AppUtils.showMessage(petName
				+ "\n获取连续登录奖励中...", 0);
		// Only the sign-in result is shown on its own; the earlier texts have already been
		// displayed.
		String signMsg = PetResponseParser
				.getActivitySignMessage(DaluanduTabFragment.currentAccount);
		AppUtils.showMessage(signMsg, 1);
	}
}
