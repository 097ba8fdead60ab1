package com.cyrano.other.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.ui.EntryActionCallback;
import com.cyrano.other.update.DataLoader;
import com.cyrano.other.util.AppUtils;
import com.prirevo.qdaledou.R;

public class VerifyDialogHelper {

	private View view;
	Context context;
	Button cancelButton;
	Button confirmButton;
	Button recommendButton;
	ProgressBar progressBar;
	EditText codeEdit;
	ImageView imageView;
	AlertDialog dialog;
	TextView loadingText;
	DataLoader appService;

	public VerifyDialogHelper(Context context, AccountInfo account,
			String verifyToken, String verifyUrl, DataLoader appService,
			EntryActionCallback callback) {
		this.account = account;
		this.context = context;
		this.verifyToken = verifyToken;
		this.verifyUrl = verifyUrl;
		inflater = LayoutInflater.from(context);
		this.verifyCallback = callback;
		this.appService = appService;
		initView();
	}

	private View.OnClickListener clickListener = new VerifyDialogClickListener(
			this);
	AccountInfo account;
	private LayoutInflater inflater;
	String verifyUrl;
	String verifyToken;
	EntryActionCallback verifyCallback;

	private void initView() {
		view = inflater.inflate(R.layout.dialog_verify, null);
		recommendButton = (Button) view.findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(clickListener);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(clickListener);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(clickListener);
		codeEdit = (EditText) view.findViewById(R.id.et_verify);
		codeEdit.setText("");
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		imageView = (ImageView) view.findViewById(R.id.img_verify);
		loadingText = (TextView) view.findViewById(R.id.tv_verify_loading);
	}

	/**
	 * Written by the loader thread and read on the main thread by VerifyImageShowTask.
	 */
	Bitmap bitmap;
	/**
	 * Each load clears the typed code, so a new image never pairs with an old answer.
	 */
	private void loadVerifyImage() {
		codeEdit.setText("");
		imageView.setImageBitmap(null);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		new Thread(new VerifyImageLoadTask(this)).start();
	}

	final boolean checkInput() {
		boolean result = true;
		// An empty code shows a toast and keeps the dialog open.
		if (TextUtils.isEmpty(codeEdit.getText().toString())) {
			AppUtils.showToast(R.string.leave_verify);
			result = false;
		}
		return result;
	}

	public void showDialog() {

		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(
					R.drawable.icon).setTitle(R.string.leave_verify);

			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.setCanceledOnTouchOutside(false);
		}
		// The image is fetched again on every show, after the dialog is visible.
		dialog.show();
		loadVerifyImage();

	}
}
