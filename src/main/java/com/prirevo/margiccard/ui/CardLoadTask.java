/*
 * Worker-thread job that moves one card to a destination box through the owning fragment's
 * moveCard. It then posts ComposeAdapterRefresh to the main handler, so the list adapters are only
 * notified from the main thread and only after the move returns.
 */
package com.prirevo.margiccard.ui;

import com.cyrano.other.application.ApplicationConfig;
import com.prirevo.margiccard.model.CardInfo;

class CardLoadTask implements Runnable {
	CardLoadTask(CardBoxFragment fragment, CardInfo card, int destBox)
	{
		this.owner = fragment;
		this.card = card;
		this.destBox = destBox;
	}
	
	@Override
	public void run()
	{
		this.owner.moveCard(this.card, this.destBox);
		// Posting rather than notifying directly keeps adapter calls off this worker thread.
		ApplicationConfig.getMainHandler().post(new ComposeAdapterRefresh(this));
	}

	/**
	 * 外部类
	 */
	final CardBoxFragment owner;
	
	private final CardInfo card;
	
	private final int destBox;
}
