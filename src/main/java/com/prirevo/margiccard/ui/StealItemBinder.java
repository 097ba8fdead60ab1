/*
 * Binds one friend row. It takes the row's title and summary from the shared manager's friends
 * list by position and adds a steal button whose listener carries that position into StealTask.
 */
package com.prirevo.margiccard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.other.update.ItemBinder;
import com.prirevo.margiccard.model.CardLabel;
import com.prirevo.qdaledou.R;

class StealItemBinder implements ItemBinder {

	/**
	 * 偷卡Item加载类
	 * @param fragment
	 */
	StealItemBinder(FriendFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * The label is read from friends by position, and the card argument is ignored, so the list
	 * must be in the same order as friends.
	 */
	public void bindView(int position, View view, CardLabel card)
	{
		((TextView)view.findViewById(R.id.title)).setText(((CardLabel)FriendFragment.cardData.friends.get(position)).hint);
		((TextView)view.findViewById(R.id.summery)).setText(((CardLabel)FriendFragment.cardData.friends.get(position)).text);

		Button btnRight = (Button)view.findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("偷卡");
		// Only the position is captured, so StealTask reads friends again at run time; that list
		// must not have been reordered in between.
		btnRight.setOnClickListener(new StealClickListener(this, position));
	}

	@Override
	public void bindView(int position, View view, Object item)
	{
		// The untyped entry point casts the item and forwards to the typed overload.
		bindView(position, view, (CardLabel) item);
	}
	
	final FriendFragment fragment;
}
