/*
 * Callback that SettingsStore invokes with the preferences and the changed key.
 */
package com.cyrano.other.util;

import android.content.SharedPreferences;

public interface PrefsChangeListener
{
  void onChanged(SharedPreferences prefs, String key);
}
