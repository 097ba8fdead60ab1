/*
 * Tab page listing friends in a grid with each friend's level and remaining challenges. loadData
 * starts FriendLoadTask. FriendLoadDone builds the adapter on the main thread, and bindItem fills
 * each row with a challenge button that runs FriendChallengeTask. onActivityReady must run before
 * onCreateView, because initViews builds the LoadingDialog from context.
 */
package com.prirevo.daledou.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.dialog.LoadingDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.update.ItemBinder;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.daledou.data.FriendInfo;
import com.prirevo.daledou.util.StringMatchUtil;
import com.prirevo.qdaledou.R;

import java.util.List;

public class FriendTabFragment extends BaseTabFragment implements ItemBinder {


	/**
	 * Raw list of FriendInfo, replaced wholesale by FriendLoadTask.
	 */
	List friendList;
	/**
	 * Guards loadData so only one fetch runs at a time; cleared by FriendLoadDone or
	 * FriendLoadTask.
	 */
	boolean loading = false;

	private View rootView;
	Button refreshButton; /*加载好友列表按钮*/
	GridView gridView; /*好友列表*/
	ItemAdapter adapter;
	Context context;
	/**
	 * Shared by every row's challenge click and by FriendChallengeDone for the result text.
	 */
	LoadingDialog progressDialog;
	SettingsStore prefs;

	private OnClickListener refreshListener = new FriendRefreshListener(this);

	private void initViews() {
		// Needs context, so onActivityReady must run before onCreateView.
		progressDialog = new LoadingDialog(context);
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		refreshButton = (Button) rootView.findViewById(R.id.btn_refursh_friend);
		refreshButton.setOnClickListener(refreshListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {
		// The inflated view is kept and reused; on later calls it is detached from its old parent
		// before being returned.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.daledou_layout_friend, null);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * View-holder pattern: row views are looked up once and cached in the tag. A new click
	 * listener is attached on each bind, so the button always acts on the row's current friend.
	 */
	public void bindItem(int position, View view, FriendInfo friend) {
		FriendViewHolder holder = (FriendViewHolder) view.getTag();
		if (holder == null) {
			holder = new FriendViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.levelView = (TextView) view.findViewById(R.id.lilian);
			holder.enableView = (TextView) view.findViewById(R.id.enable);
			holder.challengeButton = (Button) view
					.findViewById(R.id.challenge);

			view.setTag(holder);
		}
		holder.nameView.setText("昵称：" + friend.nickname);
		holder.levelView.setText("等级：" + friend.level);
		holder.enableView.setText("可挑战：" + friend.challengesLeft);
		holder.challengeButton.setOnClickListener(new FriendItemClickListener(this, friend));
	}

	@Override
	public void bindView(int position, View view, Object item) {
		bindItem(position, view, (FriendInfo) item);
	}

	@Override
	public void onActivityReady(Bundle savedInstanceState) {
		super.onActivityReady(savedInstanceState);

		// context is read by initViews, so this must run before onCreateView.
		context = getHostContext();
		prefs = new SettingsStore(context);
	}

	@Override
	public void loadData() {
		// Skipped while a load is running or when no QQ is logged in.
		if (!loading && StringMatchUtil.isQqLoggedIn()) {
			loading = true;
			MainActivity.getDialogManager().showLoading("加载好友列表中...");
			new Thread(new FriendLoadTask(
					this)).start();
		}
	}

}
