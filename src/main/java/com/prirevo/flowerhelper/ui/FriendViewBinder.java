/*
 * Fills a friend row for FlowerSettingFragment. The row's widgets are cached in a FriendViewHolder
 * stored as the view's tag. The action button is wired to a FriendClickListener carrying that
 * row's friend.
 */
package com.prirevo.flowerhelper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.other.update.ItemBinder;
import com.prirevo.flowerhelper.model.Friend;
import com.prirevo.qdaledou.R;

class FriendViewBinder implements ItemBinder<Friend> {
	final FlowerSettingFragment page;

	FriendViewBinder(FlowerSettingFragment page) {
		this.page = page;
	}

	@Override
	public void bindView(int i, View view, Friend friend) {
        FriendViewHolder fvHolder = (FriendViewHolder) view.getTag();
        // A recycled view already carries its holder, so the findViewById lookups run only on a
        // view's first bind.
        if(null == fvHolder) {
			fvHolder = new FriendViewHolder(page);
			fvHolder.nameView = (TextView) view.findViewById(R.id.friend_name);
			fvHolder.summaryView = (TextView) view.findViewById(R.id.friend_summery);
			fvHolder.actionButton = (Button) view.findViewById(R.id.btn_deal);
			
			view.setTag(fvHolder);
		}
		
		// The row is read from page.friendList by position rather than from the passed friend, so
		// that list must match what the adapter shows; for qq 12345 at level 3 the summary reads
		// "QQ:12345;等级:3".
		Friend item = page.friendList.get(i);
		fvHolder.nameView.setText(item.nickname);
		fvHolder.summaryView.setText(("QQ:" + item.qq + ";"+ "等级:" + item.level));
		
		// A new listener replaces the old one on each bind, so a recycled view never keeps a
		// previous row's friend.
		fvHolder.actionButton.setOnClickListener(new FriendClickListener(this, item));
	}

}
