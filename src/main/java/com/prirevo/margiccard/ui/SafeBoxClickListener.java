/*
 * Click handler for the change box's put-into-safe-box button. It passes its card and the value 0
 * to the owning fragment's startCardMove.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.prirevo.margiccard.model.CardInfo;

/**
 * 保险箱点击监听器
 */
class SafeBoxClickListener implements View.OnClickListener {
	SafeBoxClickListener(ComposeItemBinder binder, CardInfo card)
	{
		this.binder = binder;
		this.card = card;
	}
	
	@Override
	public void onClick(View view)
	{
		this.binder.owner.startCardMove(this.card, 0);
	}
	
	final ComposeItemBinder binder;
	
	private final CardInfo card;
}
