/*
 * Runs on the main thread after LoadFriendsTask. It wraps the fragment's replaced friendList in a
 * new adapter, sets that on the grid and tells the user the list is ready.
 */
package com.prirevo.flowerhelper.ui;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.update.ItemAdapter;
import com.prirevo.qdaledou.R;

// 在主线程显示获取到的好友列表
class LoadFriendsResult implements Runnable {
    final LoadFriendsTask task;

    LoadFriendsResult(LoadFriendsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.friendAdapter = new ItemAdapter(task.fragment.context, task.fragment.friendList, R.layout.flower_item_friend, new FriendViewBinder(task.fragment));
        task.fragment.gridView.setAdapter(task.fragment.friendAdapter);
        MainActivity.getDialogManager().showMessage("花藤好友列表获取完毕，请查看！");
    }
}
