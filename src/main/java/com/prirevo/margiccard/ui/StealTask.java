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
		// Sends the friend's text, the slot and then the box of the current card's three slot
		// cards, the theme id, selectedCardId and 1. All are read when the task runs.
		FriendFragment.cardData.stealCard(HomeFragment.account, 
				((CardLabel)FriendFragment.cardData.friends.get(this.position)).text, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotOne).slot, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotTwo).slot, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotThree).slot, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotOne).box, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotTwo).box, 
				FriendFragment.cardData.findCardById(GlobalState.currentCard.slotThree).box, 
				GlobalState.currentCard.themeId, 
				GlobalState.selectedCardId, 
				1
		);
	}

	final StealClickListener listener;

	private final int position;
}
