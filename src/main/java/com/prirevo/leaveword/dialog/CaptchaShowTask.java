package com.prirevo.leaveword.dialog;

/**
 * Runs on the main thread. It changes the loading views' visibility and shows the fetched bitmap.
 */
class CaptchaShowTask implements Runnable {
	final CaptchaLoadTask task;
	CaptchaShowTask(CaptchaLoadTask captchaloadtask) {
		task = captchaloadtask;
	}

	@Override
	public void run() {
		task.dialog.progressBar.setVisibility(8);
		task.dialog.verifyLoadingView.setVisibility(8);
		task.dialog.captchaView.setImageBitmap(task.dialog.captchaBitmap);
	}
}
