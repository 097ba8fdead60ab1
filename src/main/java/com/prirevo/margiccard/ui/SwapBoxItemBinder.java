/*
 * Binds one row of a CardBoxFragment list to a card from the manager's storeBoxCards. The row
 * shows the card's name and its theme and value, plus one right-hand button that hands the card to
 * SwapBoxClickListener.
 */
package com.prirevo.margiccard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.other.update.ItemBinder;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.qdaledou.R;

class SwapBoxItemBinder implements ItemBinder {
	SwapBoxItemBinder(CardBoxFragment fragment)
	{
		this.owner = fragment;
	}

	public void bindView(int index, View view, CardInfo card)
	{
		// The card comes from storeBoxCards by index, and the card argument is ignored, so the
		// list this binder serves must be in the same order as storeBoxCards.
		CardInfo c = (CardInfo)CardBoxFragment.cardManager.storeBoxCards.get(index);
		((TextView)view.findViewById(R.id.title)).setText(c.cardName);
		((TextView)view.findViewById(R.id.summery)).setText(c.theme + "，价值：" + c.value);
		Button btnRight = (Button)view.findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("放入换卡箱");
		// The listener captures this card object, so a click moves the card that was shown when
		// the row was bound.
		btnRight.setOnClickListener(new SwapBoxClickListener(this, c));
	}

	@Override
	public void bindView(int index, View view, Object item) {
		// The untyped entry point casts the item and forwards to the typed overload.
		bindView(index, view, (CardInfo) item);
	}

	final CardBoxFragment owner;
}
