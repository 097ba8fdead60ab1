/*
 * Dispatches clicks from the main tab's four buttons by view id. Changing QQ opens the account
 * dialog. Brushing first validates the typed QQ, saves it and opens the brush dialog. The gift and
 * stranger-fight actions each start a worker thread, but only when a QQ is logged in.
 */
package com.prirevo.daledou.tab;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyrano.helper.activity.MainActivity;
import com.prirevo.daledou.util.StringMatchUtil;
import com.prirevo.qdaledou.R;

class DaluanduClickListener implements OnClickListener {
	final DaluanduTabFragment fragment;

	DaluanduClickListener(DaluanduTabFragment daluanduTabFragment) {
		fragment = daluanduTabFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_change_qq:
				fragment.qqDialog.show();
				break;
			case R.id.btn_brush:
				// The typed number is saved only when non-empty, and before the dialog opens, so
				// it is restored next time initViews runs.
				if (fragment.validateQq()) {
					fragment.prefs.saveString("daledou_qq", fragment.qqInput
							.getText().toString());
					fragment.brushDialog.show();
				}
				break;
			case R.id.btn_get_gift:
				// Unlike the fight branch, no loading dialog is shown here; GiftTask posts its own
				// progress messages.
				if (StringMatchUtil.isQqLoggedIn()) {
					new Thread(new GiftTask(this)).start();
				}
				break;
			case R.id.fight_stranger:
				if (StringMatchUtil.isQqLoggedIn()) {
					MainActivity.getDialogManager().showLoading("正在挑战陌生人...");
					new Thread(new FightTask(
							this)).start();
				}
				break;
		}

	}
}
