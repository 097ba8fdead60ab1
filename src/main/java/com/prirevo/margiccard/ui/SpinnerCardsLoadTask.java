package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.util.CardDataParser;

class SpinnerCardsLoadTask implements Runnable {
	SpinnerCardsLoadTask(ComposeSpinnerListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		// Does one lookup per id and appends in id order, so cards ends in the same order as
		// cardIds.
		for(int i=0; i < this.listener.owner.cardIds.size(); i++) {
			int cardId = ((Integer)this.listener.owner.cardIds.get(i)).intValue();
			CardRecord record = CardDataParser.findCardRecord(cardId, ComposeFragment.cardData);
			this.listener.owner.cards.add(record);
		}
		
		// Posts to the fragment's handler so the list refresh runs on the main thread.
		this.listener.owner.handler.post(new SpinnerCardsRefresh(this));
	}
	
	final ComposeSpinnerListener listener;
}
