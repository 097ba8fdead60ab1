/*
 * Static helpers used by every page. Toasts and dialog messages are posted to the main handler, so
 * worker threads may call them. The text helpers read assets and fix up the bodies that
 * DataLoader.request returns. The view helpers wire the cancel and recommend buttons, and the
 * recommend button reads AdConfig.hideRecommend when its view is set up.
 */
package com.cyrano.other.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.cyrano.helper.activity.MainActivity;
import com.cyrano.other.application.ApplicationConfig;
import com.prirevo.qdaledou.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by every page. The toast and message calls may come from worker threads,
 * so they post to the main handler.
 */
public class AppUtils {
	/** The recommend page, also opened by the first-update dialog. */
	private static final String RECOMMEND_URL = "http://www.app-home.example";

	/**
	 * Uses the application context, so the toast does not depend on an activity still being shown.
	 */
	public static void showToast(final int resId) {
		ApplicationConfig.getMainHandler().post(new Runnable() {
			public void run() {
				Toast.makeText(ApplicationConfig.getAppContext(), resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	/**
	 * duration: 0 short, 1 long (Toast.LENGTH_SHORT, Toast.LENGTH_LONG).
	 */
	public static void showToast(final String text, final int duration) {
		ApplicationConfig.getMainHandler().post(new Runnable() {
			public void run() {
				Toast.makeText(ApplicationConfig.getAppContext(), text, duration).show();
			}
		});
	}

	/**
	 * kind 0 shows the text in the loading dialog and keeps it loading; 1 shows it as the final
	 * message.
	 */
	public static void showMessage(final String msg, final int kind) {
		// Any kind other than 0 is shown as the final message.
		ApplicationConfig.getMainHandler().post(new Runnable() {
			public void run() {
				if (kind == 0) {
					MainActivity.getDialogManager().showLoading(msg);
				} else {
					MainActivity.getDialogManager().showMessage(msg);
				}
			}
		});
	}

	/**
	 * Shows the result of a worker's action as the loading dialog's final message.
	 */
	public static void handleResult(Context context, Handler handler, final String message) {
		// Posts to the given handler rather than the main handler, so the handler must belong to
		// the main looper.
		handler.post(new Runnable() {
			public void run() {
				MainActivity.getDialogManager().showMessage(message);
			}
		});
	}

	public static void openUrl(Context context, String url) {
		// startActivity throws if no app can open the url.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openRecommendPage(Context context) {
		openUrl(context, RECOMMEND_URL);
	}

	/**
	 * Sends the mood text of assets/share2qzone.txt to whatever app the user picks.
	 */
	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// If the asset cannot be read, the shared text is null.
		intent.putExtra(Intent.EXTRA_TEXT, readTextFile(context, "share2qzone.txt"));
		// The intent has no new-task flag, so context must be an activity.
		context.startActivity(intent);
	}

	/**
	 * Reads an asset as UTF-8 text; null if it cannot be read.
	 */
	public static String readTextFile(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Stops when read returns -1 at the end of the asset.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// Trimmed, so whitespace around the asset text is dropped.
			return out.toString("UTF-8").trim();
		} catch (IOException e) {
			LogUtils.info("cannot read " + assetName);
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			// A failed lookup gives 0, and StartStateHelper compares it like any other version.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm" with time, else "yyyy-MM-dd".
	 */
	public static String formatTime(long millis, boolean withTime) {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(new Date(millis));
	}

	/**
	 * Turns a body read as ISO-8859-1 back into its UTF-8 text.
	 */
	public static String decodeResponse(String iso) {
		if (iso == null) {
			return null;
		}
		try {
			// A two-byte UTF-8 character read as ISO-8859-1 shows as two chars; getBytes gives
			// back the same two bytes, and UTF-8 joins them into one char again.
			return new String(iso.getBytes("ISO-8859-1"), "UTF-8");
		} catch (IOException e) {
			return iso;
		}
	}

	/**
	 * A btn_cancel inside root closes the dialog.
	 */
	public static void initDialogView(Context context, View root, final Dialog dialog) {
		// Layouts without the button are left alone.
		View cancel = root.findViewById(R.id.btn_cancel);
		if (cancel != null) {
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * A btn_recommend inside root opens the recommend page; it is hidden while
	 * AdConfig.hideRecommend is set.
	 */
	public static void initView(final Context context, View root) {
		View recommend = root.findViewById(R.id.btn_recommend);
		if (recommend != null) {
			recommend.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openRecommendPage(context);
				}
			});
			// Read once at setup, so changing the flag later does not change buttons already
			// built.
			if (AdConfig.hideRecommend) {
				recommend.setVisibility(View.GONE);
			}
		}
	}
}
