/*
 * Friend page. onCreate sets the host context, a loading dialog and the shared card manager.
 * onCreateView inflates the layout once and starts a FriendLoadTask, whose main-thread refresh
 * attaches the friend adapter. loadData shows a FriendDialog.
 */
package com.prirevo.margiccard.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyrano.other.dialog.LoadingDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.ItemAdapter;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.dialog.FriendDialog;
import com.prirevo.qdaledou.R;

/**
 * 好友一键偷卡界面
 */
public class FriendFragment extends BaseTabFragment {

	/**
	 * 需要渲染的界面
	 */
	private View rootView;

	/**
	 * 列表view
	 */
	ListView listView;

	/**
	 * Set on the main thread by FriendAdapterRefresh once the friends list has loaded. It stays
	 * null until then.
	 */
	ItemAdapter friendAdapter;

	/**
	 * Main Handler
	 */
	Handler handler = new Handler();

	Context context;

	/**
	 * 数据
	 */
	static CardManager cardData;

	/**
	 * 等待对话
	 */
	LoadingDialog progressDialog;

	/**
	 * 好友对话框
	 */
	private FriendDialog friendDialog;

	/*
	 * 初始化列表并异步加载好友
	 */
	private void initViews() {
		// The list view must be found before the loader starts, because its refresh sets the
		// adapter on this field.
		listView = ((ListView) rootView.findViewById(R.id.listview));

		// Friends load on this worker thread, so the view returns without waiting for them.
		new Thread(new FriendLoadTask(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.margic_layout_friend, null);

			initViews();
		}else{
			//分离展示视图
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		return rootView;
	}

	/**
	 * 初始化Create
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		context = getHostContext();
		progressDialog = new LoadingDialog(context);
		// The manager is built with this page's handler and stored statically, where the tasks and
		// binders read it.
		cardData = CardManager.getInstance(context, handler);
	}

	/**
	 * 显示好友对话框
	 */
	@Override
	public void loadData() {
		super.loadData();
		// Each call builds and shows a new dialog that shares this page's handler, manager and
		// loading dialog.
		this.friendDialog = new FriendDialog(this.context, this.handler, cardData, this.progressDialog);
		this.friendDialog.show();
	}
}
