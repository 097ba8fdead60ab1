/*
 * Loads a captcha bitmap for the target account's session on a background thread and stores it on
 * the dialog. When a bitmap arrives, it posts a CaptchaShowTask to the main handler to display it.
 */
package com.prirevo.leaveword.dialog;

import com.cyrano.other.model.AccountInfo;
import com.cyrano.other.application.ApplicationConfig;

class CaptchaLoadTask implements Runnable {
	final VerifyDialog dialog;
	private final AccountInfo target;
	CaptchaLoadTask(VerifyDialog verifydialog, AccountInfo accountinfo) {
		dialog = verifydialog;
		this.target = accountinfo;
	}

	@Override
	public void run() {
		dialog.captchaBitmap = dialog.sender.loadCaptcha(target.session);
		// A null bitmap posts nothing, so the dialog's loading views stay visible.
		if(dialog.captchaBitmap != null){
			ApplicationConfig.getMainHandler().post(new CaptchaShowTask(this));
		}
	}
}
