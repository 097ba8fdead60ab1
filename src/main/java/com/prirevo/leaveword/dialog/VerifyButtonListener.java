/*
 * Routes the verify dialog's three buttons by view id. Recommend opens a page and cancel dismisses
 * the dialog. Confirm validates the typed code, passes it with the target account to the callback,
 * then dismisses.
 */
package com.prirevo.leaveword.dialog;

import android.view.View;

import com.cyrano.other.util.AppUtils;
import com.prirevo.qdaledou.R;

class VerifyButtonListener implements View.OnClickListener {
	final VerifyDialog dialog;
	
	/**
	 * Instantiates a new verify button listener.
	 * 
	 * @param verifydialog the verifydialog
	 */
	VerifyButtonListener(VerifyDialog verifydialog) {
		dialog = verifydialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recommend:{
				AppUtils.openRecommendPage(dialog.context);
			break;
		} 
		case R.id.btn_cancel: {
			// The isShowing check keeps dismiss from running on a dialog that is already closed.
			if (dialog.dialog.isShowing()) {
				dialog.dialog.dismiss();
			}
			break;
		} 
		case R.id.btn_confirm: {
			// With an empty code, validateInput shows a hint toast and returns false, so the
			// callback is skipped and the dialog stays open.
			if (dialog.validateInput()) {
				dialog.callback.onResult(dialog.target, dialog.codeInput.getText().toString());
				if (dialog.dialog.isShowing()) {
					dialog.dialog.dismiss();
				}
			}
			break;
		} 
		default:
			break;
		}
	}
}
