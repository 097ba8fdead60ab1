package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.util.CardDataParser;

import java.util.ArrayList;
import java.util.List;

class SpinnerCardsLoadTask implements Runnable {
	SpinnerCardsLoadTask(ComposeSpinnerListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		// Does one lookup per id and appends in id order, so records ends in the same order as
		// cardIds. SpinnerCardsRefresh hands them to the list on the main thread.
		for(int i=0; i < this.listener.owner.cardIds.size(); i++) {
			int cardId = ((Integer)this.listener.owner.cardIds.get(i)).intValue();
			CardRecord record = CardDataParser.findCardRecord(cardId, ComposeFragment.cardData);
			this.records.add(record);
		}
		
		// Posts to the fragment's handler so the list refresh runs on the main thread.
		this.listener.owner.handler.post(new SpinnerCardsRefresh(this));
	}
	
	final ComposeSpinnerListener listener;

	final List records = new ArrayList();
}
