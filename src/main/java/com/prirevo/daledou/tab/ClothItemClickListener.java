/*
 * Click handler bound to one cloth row's use button. It shows a loading dialog and starts
 * ClothExchangeTask on a new thread for that row's ClothInfo.
 */
package com.prirevo.daledou.tab;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrano.helper.activity.MainActivity;
import com.prirevo.daledou.data.ClothInfo;
import com.prirevo.qdaledou.R;

class ClothItemClickListener implements OnClickListener {
	final ClothTabFragment fragment;
	private final ClothInfo cloth;

	ClothItemClickListener(ClothTabFragment clothTabFragment, ClothInfo item) {
		fragment = clothTabFragment;
		cloth = item;
	}

	@Override
	public void onClick(View v) {
		MainActivity.getDialogManager().showLoading(R.string.dealing);
		// Each click starts a separate thread, so repeated taps send repeated requests.
		new Thread(new ClothExchangeTask(this, cloth)).start();
	}
}
