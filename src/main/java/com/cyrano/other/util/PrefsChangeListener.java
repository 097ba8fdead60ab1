package com.cyrano.other.util;

import android.content.SharedPreferences;

/**
 * Called by SettingsStore with the preferences and the key that changed.
 */
public abstract interface PrefsChangeListener
{
  public abstract void onChanged(SharedPreferences paramSharedPreferences, String paramString);
}
