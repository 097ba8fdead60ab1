// Stand-in for the ad SDK's AdManager (an outside ad service, not rebuilt here): init only records
// that it was called, so the app starts without the SDK.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static boolean initialized;

	public static void init(Context context, String appId, String appSecret, int interval, boolean testMode) {
		initialized = true;
	}
}
