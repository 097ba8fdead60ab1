/*
 * Callback that PrefsHelper calls with the preferences and the changed key while it is notifying.
 */
package com.prirevo.margiccard.util;

import android.content.SharedPreferences;

public interface PrefChangeListener {
    void onPrefChanged(SharedPreferences sharedPreferences, String key);
}
