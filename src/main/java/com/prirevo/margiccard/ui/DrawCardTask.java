/*
 * Worker job for the one-click draw. It asks for as many random cards as the box has free slots:
 * capacity 10 with 7 used asks for 3. It holds the home page's lock so it never overlaps a
 * ReceiveCardTask.
 */
package com.prirevo.margiccard.ui;

/**
 * 一键抽卡
 */
class DrawCardTask implements Runnable {
	DrawCardTask(HomeClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run(){
		synchronized (this.listener.fragment.lock) {
			HomeFragment.cardData.drawRandomCards(HomeFragment.account, HomeFragment.cardData.user.capacity - HomeFragment.cardData.user.used);
		}
	}
	
	final HomeClickListener listener;
}
