/*
 * Click handler for a row's compose button. When the user is logged in, it opens a ComposeDialog
 * built from the compose page's context, handler, loading dialog and shared card manager, plus
 * this row's record id. When logged out, nothing opens.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.prirevo.margiccard.dialog.ComposeDialog;
import com.prirevo.margiccard.model.CardRecord;
import com.prirevo.margiccard.util.CardDataParser;

/**
 * 合成对话框拉起
 */
class ComposeClickListener implements View.OnClickListener {
	ComposeClickListener(CardGridAdapter adapter, CardRecord card){
		this.adapter = adapter;
		this.card = card;
	}
	
	@Override
	public void onClick(View view){
		if (CardDataParser.isLoggedIn()) {
			ComposeDialog composeDialog = new ComposeDialog(this.adapter.owner.context,this.adapter.owner.handler, this.card.recordId, this.adapter.owner.progressDialog, ComposeFragment.cardData);
			composeDialog.show();
		}
	}
	
	final CardGridAdapter adapter;
	
	private final CardRecord card;
}
