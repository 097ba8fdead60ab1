/*
 * Main-thread follow-up to ClothExchangeTask. It shows the message part of the exchange result and
 * merges the returned cloth entries into the tab's list. It then asks the adapter to redraw.
 */
package com.prirevo.daledou.tab;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.Pair;
import com.prirevo.daledou.data.ClothInfo;

import java.util.List;

class ClothExchangeDone implements Runnable {
	final ClothExchangeTask task;
	private final Pair result;

	ClothExchangeDone(ClothExchangeTask clothExchangeTask,
			Pair result) {
		task = clothExchangeTask;
		this.result = result;
	}

	@Override
	public void run() {
		// A null result shows nothing and leaves the list untouched.
		if (result == null) {
			return;
		}
		MainActivity.getDialogManager().showMessage(
				result.first);
		// second is treated as a list of ClothInfo; each entry goes through addCloth, which sums
		// counts for ids already present.
		List cloths = (List) result.second;
		for (int i = 0; i < cloths.size(); i++) {
			task.listener.fragment.addCloth((ClothInfo) cloths.get(i));
		}
		if (task.listener.fragment.adapter != null) {
			task.listener.fragment.adapter.notifyDataSetChanged();
		}
	}
}
