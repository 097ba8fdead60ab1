/*
 * Runs on the main handler after a captcha loads: it hides the progress bar and the loading text,
 * then puts the bitmap into the dialog's image view.
 */
package com.prirevo.leaveword.dialog;

import android.view.View;

class CaptchaShowTask implements Runnable {
	final CaptchaLoadTask task;
	CaptchaShowTask(CaptchaLoadTask captchaloadtask) {
		task = captchaloadtask;
	}

	@Override
	public void run() {
		task.dialog.progressBar.setVisibility(View.GONE);
		task.dialog.verifyLoadingView.setVisibility(View.GONE);
		task.dialog.captchaView.setImageBitmap(task.dialog.captchaBitmap);
	}
}
