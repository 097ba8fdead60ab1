/*
 * Spinner listener for the compose page. On each selection it points the owner's cardIds at the
 * chosen group's ids and starts a SpinnerCardsLoadTask to load their records in the background.
 */
package com.prirevo.margiccard.ui;

import android.view.View;
import android.widget.AdapterView;

import com.prirevo.margiccard.model.CardGroup;

class ComposeSpinnerListener implements AdapterView.OnItemSelectedListener {
	ComposeSpinnerListener(ComposeFragment fragment)
	{
		this.owner = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes cardGroups directly, which works because initViews built the
		// spinner items in cardGroups order.
		this.owner.cardIds = ((CardGroup) ComposeFragment.cardData.cardGroups.get(position)).cards;

		new Thread(new SpinnerCardsLoadTask(this)).start();
	}

	/**
	 * With nothing selected, the current list stays as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	final ComposeFragment owner;
}
