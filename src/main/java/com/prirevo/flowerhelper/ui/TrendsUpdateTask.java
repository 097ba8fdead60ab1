/*
 * Runs once trends have loaded. It builds a new adapter over the fragment's trendsList using
 * TrendViewBinder and sets it on the grid view, then shows a completion message. It touches views,
 * which Android allows only on the UI thread.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.ItemAdapter;
import com.prirevo.flowerhelper.model.FriendTrends;
import com.prirevo.qdaledou.R;

class TrendsUpdateTask implements Runnable {
	final LoadTrendsTask task;

	TrendsUpdateTask(LoadTrendsTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.fragment.trendAdapter = new ItemAdapter<FriendTrends>(
				task.fragment.context, task.fragment.trendsList,
				R.layout.flower_item_trends, new TrendViewBinder(task.fragment));
		task.fragment.gridView.setAdapter(task.fragment.trendAdapter);
		MainActivity.getDialogManager().showMessage("最新动态获取完毕，请查看！");
	}
}
