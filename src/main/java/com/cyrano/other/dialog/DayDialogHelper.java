package com.cyrano.other.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrano.other.model.AppInfo;
import com.prirevo.qdaledou.R;

/**
 * Builds the day dialog's view once, then creates the AlertDialog lazily on the first showDialog
 * call.
 */
public class DayDialogHelper {
	private View view;
	Context context;
	Button confirmButton;
	Button recommendButton;
	private TextView updateText;
	private LayoutInflater inflater;
	AlertDialog dialog;
	AppInfo info;

	public DayDialogHelper(Context context, AppInfo info) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.info = info;
		initView();
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView wires the buttons.
	 */
	private View.OnClickListener clickListener = new DayDialogClickListener(
			this);

	private void initView() {
		view = inflater.inflate(R.layout.common_dialog_day, null);
		recommendButton = (Button) view.findViewById(R.id.btn_recommend);
		recommendButton.setOnClickListener(clickListener);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(clickListener);
		updateText = (TextView) view.findViewById(R.id.tv_update);
		// With no dayTitle the layout's own text stays. With a title but no content,
		// no_dayexercise is shown instead. Example: title "A", content "B" gives "A\nB".
		if (!TextUtils.isEmpty(info.dayTitle)) {
			if (!TextUtils.isEmpty(info.dayContent)) {
				updateText.setText(info.dayTitle + "\n" + info.dayContent);
			} else {
				updateText.setText(context.getString(R.string.no_dayexercise));
			}
		}
	}

	public void showDialog() {
		// Later calls reuse the same dialog and view.
		if (dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(
					R.drawable.icon).setTitle(R.string.day_title);
			dialog = builder.create();
			dialog.setView(view, 0, 0, 0, 0);
			// Only outside touches are ignored; the buttons close the dialog.
			dialog.setCanceledOnTouchOutside(false);
		}

		dialog.show();
	}
}
