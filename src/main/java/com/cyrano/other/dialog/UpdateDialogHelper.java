package com.cyrano.other.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.other.model.AppInfo;
import com.prirevo.qdaledou.R;

public class UpdateDialogHelper {
	private View view;
	Context context;
	Button downloadButton;
	Button recommendButton;
	private TextView updateText;
	private LayoutInflater inflater;
	AlertDialog dialog;

	/**
	 * info is assigned before initView, which reads updateInfo from it. clickListener is already
	 * set by its initializer.
	 */
	public UpdateDialogHelper(Context context, AppInfo info) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.info = info;
		initView();
	}

	AppInfo info;
	private View.OnClickListener clickListener = new UpdateDialogClickListener(
			this);

	private void initView() {
		view = inflater.inflate(R.layout.common_dialog_update, null);
		recommendButton = (Button) view.findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(clickListener);
		downloadButton = (Button) view.findViewById(R.id.btn_go_download);
		downloadButton.setOnClickListener(clickListener);
		updateText = (TextView) view.findViewById(R.id.tv_update);
		updateText.setText(info.updateInfo);
	}

	public void showDialog() {
		// Built once; later calls reshow the same dialog.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(
					R.drawable.icon).setTitle(R.string.update_title);

			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.setCanceledOnTouchOutside(false);
		}

		dialog.show();
	}

}
