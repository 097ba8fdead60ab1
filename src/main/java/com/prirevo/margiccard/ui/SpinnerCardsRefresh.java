/*
 * Main-thread step posted by SpinnerCardsLoadTask. It swaps the owner's cards for the records
 * loaded for the chosen group and redraws the list if the adapter exists.
 */
package com.prirevo.margiccard.ui;

class SpinnerCardsRefresh implements Runnable {
	SpinnerCardsRefresh(SpinnerCardsLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The loaded list replaces the old one whole, so the adapter never reads a list while the
		// worker is still filling it.
		this.task.listener.owner.cards = this.task.records;
		if (this.task.listener.owner.cardAdapter != null) {
			this.task.listener.owner.cardAdapter.notifyDataSetChanged();
		}
	}

	final SpinnerCardsLoadTask task;
}
