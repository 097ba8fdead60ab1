/*
 * Home page and the owner of the current account. onCreate builds the shared card manager and an
 * account chooser whose listener stores the chosen account in the static account field.
 * onCreateView inflates the view once, registers a card-event listener, binds the four buttons to
 * one HomeClickListener and tries to start the shop. The lock field is shared by DrawCardTask and
 * ReceiveCardTask, so a draw and a receive never run at the same time. The listener registered
 * here is removed in onDestroy.
 */
package com.prirevo.margiccard.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.ResultListener;
import com.cyrano.other.ui.BaseTabFragment;
import com.prirevo.margiccard.api.CardEventHub;
import com.prirevo.margiccard.api.CardManager;
import com.prirevo.margiccard.api.Marker;
import com.prirevo.qdaledou.R;

import java.io.File;

/**
 * 主界面
 */
public class HomeFragment extends BaseTabFragment{

	/**
	 * 当前帐户信息
	 */
	public static AccountInfo account;

	/**
	 * 用于渲染的资源对象
	 */
	private View rootView;

	/**
	 * Host context set in onCreate. The cache path, the manager and the chooser dialog all use it.
	 */
	Context context;

	/*
	 * 数据
	 */
	static CardManager cardData;

	private Button oneDrawButton;
	private Button oneGainButton;

	/**
	 * 用户信息
	 */
	private TextView userInfoText;

	/**
	 * 商店按钮
	 */
	private Button shopButton;

	private Button changeQqButton;
	private ResultListener accountSelectListener;
	private Marker cardDataListener;
	/**
	 * Built in onCreate and shown by HomeClickListener when the switch-account button is clicked.
	 */
	AccountChooserDialog changeQqDialog;

	/**
	 * 点击监听
	 */
	private View.OnClickListener clickListener = new HomeClickListener(this);

	/**
	 * 主线程Handler
	 */
	private Handler handler = new Handler();

	/**
	 * 抽卡、收卡操作的同步锁
	 */
	Object lock = new Object();

	/**
	 * 商店初始化
	 */
	private void initShop(){
		// This is the same cache file that ShopDownloadTask writes, so the shop only starts once a
		// download has succeeded.
		File dataFile = new File(context.getCacheDir().getAbsolutePath() + "/cardinfo.js");

		// A missing file only shows a message. initShop runs only when the view is first built, so
		// a later download does not start the shop here.
		if (!dataFile.exists()) {
			MainActivity.getDialogManager().showMessage("商店数据尚未下载，请先下载商店数据！");
		}else{
			MainActivity.getDialogManager().showLoading("初始化商店中,请稍后...");

			//刷新商店
			Thread initer = new Thread(new InitDoneNotifier(this));
			// InitDoneNotifier runs on its own thread while the loading dialog is up.
			initer.start();
		}
	}

	/**
	 * 绑定按钮触发事件
	 */
	private void bindButtons(){
		oneDrawButton = ((Button)rootView.findViewById(R.id.home_btn_onechou));
		// All four buttons share one listener, which tells them apart by view id.
		oneDrawButton.setOnClickListener(this.clickListener);
		//一键收卡
		this.oneGainButton = ((Button)this.rootView.findViewById(R.id.home_btn_onegaincard));
		this.oneGainButton.setOnClickListener(this.clickListener);
		//用户信息
		this.userInfoText = ((TextView)this.rootView.findViewById(R.id.home_userinfo));
		//商店按钮
		this.shopButton = ((Button)this.rootView.findViewById(R.id.btn_shop));
		this.shopButton.setOnClickListener(this.clickListener);
		//切换账号
		this.changeQqButton = ((Button)this.rootView.findViewById(R.id.btn_changeqq));
		this.changeQqButton.setOnClickListener(this.clickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.margic_layout_home, null);

			// Registered only when rootView is first created, so the hub holds one listener per
			// fragment, and onDestroy removes it.
			registerCardListener();
			// 各种按钮的绑定和初始化
			bindButtons();
			// The buttons are bound before initShop, so they are usable even when the shop data is
			// missing.
			initShop();
		} else {
			// 复用时先从原父视图中移除
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化创建
	 */
	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
		context = getHostContext();
		// The manager gets this page's handler. context must already be set on the line above.
		cardData = CardManager.getInstance(context, handler);

		// 切换账号对话框
		changeQqDialog = new AccountChooserDialog(context);
		// On a choice, this listener sets account and starts DataRefreshTask. account stays null
		// until the first choice.
		accountSelectListener = new ShopInitListener(this);
		changeQqDialog.setSelectListener(accountSelectListener);
	}

	/**
	 * 注册卡片数据监听
	 */
	public void registerCardListener(){
		cardDataListener = new CardListenerImpl(this);
		CardEventHub.getInstance().addListener(this.cardDataListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Released with the page, so the process-wide hub does not keep it.
		CardEventHub.getInstance().removeListener(this.cardDataListener);
	}
}
