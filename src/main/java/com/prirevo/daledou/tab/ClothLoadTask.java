/*
 * Worker-thread fetch of the cloth list for the shared current account. It stores the list on the
 * fragment and posts ClothLoadDone only when the list is non-null.
 */
package com.prirevo.daledou.tab;

import com.cyrano.other.application.ApplicationConfig;
import com.prirevo.daledou.url.PetResponseParser;

class ClothLoadTask implements Runnable {
	final ClothTabFragment fragment;

	ClothLoadTask(ClothTabFragment clothTabFragment) {
		fragment = clothTabFragment;
	}

	@Override
	public void run() {
		fragment.clothList = PetResponseParser
				.getClothList(DaluanduTabFragment.currentAccount);
		if (fragment.clothList != null) {
			ApplicationConfig.getMainHandler().post(
					new ClothLoadDone(this));
		} else {
			// On a null list no adapter is built; only the flag is reset, and this happens on the
			// worker thread.
			fragment.loading = false;
		}
	}
}
