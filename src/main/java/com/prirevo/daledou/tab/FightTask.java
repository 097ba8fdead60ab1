/*
 * Worker-thread job that fights a stranger with the shared current account and shows the returned
 * text; DaluanduClickListener starts it.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.util.AppUtils;
import com.prirevo.daledou.url.PetResponseParser;

class FightTask implements Runnable {
	final DaluanduClickListener listener;

	FightTask(DaluanduClickListener daluanduClickListener) {
		listener = daluanduClickListener;
	}

	@Override
	public void run() {
		String resultMsg = PetResponseParser.getType4FightResult(
				DaluanduTabFragment.currentAccount);
		AppUtils.showMessage(resultMsg,
				1);
	}
}
