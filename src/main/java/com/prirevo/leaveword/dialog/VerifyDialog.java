package com.prirevo.leaveword.dialog;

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
import com.cyrano.other.util.AppUtils;
import com.prirevo.leaveword.net.LeaveWordSubmitter;
import com.prirevo.leaveword.page.ResultCallback;
import com.prirevo.qdaledou.R;

/**
 * The Class VerifyDialog.
 */
public class VerifyDialog{
	
	/** The codeInput. */
	EditText codeInput;
	
	/** The context. */
	Context context;
	
	/** The dialog. */
	AlertDialog dialog;
	
	/** The view. */
	private View dialogView;
	
	/** The recommend button. */
	private Button recommendButton;
	
	/** The cancel button. */
	private Button cancelButton;
	
	/** The confirm button. */
	private Button confirmButton;
	
	/** The target. */
	AccountInfo target;

	/** The captcha view. */
	ImageView captchaView;
	
	/** The captcha bitmap. */
	Bitmap captchaBitmap;
	
	/** The progress bar. */
	ProgressBar progressBar;
	
	/** The verify loading view. */
	TextView verifyLoadingView;
	
	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The button listener. */
	private View.OnClickListener buttonListener = new VerifyButtonListener(this);
	
	/** The callback. */
	ResultCallback callback;
	
	/** The sender. */
	LeaveWordSubmitter sender;
	
	/**
	 * Instantiates a new verify dialog.
	 * 
	 * @param context the context
	 * @param callback the callback
	 * @param target the target
	 * @param sender the sender
	 */
	public VerifyDialog(Context context, ResultCallback callback, AccountInfo target, LeaveWordSubmitter sender) {
		super();
		this.context = context;
		this.target = target;
		this.sender = sender;
		// The inflater must be set before initViews, which uses it.
		inflater = LayoutInflater.from(context);
		this.callback = callback;
		
		initViews();
	}
	
	/**
	 * Inits the views.
	 */
	private void initViews() {
		dialogView = inflater.inflate(R.layout.dialog_verify, null);
		
		recommendButton = (Button) dialogView.findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(buttonListener);
		
		cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(buttonListener);
		
		confirmButton = (Button) dialogView.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(buttonListener);
		
		codeInput = (EditText) dialogView.findViewById(R.id.et_verify);
		// The one listener tells the three buttons apart by view id.
		codeInput.setText("");
		
		progressBar = (ProgressBar) dialogView.findViewById(R.id.progress);
		
		captchaView = (ImageView) dialogView.findViewById(R.id.img_verify);
		verifyLoadingView = (TextView) dialogView.findViewById(R.id.tv_verify_loading);
	}

	/**
	 * Starts the load captcha task.
	 * 
	 * @param targetAccount  the target account
	 */
	private void startCaptchaLoad(AccountInfo targetAccount) {
		// Clears the previous entry so an old code is not resubmitted with a new image.
		codeInput.setText("");
		// A new thread on every call. The fetch blocks, so it stays off the main thread.
		Thread loadThread = new Thread(new CaptchaLoadTask(this, targetAccount));
		loadThread.start();
	}
	
	/**
	 * Validates input.
	 * 
	 * @return the boolean
	 */
	final boolean validateInput() {
		
		// Only emptiness is checked. Any non-empty text passes.
		if (TextUtils.isEmpty(codeInput.getText().toString())) {
			AppUtils.showToast(R.string.leave_verify);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Shows the dialog
	 * 
	 * @param targetAccount the target account
	 */
	public void show(AccountInfo targetAccount) {
		// Built only once. Later calls show the same dialog with the same view.
		if (this.dialog == null) {
			this.dialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.leave_verify).create();
			this.dialog.setView(dialogView, 0, 0, 0, 0);
			// Touching outside does not close the dialog, so it is left only through its buttons.
			this.dialog.setCanceledOnTouchOutside(false);
		}
		this.dialog.show();
		// Runs after show, so the dialog is visible while the captcha loads.
		startCaptchaLoad(targetAccount);
	}
}
