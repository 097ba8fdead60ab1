package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.model.CardLabel;
import com.prirevo.margiccard.util.GlobalState;

/**
 * 偷卡
 */
class StealTask implements Runnable{

	/**
	 * 偷卡动作
	 * @param listener
	 * @param position
	 */
	StealTask(StealClickListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void run()
	{
		// Sends the friend's text, the kind and then the rarity of the current card's three slot
		// cards, the card id, selectedIndex and 1. All are read when the task runs.
		FriendFragment.cardData.performCardActionExtended(HomeFragment.account, 
				((CardLabel)FriendFragment.cardData.friends.get(this.position)).text, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotOne).kind, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotTwo).kind, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotThree).kind, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotOne).rarity, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotTwo).rarity, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotThree).rarity, 
				GlobalState.currentCard.cardId, 
				GlobalState.selectedIndex, 
				1
		);
	}

	final StealClickListener listener;

	private final int position;
}
