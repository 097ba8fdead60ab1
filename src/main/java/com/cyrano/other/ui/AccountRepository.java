/*
 * The static account list is the data behind this page's ItemAdapter, so a redraw only needs the
 * adapter told. The add button opens LoginDialog, whose LoginCallback appends the account and
 * starts LoginTask on a worker thread. LoginTask comes back on the main thread to showLoginResult,
 * which marks the account, shows a toast and redraws. A verify answer goes through
 * VerifyDialogHelper back into the same callback, which starts a second LoginTask with the typed
 * code.
 */
package com.cyrano.other.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrano.other.application.ApplicationConfig;
import com.cyrano.other.dialog.LoginDialog;
import com.cyrano.other.dialog.VerifyDialogHelper;
import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.update.DataLoader;
import com.cyrano.other.update.ItemAdapter;
import com.cyrano.other.update.ItemBinder;
import com.cyrano.other.util.AppUtils;
import com.prirevo.qdaledou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The login page: lists the accounts with their login state and adds them through LoginDialog.
 * Its static list is the one every account chooser reads.
 */
public class AccountRepository extends BaseTabFragment implements ItemBinder<AccountInfo>, View.OnClickListener {

	/**
	 * Static, so it outlives this fragment and other pages can read it; the adapter holds this
	 * very list, so any add shows after refresh.
	 */
	public static List<AccountInfo> accounts = new ArrayList<AccountInfo>();

	private View rootView;
	private ItemAdapter<AccountInfo> adapter;
	private LoginDialog loginDialog;
	private LoginCallback callback = new LoginCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and kept. When the pager asks again, the old view is taken off
		// its old parent first, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.common_layout_login, null);
			rootView.findViewById(R.id.btn_add_account).setOnClickListener(this);
			adapter = new ItemAdapter<AccountInfo>(getHostContext(), accounts, R.layout.common_item_login, this);
			((ListView) rootView.findViewById(R.id.listview)).setAdapter(adapter);
		} else {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The dialog is made on the first tap and reused afterwards, and it always reports to the
		// same LoginCallback.
		if (loginDialog == null) {
			loginDialog = new LoginDialog(getHostContext());
			loginDialog.setCallback(callback);
		}
		loginDialog.show();
	}

	@Override
	public void bindView(int position, View view, AccountInfo item) {
		((TextView) view.findViewById(R.id.title)).setText(item.name);
		((TextView) view.findViewById(R.id.summery)).setText(item.loggedIn ? R.string.logged_in : R.string.not_logged_in);
	}

	void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the main thread. A number that needs a verify code gets the verify dialog, whose
	 * confirm logs in again with the typed code.
	 */
	void showLoginResult(AccountInfo account, int result) {
		// LoginTask calls this on the main thread, so it may touch views. LOGIN_FAILED and any
		// other code fall to the last branch and show the session's loginMessage.
		if (result == DataLoader.LOGIN_OK) {
			account.loggedIn = true;
			AppUtils.showToast(getString(R.string.login_ok, account.name));
		} else if (result == DataLoader.LOGIN_VERIFY) {
			// The account keeps loggedIn false here; the confirmed code comes back through
			// callback.onAction, which logs in again.
			new VerifyDialogHelper(getHostContext(), account, account.session.verifyToken,
					"http://captcha.qq.com/getimage?uin=" + account.uin, ApplicationConfig.getAppService(), callback)
					.showDialog();
		} else {
			AppUtils.showToast(getString(R.string.login_failed, account.session.loginMessage));
		}
		// Redraws for every outcome, so a failed or verify-pending account still shows its
		// not-logged-in row.
		refresh();
	}
}
