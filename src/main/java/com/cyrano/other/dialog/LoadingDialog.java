package com.cyrano.other.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrano.other.util.AdConfig;
import com.prirevo.qdaledou.R;

/**
 * The context must be an Activity. Its views, including the ad container, are built in the
 * constructor.
 */
public class LoadingDialog extends Dialog {
	private TextView loadingText;
	private ProgressBar progressBar;
	Button confirmButton;
	private Activity activity;
	private Button recommendButton;
	View adLayout;
	boolean adVisible = true;
	private View closeButton;

	public LoadingDialog(Context context) {
		super(context);
		initDialog(context);
	}

	private View.OnClickListener clickListener = new LoadingDialogClickListener(
			this);

	/**
	 * Needs activity to be set first, for the string and for the net.youmi.android.b instance.
	 */
	private void initViews() {
		recommendButton = (Button) findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(clickListener);
		if (AdConfig.hideRecommend) {
			recommendButton.setVisibility(View.GONE);
		}
		adLayout = findViewById(R.id.l_ad);
		closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new AdCloseClickListener(this));
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(clickListener);
		loadingText = (TextView) findViewById(R.id.loading_tv);
		loadingText.setText(this.activity.getString(R.string.tv_loading));
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// This local is the R.id.adViewLayout container. It is not the adLayout field (R.id.l_ad)
		// that the close button hides.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adViewLayout);
		net.youmi.android.b adView = new net.youmi.android.b(this.activity);
		adLayout.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void initDialog(Context context) {
		// Assigned before setContentView and initViews, which read it.
		activity = (Activity) context;
		setTitle(R.string.app_name);
		setContentView(R.layout.common_dialog_loading);
		initViews();
	}

	/**
	 * A String is shown as text and an Integer as a string resource id. Example: Integer 2131
	 * becomes "2131", then 2131, then setText(int). Any other type keeps the previous text. The
	 * progress bar is hidden.
	 */
	public void showMessage(Object msg) {
		if (msg instanceof String) {
			loadingText.setText(msg.toString());
		} else if (msg instanceof Integer) {
			loadingText.setText(Integer.parseInt(msg.toString()));
		}
		progressBar.setVisibility(View.GONE);
		// Checked again on every show, so a flag set after construction still applies. Nothing
		// here makes the button visible again.
		if (AdConfig.hideRecommend) {
			recommendButton.setVisibility(View.GONE);
		}
		show();
	}

	/**
	 * Same message rules as showMessage, but the progress bar is shown.
	 */
	public void showLoading(Object msg) {

		if (msg instanceof String) {
			loadingText.setText(msg.toString());
		} else if (msg instanceof Integer) {
			loadingText.setText(Integer.parseInt(msg.toString()));
		}

		progressBar.setVisibility(View.VISIBLE);
		if (AdConfig.hideRecommend) {
			recommendButton.setVisibility(View.GONE);
		}
		show();
	}
}
