/*
 * Shows a short toast when a connectivity broadcast says no network is left; other connectivity
 * changes pass silently.
 */
package com.cyrano.other.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.prirevo.qdaledou.R;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION; tells the user when the network is lost.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra defaults to false, so a broadcast without it never shows the toast.
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			Toast.makeText(context, R.string.network_lost, Toast.LENGTH_SHORT).show();
		}
	}
}
