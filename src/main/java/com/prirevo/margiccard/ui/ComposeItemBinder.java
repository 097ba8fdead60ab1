/*
 * Binds one row of a CardBoxFragment list to a card from the manager's changeBoxCards. The row
 * shows the card's name and its theme and value. The left button hands the card to
 * SafeBoxClickListener and the right button to SellClickListener, which both move it through the
 * fragment.
 */
package com.prirevo.margiccard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.other.update.ItemBinder;
import com.prirevo.margiccard.model.CardInfo;
import com.prirevo.qdaledou.R;

class ComposeItemBinder implements ItemBinder {
	ComposeItemBinder(CardBoxFragment fragment)
	{
		this.owner = fragment;
	}
	
	public void bindView(int position, View view, CardInfo item)
	{
		// The card comes from changeBoxCards by position, and the item argument is ignored, so the
		// list this binder serves must be in the same order as changeBoxCards.
		CardInfo card = (CardInfo)CardBoxFragment.cardManager.changeBoxCards.get(position);
		((TextView)view.findViewById(R.id.title)).setText(card.cardName);
		((TextView)view.findViewById(R.id.summery)).setText(card.theme + "，价值：" + card.value);
		Button leftButton = (Button)view.findViewById(R.id.btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("放入保险箱");
		// The listener captures the card object, so a later click moves this card even if the list
		// has since changed.
		leftButton.setOnClickListener(new SafeBoxClickListener(this, card));
		Button rightButton = (Button)view.findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("出售");
		rightButton.setOnClickListener(new SellClickListener(this, card));
	}
	
	@Override
	public void bindView(int index, View view, Object card)  {
		// The untyped entry point casts the item and forwards to the typed overload.
		bindView(index, view, (CardInfo)card);
	}

	final CardBoxFragment owner;
}
