package com.cyrano.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrano.other.ui.AddEntryCallback;
import com.cyrano.other.util.AppUtils;
import com.prirevo.qdaledou.R;

/**
 * Views exist only after onCreate, so checkInput and the login button work only after the first
 * show().
 */
public class LoginDialog extends Dialog {
	private Button loginButton;
	private Context context;
	EditText passwordEdit;
	EditText usernameEdit;
	AddEntryCallback callback;

	public LoginDialog(Context context) {
		super(context);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private View.OnClickListener clickListener = new LoginDialogClickListener(
			this);

	public void setCallback(AddEntryCallback callback) {
		this.callback = callback;
	}

	/**
	 * Username is checked first, so at most one toast appears. Only length is checked, so
	 * whitespace counts as input.
	 */
	public boolean checkInput() {
		boolean result = true;
		if (usernameEdit.getText().toString().length() <= 0) {
			AppUtils.showToast(R.string.username_is_null);
			result = false;
		} else if (passwordEdit.getText().toString().length() <= 0) {
			AppUtils.showToast(R.string.pwd_is_null);
			result = false;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_login);
		usernameEdit = (EditText) findViewById(R.id.logon_user);
		passwordEdit = (EditText) findViewById(R.id.logon_pwd);
		loginButton = (Button) findViewById(R.id.btn_add_trumpet);
		loginButton.setOnClickListener(clickListener);
		setTitle(R.string.add_account);
	}

	@Override
	public void show() {
		// super.show() creates the edits on the first show. Both fields are cleared on every show.
		super.show();
		passwordEdit.setText("");
		usernameEdit.setText("");
	}
}
