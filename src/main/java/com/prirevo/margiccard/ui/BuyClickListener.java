/*
 * Click handler for a row's buy button. When the user is logged in, it shows the compose page's
 * loading dialog and starts a BuyCardTask on a new thread, so the purchase call stays off the main
 * thread. When logged out, a click does nothing.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.util.CardDataParser;

/**
 * 购买按钮点击
 */
class BuyClickListener implements View.OnClickListener {
	BuyClickListener(CardGridAdapter adapter, CardRecord card)
	{
		this.adapter = adapter;
		this.card = card;
	}
	
	
	@Override
	public void onClick(View view)
	{
		if (CardDataParser.isLoggedIn()) {
			this.adapter.owner.progressDialog.showLoading("购买卡片中...");
			new Thread(new BuyCardTask(this, this.card)).start();
		}
	}
	
	final CardGridAdapter adapter;
	
	private final CardRecord card;
}
