/*
 * Main-thread step posted by CardLoadTask after a card move. It tells both the box list adapter
 * and the save list adapter to redraw, so both lists reflect the move.
 */
package com.prirevo.margiccard.ui;

class ComposeAdapterRefresh implements Runnable {
	ComposeAdapterRefresh(CardLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		this.task.owner.boxListAdapter.notifyDataSetChanged();
		this.task.owner.saveListAdapter.notifyDataSetChanged();
	}

	final CardLoadTask task;
}
