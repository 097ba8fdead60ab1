package com.cyrano.other.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirevo.qdaledou.R;

/**
 * Reuses the update layout: the download button is relabeled as cancel and the text is a fixed
 * resource.
 */
public class FirstUpdateDialogHelper {
	private View view;
	Context context;
	Button downloadButton;
	Button recommendButton;
	private TextView updateText;
	private LayoutInflater inflater;
	AlertDialog dialog;

	public FirstUpdateDialogHelper(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	private View.OnClickListener clickListener = new FirstUpdateClickListener(
			this);

	private void initView() {
		view = inflater.inflate(R.layout.common_dialog_update, null);
		recommendButton = (Button) view.findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(clickListener);
		downloadButton = (Button) view.findViewById(R.id.btn_go_download);
		downloadButton.setText(R.string.btn_cancel);
		downloadButton.setOnClickListener(clickListener);
		updateText = (TextView) view.findViewById(R.id.tv_update);
		updateText.setText(R.string.tv_update);
	}

	public void showDialog() {
		// Built once; later calls reshow the same dialog.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(
					R.drawable.icon).setTitle(R.string.first_update_title);
			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			dialog.setCanceledOnTouchOutside(false);
		}

		dialog.show();
	}
}
