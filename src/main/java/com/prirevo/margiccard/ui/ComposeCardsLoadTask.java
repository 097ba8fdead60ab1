package com.prirevo.margiccard.ui;

import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.util.CardDataParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步加载当前分类的卡片记录
 */
class ComposeCardsLoadTask implements Runnable {
	
	ComposeCardsLoadTask(ComposeFragment fragment){
		this.owner = fragment;
	}

	@Override
	public void run(){
		// Does one record lookup per id in the first group, and cards keeps the order of cardIds.
		for(int i=0; i < this.owner.cardIds.size(); i++) {
			int cardId = ((Integer)this.owner.cardIds.get(i)).intValue();
			//加载卡片数据
			CardRecord record = CardDataParser.findCardRecord(cardId, ComposeFragment.cardData);
			// Runs off the main thread; ComposeCardsRefresh hands the records to the list there.
			this.records.add(record);
		}
		
		// 回到主线程刷新列表
		this.owner.handler.post(new ComposeCardsRefresh(this));
	}
	
	final ComposeFragment owner;

	final List records = new ArrayList();
}
