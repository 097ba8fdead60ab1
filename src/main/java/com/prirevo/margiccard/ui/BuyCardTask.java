/*
 * Background job that buys one card: run hands the current HomeFragment account, plus the card id
 * and record id of its CardRecord, to ComposeFragment's shared card manager.
 */
package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.model.CardRecord;

/**
 * 购买卡片任务
 */
class BuyCardTask implements Runnable {
	BuyCardTask(BuyClickListener listener, CardRecord card)
	{
		this.listener = listener;
		this.card = card;
	}
	
	@Override
	public void run()
	{
		ComposeFragment.cardData.buyCard(HomeFragment.account, this.card.cardId, this.card.recordId);
	}
	
	
	final BuyClickListener listener;
	
	private final CardRecord card;
}
