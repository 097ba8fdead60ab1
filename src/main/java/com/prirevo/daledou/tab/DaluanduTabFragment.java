/*
 * Main game tab. It shows the player's info and holds the QQ input plus buttons for changing QQ,
 * brushing, the daily gift and fighting a stranger. Choosing an account in qqDialog sets the
 * static currentAccount that every task in this package reads. Choosing an account in brushDialog
 * starts a fight against the typed number. onActivityReady must run before onCreateView, because
 * initViews and the dialogs need context.
 */
package com.prirevo.daledou.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.dialog.AccountChooserDialog;
import com.cyrano.other.ui.BaseTabFragment;
import com.cyrano.other.util.SettingsStore;
import com.prirevo.daledou.data.PlayerInfo;
import com.prirevo.qdaledou.R;

public class DaluanduTabFragment extends BaseTabFragment {

	Context context;
	/**
	 * Static so the cloth and friend tabs and all worker tasks share one selected account;
	 * QqSetListener assigns it, and it is null before the first selection.
	 */
	public static AccountInfo currentAccount;
	/**
	 * Set true before the info fetch starts, so user info is requested at most once per fragment
	 * instance.
	 */
	boolean userInfoLoaded = false;
	/**
	 * Starts as an empty object; UserInfoTask replaces it with the fetched result.
	 */
	PlayerInfo userInfo = new PlayerInfo();

	private View rootView;
	private Button changeQqButton; //修改QQ按钮
	private Button brushButton; //刷QQ按钮
	private Button giftButton; //获得连续登陆奖励按钮
	private Button fightStrangerButton; //挑战陌生人按钮
	TextView userInfoView; //用户信息
	EditText qqInput; //输入QQ号码框
	SettingsStore prefs;
	AccountChooserDialog brushDialog;
	AccountChooserDialog qqDialog;

	private OnClickListener clickListener = new DaluanduClickListener(this);

	private void initViews() {

		changeQqButton = (Button) rootView.findViewById(R.id.btn_change_qq);
		changeQqButton.setOnClickListener(clickListener);

		qqInput = (EditText) rootView.findViewById(R.id.qq_num);
		// Reads context, so onActivityReady must run before onCreateView.
		prefs = new SettingsStore(context);
		qqInput.setText(prefs.getString("daledou_qq", ""));

		brushButton = (Button) rootView.findViewById(R.id.btn_brush);
		brushButton.setOnClickListener(clickListener);

		giftButton = (Button) rootView.findViewById(R.id.btn_get_gift);
		giftButton.setOnClickListener(clickListener);

		fightStrangerButton = (Button) rootView.findViewById(R.id.fight_stranger);
		fightStrangerButton.setOnClickListener(clickListener);

		userInfoView = (TextView) rootView.findViewById(R.id.userinfo);
	}

	/**
	 * Shows an error and returns false when the QQ input is empty; otherwise returns true.
	 */
	final boolean validateQq() {
		if (TextUtils.isEmpty(qqInput.getText().toString())) {
			MainActivity.getDialogManager().showMessage("被刷QQ号码不能为空！");
			return false;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				  Bundle savedInstanceState) {

		// The view is inflated once and reused; on later calls it is detached from its previous
		// parent before being returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.daledou_layout_daluandou, null);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
		return rootView;

	}

	@Override
	public void onActivityReady(Bundle savedInstanceState) {
		super.onActivityReady(savedInstanceState);
		context = getHostContext();
		// Brush dialog: picking an account starts a fight against the typed QQ via
		// QqChangeListener.
		brushDialog = new AccountChooserDialog(context);
		QqChangeListener qqChangeListener = new QqChangeListener(this);
		brushDialog.setSelectListener(qqChangeListener);

		// QQ dialog: picking an account sets currentAccount via QqSetListener.
		qqDialog = new AccountChooserDialog(context);
		QqSetListener qqSetListener = new QqSetListener(this);
		qqDialog.setSelectListener(qqSetListener);
	}

	@Override
	public void loadData() {

	}
}
