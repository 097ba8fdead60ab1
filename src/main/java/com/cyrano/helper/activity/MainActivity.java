/*
 * The app's host screen: an ActivityGroup that runs each section as an embedded child activity
 * inside one container, under seven bottom tabs, a header area and an ad area. onCreate stores
 * this instance as the static currentActivity, which listeners, dialogs and child intents use as
 * their context. It then registers a connectivity receiver, applies the start state, wires the
 * views, shows tab id 0, starts a background app-info lookup and initialises the ad SDK.
 * Bottom-tab listeners call showTab with a tab id. ConfigLoader and ConfigApplier carry the lookup
 * result back to showAppDialog.
 */
package com.cyrano.helper.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrano.other.dialog.DayDialogHelper;
import com.cyrano.other.dialog.ExitDialog;
import com.cyrano.other.dialog.FirstUpdateDialogHelper;
import com.cyrano.other.dialog.LoadingDialog;
import com.cyrano.other.dialog.UpdateDialogHelper;
import com.cyrano.other.model.AppInfo;
import com.cyrano.other.provider.HelperProvider;
import com.cyrano.other.receiver.ConnectivityReceiver;
import com.cyrano.other.update.StartStateHelper;
import com.cyrano.other.util.AdConfig;
import com.cyrano.other.util.AppUtils;
import com.prirevo.daledou.activity.CenterActivity;
import com.prirevo.flowerhelper.activity.FlowerMainActivity;
import com.prirevo.leaveword.activity.LeaveWordMainActivity;
import com.prirevo.margiccard.activity.MargicCardMainActivity;
import com.prirevo.qdaledou.R;

public class MainActivity extends ActivityGroup {

	/**
	 * A shared loading dialog, rebuilt on each onCreate; getDialogManager returns null before the
	 * first one.
	 */
	private static LoadingDialog dialogManager;

	/**
	 * Null until the first onCreate, so anything that reads it must run after that.
	 */
	static Activity currentActivity;

	public static Activity getActivity() {
		return currentActivity;
	}

	private LinearLayout container = null;

	/**
	 * Filled slot by slot in initViews. updateTabSelection visits all seven, so every slot must be
	 * set before the first showTab.
	 */
	private View[] bottomTabs = new View[7];

	private UpdateDialogHelper updateDialog;

	private DayDialogHelper dayDialog;

	private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

	private StartStateHelper startStateHelper;

	/**
	 * Tab ids are not bottom-tab indexes. For example, id 7 starts MoneyActivity and selects
	 * bottomTabs[1], id 1 selects 2, and id 9 selects 5. Each child's decor view replaces the
	 * container's content. An id with no case, such as 3, still clears the container and adds
	 * nothing.
	 */
	void showTab(int tabId) {

		// Tab 8 opens the recommend page outside, so the current content stays
		if (tabId != 8) {
			container.removeAllViews();
		}
		switch (tabId) {
		case 0:
			container.addView(getLocalActivityManager()
					.startActivity("login", new Intent(currentActivity,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
					.getDecorView());
			updateTabSelection(0);
			break;
		case 1:
			container.addView(getLocalActivityManager()
					.startActivity("flower",
							new Intent(currentActivity, FlowerMainActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
					.getDecorView());
			updateTabSelection(2);
			break;
		case 4:
			container
					.addView(getLocalActivityManager()
							.startActivity("leaveword",
									new Intent(currentActivity,
											LeaveWordMainActivity.class)
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
							.getDecorView());
			updateTabSelection(3);
			break;

		case 6:
			container.addView(getLocalActivityManager()
					.startActivity("daledou",
							new Intent(currentActivity, CenterActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
					.getDecorView());
			updateTabSelection(6);
			break;
		case 7:
			container.addView(getLocalActivityManager()
					.startActivity("money", new Intent(currentActivity, MoneyActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
					.getDecorView());
			updateTabSelection(1);
			break;
		case 8:
			AppUtils.openRecommendPage(currentActivity);
			break;
		case 9:
			container.addView(getLocalActivityManager()
					.startActivity("margic",new Intent(currentActivity, MargicCardMainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).getDecorView());
			updateTabSelection(5);
			break;
		default:
			break;
		}
	}

	/**
	 * Picks at most one dialog. With ads disabled, it always shows the first-update dialog,
	 * whatever appInfo holds. Otherwise it shows an update dialog when appInfo's versionCode is
	 * higher than the installed one, for example 12 against 11. Failing that, it shows a day
	 * dialog when linkUrl is non-empty. A null appInfo with ads enabled shows nothing.
	 */
	void showAppDialog(AppInfo appInfo) {
		if(AdConfig.adsDisabled){
			new FirstUpdateDialogHelper(currentActivity).showDialog();
		}else if (appInfo != null && appInfo.versionCode > AppUtils.getVersionCode(currentActivity)) {
			updateDialog = new UpdateDialogHelper(currentActivity, appInfo);
			updateDialog.showDialog();
		} else if (appInfo != null && !TextUtils.isEmpty(appInfo.linkUrl)) {
			dayDialog = new DayDialogHelper(currentActivity, appInfo);
			dayDialog.showDialog();
		}
	}

	public static LoadingDialog getDialogManager() {
		return dialogManager;
	}

	/**
	 * Index 0 shows cyranoLayout. Any other index hides it and shows adLayout only while adVisible
	 * is set. Only bottomTabs[imageIndex] ends up selected; an out-of-range index selects none.
	 */
	private void updateTabSelection(int imageIndex) {
		for (int i = 0; i < bottomTabs.length; i++) {
			if (imageIndex == 0) {
				if (View.GONE == cyranoLayout.getVisibility()) {
					cyranoLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (imageIndex != 0
						&& cyranoLayout.getVisibility() == View.VISIBLE)
					cyranoLayout.setVisibility(View.GONE);
				if(adVisible && View.GONE == adLayout.getVisibility()){
					adLayout.setVisibility(View.VISIBLE);
				}else if(!adVisible && adLayout.getVisibility() == View.VISIBLE){
					adLayout.setVisibility(View.GONE);
				}
			}
			if (i == imageIndex) {
				bottomTabs[i].setSelected(true);
			} else {
				bottomTabs[i].setSelected(false);
			}
		}
	}

	/**
	 * Runs last in onCreate, after initViews has already created and attached the ad view.
	 */
	private void initAds() {
		net.youmi.android.AdManager.init(this,
				"YOUR_YOUMI_APP_ID",
				"YOUR_YOUMI_APP_SECRET",
				30,
				false);
	}

	/**
	 * Starts a new thread on each call; the result returns through the main handler.
	 */
	private void loadAppInfo() {
		new Thread(new ConfigLoader(this)).start();
	}

	/**
	 * The header area, visible only while bottom index 0 is selected.
	 */
	private View cyranoLayout;

	private View closeButton;

	/**
	 * Package-private so that AdCloseClickListener can hide it.
	 */
	View adLayout;

	/**
	 * Must run before showTab, which needs container, bottomTabs and both layouts. With ads
	 * disabled, the recommend image and bottomTabs[4] are hidden but still wired.
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.containerBody);
		LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adViewLayout);
		net.youmi.android.AdView adView = new net.youmi.android.AdView(this);
		adViewLayout.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cyranoLayout = findViewById(R.id.l_cyrano);
		adLayout = findViewById(R.id.l_ad);
		View imageRecommendButton = findViewById(R.id.img_recommond);
		imageRecommendButton
				.setOnClickListener(new ImageRecommendClickListener(MainActivity.this));
		if (AdConfig.adsDisabled) {
			imageRecommendButton.setVisibility(View.GONE);
		}
		findViewById(R.id.img_enter_fourm).setOnClickListener(
				new WebsiteClickListener(MainActivity.this));
		
		findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(MainActivity.this));
		closeButton = findViewById(R.id.btn_close);

		closeButton.setOnClickListener(new AdCloseClickListener(MainActivity.this));

		// The slot index here is what updateTabSelection selects, not the tab id that the slot's
		// listener sends.
		bottomTabs[0] = findViewById(R.id.bottom_login);
		bottomTabs[0].setOnClickListener(new LoginClickListener(MainActivity.this));
		bottomTabs[1] = findViewById(R.id.bottom_money);
		bottomTabs[1].setOnClickListener(new MoneyClickListener(MainActivity.this));

		bottomTabs[2] = findViewById(R.id.bottom_flower);
		bottomTabs[2].setOnClickListener(new FlowerClickListener(MainActivity.this));

		bottomTabs[3] = findViewById(R.id.bottom_leaveword);
		bottomTabs[3].setOnClickListener(new LeaveWordClickListener(MainActivity.this));

		bottomTabs[4] = findViewById(R.id.bottom_recommend);
		bottomTabs[4].setOnClickListener(new RecommendClickListener(
				MainActivity.this));
		if (AdConfig.adsDisabled) {
			bottomTabs[4].setVisibility(View.GONE);
		}
		bottomTabs[5] = findViewById(R.id.bottom_margic);
		bottomTabs[5].setOnClickListener(new MargicClickListener(MainActivity.this));
		
		bottomTabs[6] = findViewById(R.id.bottom_daledou);
		bottomTabs[6].setOnClickListener(new DaledouClickListener(MainActivity.this));
		
	}

	/**
	 * Order matters: currentActivity is set before anything builds dialogs or intents from it, and
	 * initViews runs before showTab(0).
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_main);
		currentActivity = this;
		HelperProvider.initAuthority(getApplicationContext().getPackageName());
		dialogManager = new LoadingDialog(currentActivity);

		IntentFilter mFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, mFilter);
		
		startStateHelper = new StartStateHelper(currentActivity);
		startStateHelper.applyStartState();
		
		initViews();
		showTab(0);
		loadAppInfo();
		initAds();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, one per instance.
		unregisterReceiver(connectivityReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new ExitDialog(currentActivity).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Starts true. Once the close button clears it, updateTabSelection keeps the ad area hidden
	 * for this instance.
	 */
	boolean adVisible = true;
	
 
}
