/*
 * List adapter for the compose page. It draws one row per CardRecord in the owner's cards list and
 * gives each row a buy button and a compose button, each bound to that row's record.
 * ComposeCardsRefresh and SpinnerCardsRefresh replace the list and then call notifyDataSetChanged
 * on this adapter.
 */
package com.prirevo.margiccard.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.qdaledou.R;

/**
 * ListView Adapter
 */
class CardGridAdapter extends BaseAdapter {
	final ComposeFragment owner;

	public CardGridAdapter(ComposeFragment composeFragment) {
		owner = composeFragment;

		// The inflater is built from owner.context, which ComposeFragment sets in onCreate before
		// onCreateView creates this adapter.
		this.inflater = LayoutInflater.from(owner.context);
	}

	@Override
	public int getCount() {
		// The row count and each row's data both come from cards, which a refresh replaces
		// whole on the main thread.
		return this.owner.cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the card id at this position from cardIds, not the record that getView draws
		// from cards.
		return owner.cardIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// A recycled row view is reused as is. Both buttons get fresh listeners below on every
		// bind, so a reused view never keeps the previous row's card.
		if (view == null) {
			view = this.inflater.inflate(R.layout.margic_item_slect,
					parent, false);
		}
		
		CardRecord record = (CardRecord)this.owner.cards.get(position);
		((TextView)view.findViewById(R.id.title)).setText(record.cardName);
		((TextView)view.findViewById(R.id.summery)).setText(record.price + "," + record.time);
		Button leftButton = (Button)view.findViewById(R.id.btn_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("购买");
		// Each bind makes a new listener that captures this row's record, so a click always acts
		// on the card currently shown in the row.
		leftButton.setOnClickListener(new BuyClickListener(this, record));
		Button rightButton = (Button)view.findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("合成");
		rightButton.setOnClickListener(new ComposeClickListener(this, record));
		return view;
	}

	private LayoutInflater inflater;
}
