/*
 * Worker-thread half of using one cloth item. It sends the item's clothId with the shared current
 * account, then posts the result to the main thread as a ClothExchangeDone.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.update.Pair;
import com.prirevo.daledou.data.ClothInfo;
import com.prirevo.daledou.url.PetResponseParser;
import com.prirevo.daledou.util.StringMatchUtil;

class ClothExchangeTask implements Runnable {
	final ClothItemClickListener listener;
	private final ClothInfo cloth;

	ClothExchangeTask(ClothItemClickListener clothItemClickListener,
			ClothInfo item) {
		listener = clothItemClickListener;
		cloth = item;
	}

	@Override
	public void run() {
		// When no QQ is logged in, run ends here and nothing is posted back to the main thread.
		if (StringMatchUtil.isQqLoggedIn()) {
			Pair result = PetResponseParser.useItem(
					DaluanduTabFragment.currentAccount, cloth.clothId);
			ApplicationConfig.getMainHandler().post(
					new ClothExchangeDone(this, result));
		}
	}
}
