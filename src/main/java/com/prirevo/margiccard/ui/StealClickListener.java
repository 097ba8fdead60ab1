/*
 * Click handler for a friend row's steal button. When logged in, it checks that a card has been
 * chosen on the compose page. If one has, it starts a StealTask for this row on a new thread.
 * Otherwise, or if the check throws, it shows a prompt in the loading dialog instead.
 */
package com.prirevo.margiccard.ui;

import android.view.View;

import com.prirevo.margiccard.util.CardDataParser;
import com.prirevo.margiccard.util.GlobalState;

class StealClickListener implements View.OnClickListener
{

	StealClickListener(StealItemBinder binder, int position)
	{
		this.binder = binder;
		this.position = position;
	}

	@Override
	public void onClick(View view){
		if (CardDataParser.isLoggedIn()) {
			// A selectedCardId of 0 or a null currentCard means no card was chosen, so only the
			// prompt to pick one is shown.
			try {
				// 需要先在合成界面选好卡片
				if ((GlobalState.selectedCardId == 0)|| (GlobalState.currentCard == null)) {
					this.binder.fragment.progressDialog.showLoading("请到合成界面选择卡片偷卡...");
				} else {
					this.binder.fragment.progressDialog.showLoading("操作中，请稍后...");
					// The task reads the friend at this position and the chosen card's slots when
					// it runs, not when the click happens.
					Thread stealThread = new Thread(new StealTask(this, this.position));
					stealThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from the checks or the thread start ends here with a message
				// asking the user to make sure the card exists.
				this.binder.fragment.progressDialog.showLoading("请确保卡片存在...");
			}
		}
	}

	private final int position;

	final StealItemBinder binder;
}
