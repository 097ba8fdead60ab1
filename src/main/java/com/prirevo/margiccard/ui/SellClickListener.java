/*
 * Click handler for the change box's sell button. It passes its card and the value 1 to the owning
 * fragment's startCardMove.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.prirevo.margiccard.model.CardInfo;

class SellClickListener implements View.OnClickListener {
	SellClickListener(ComposeItemBinder binder, CardInfo card)
	{
		this.binder = binder;
		this.card = card;
	}
	
	@Override
	public void onClick(View view)
	{
		this.binder.owner.startCardMove(this.card, 1);
	}
	
	final ComposeItemBinder binder;
	
	private final CardInfo card;
}
