/*
 * Main-thread completion of ClothLoadTask. It builds a fresh ItemAdapter over the loaded
 * clothList, with the fragment as the row binder, and attaches it to the grid. It then clears the
 * loading flag and shows a done message.
 */
package com.prirevo.daledou.tab;

import com.cyrano.helper.activity.MainActivity;
import com.prirevo.qdaledou.R;
import com.cyrano.other.update.ItemAdapter;

class ClothLoadDone implements Runnable {
	final ClothLoadTask task;

	ClothLoadDone(ClothLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.adapter = new ItemAdapter(
				task.fragment.context,
				task.fragment.clothList,
				R.layout.daledou_item_cloth,
				task.fragment);
		task.fragment.gridView
				.setAdapter(task.fragment.adapter);
		// Clearing loading here lets the next loadData call start another fetch.
		task.fragment.loading = false;
		MainActivity.getDialogManager()
				.showMessage("包袱信息加载完毕！");
	}
}
