/*
 * Handles the cloth tab's refresh button. It shows a loading dialog, blanks the stored cloth-list
 * preference, then calls loadData.
 */
package com.prirevo.daledou.tab;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrano.helper.activity.MainActivity;

class ClothRefreshListener implements OnClickListener {
	final ClothTabFragment fragment;

	ClothRefreshListener(ClothTabFragment clothTabFragment) {
		fragment = clothTabFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.refreshButton == v) {
			MainActivity.getDialogManager().showLoading("加载包袱信息中...");
			// The saved cloth-list entry is emptied before reloading.
			fragment.prefs.saveString("daledou_cloth_list", "");
			fragment.loadData();
		}
	}
}
