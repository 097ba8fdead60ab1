package com.cyrano.other.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.util.AppUtils;
import com.prirevo.mood.MoodPublishChecker;
import com.prirevo.qdaledou.R;

/**
 * The context must be a MainActivity. Confirming finishes that activity.
 */
public class ExitDialog extends Dialog {
	Activity activity;
	MoodPublishChecker qzoneShare;
	Button confirmButton;
	CheckBox shareCheckBox;

	public ExitDialog(Context context) {
		super(context);
		initDialog(context);
	}

	/**
	 * Initialized before the constructor body, so it is ready when initDialog calls
	 * setOnClickListener.
	 */
	private View.OnClickListener clickListener = new ExitDialogClickListener(
			this);

	private void initDialog(Context context) {
		setContentView(R.layout.common_dialog_exit);
		setTitle(R.string.exit);
		// Throws ClassCastException for any other context.
		activity = (MainActivity) context;
		qzoneShare = new MoodPublishChecker();
		shareCheckBox = (CheckBox) findViewById(R.id.qq_shoushuo);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(clickListener);
		AppUtils.initDialogView(activity, getWindow().getDecorView(), this);
		AppUtils.initView(activity, getWindow().getDecorView());
	}
}
