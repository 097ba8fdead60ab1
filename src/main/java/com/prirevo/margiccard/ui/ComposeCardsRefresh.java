/*
 * Main-thread step posted by ComposeCardsLoadTask. It replaces the owner's cards with the newly
 * loaded records and redraws the list if the adapter already exists.
 */
package com.prirevo.margiccard.ui;

/**
 * 卡片加载完成后刷新列表
 */
class ComposeCardsRefresh implements Runnable {
	
	ComposeCardsRefresh(ComposeCardsLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		// The list is swapped whole, so the adapter never sees a list that is still being filled.
		this.task.owner.cards = this.task.records;
		if (this.task.owner.cardAdapter != null) {
			this.task.owner.cardAdapter.notifyDataSetChanged();
		}
	}

	final ComposeCardsLoadTask task;
}
