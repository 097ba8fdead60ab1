/*
 * Click handler bound to one friend row's challenge button. It shows the fragment's LoadingDialog
 * and starts FriendChallengeTask for that row's friend on a new thread.
 */
package com.prirevo.daledou.tab;

import android.view.View;
import android.view.View.OnClickListener;

import com.prirevo.daledou.data.FriendInfo;
import com.prirevo.qdaledou.R;

class FriendItemClickListener implements OnClickListener  {
	final FriendTabFragment fragment;
	private final FriendInfo friend;

	FriendItemClickListener(FriendTabFragment friendTabFragment,
			FriendInfo item) {
		fragment = friendTabFragment;
		friend = item;
	}

	@Override
	public void onClick(View v)
	{
		// Uses the fragment's own dialog rather than the shared dialog manager, because
		// FriendChallengeDone writes the result into this same dialog.
		fragment.progressDialog.showLoading(R.string.dealing);		
		new Thread(new FriendChallengeTask(
				this, friend)).start();
	}
}
