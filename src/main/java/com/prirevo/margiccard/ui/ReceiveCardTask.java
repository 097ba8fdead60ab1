/*
 * Worker job for the one-click receive. It refreshes the stove for the current account while
 * holding the home page's lock, so it never overlaps a DrawCardTask.
 */
package com.prirevo.margiccard.ui;

/**
 * 接收卡片
 */
class ReceiveCardTask implements Runnable {
	ReceiveCardTask(HomeClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		synchronized (this.listener.fragment.lock) {
			HomeFragment.cardData.refreshStove(HomeFragment.account);
		}
	}
	
	final HomeClickListener listener;
}
