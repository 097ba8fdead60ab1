/*
 * Click handler for the store box's put-into-change-box button. It passes its card and the value 2
 * to the owning fragment's startCardMove.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.prirevo.margiccard.model.CardInfo;

class SwapBoxClickListener implements View.OnClickListener {
	SwapBoxClickListener(SwapBoxItemBinder binder, CardInfo card)
	{
		this.binder = binder;
		this.card = card;
	}
	
	@Override
	public void onClick(View view)
	{
		this.binder.owner.startCardMove(this.card, 2);
	}
	
	final SwapBoxItemBinder binder;
	
	private final CardInfo card;
}
