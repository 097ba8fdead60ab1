/*
 * Logs under one tag at debug, info and verbose level; String.valueOf makes a null message log as
 * the text "null".
 */
package com.cyrano.other.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "qdaledou";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}
}
