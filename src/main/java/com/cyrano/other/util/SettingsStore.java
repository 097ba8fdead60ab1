/*
 * Wraps the default SharedPreferences. Reads go straight to prefs, while the put methods stage
 * values in one editor created on first use. commit writes that editor and keeps it, but the save
 * methods commit and then drop it, so the next put starts a new one. onSharedPreferenceChanged
 * passes changes to the listeners in reverse list order, and only while notifying is true.
 */
package com.cyrano.other.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsStore implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private List<PrefsChangeListener> listeners = null;
  private boolean notifying = false;

  private SharedPreferences prefs = null;
  /**
   * A null value means nothing is staged; putInt, putString and putBoolean all share this one
   * editor.
   */
  private SharedPreferences.Editor editor = null;

  public SettingsStore(Context context)
  {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    this.listeners = new ArrayList<PrefsChangeListener>();
  }

  public int getInt(String key, int defValue) {
    return this.prefs.getInt(key, defValue);
  }

  public String getString(String key, String defValue) {
    return this.prefs.getString(key, defValue);
  }

  public void commit()
  {
    // Does nothing if no put has run; the editor is kept afterward, so later puts go into the same
    // editor.
    if (this.editor != null)
      this.editor.commit();
  }

  public boolean getBoolean(String key, boolean defValue)
  {
    return this.prefs.getBoolean(key, defValue);
  }

  public void putInt(String key, int value) {
    if (this.editor == null) {
      this.editor = this.prefs.edit();
    }
    this.editor.putInt(key, value);
  }

  public void putString(String key, String value) {
    if (this.editor == null) {
      this.editor = this.prefs.edit();
    }
    this.editor.putString(key, value);
  }

  public void putBoolean(String key, boolean value) {
    if (this.editor == null) {
      this.editor = this.prefs.edit();
    }
    this.editor.putBoolean(key, value);
  }

  public void saveString(String key, String value) {
    putString(key, value);
    // Any values staged earlier by the put methods are committed along with this one.
    this.editor.commit();
    this.editor = null;
  }

  public void saveBoolean(String key, boolean value) {
    putBoolean(key, value);
    this.editor.commit();
    this.editor = null;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
  {
    if (!this.notifying) {
      return;
    }

    if (this.listeners != null)
      for (int i = this.listeners.size() - 1; i >= 0; --i)
        this.listeners.get(i).onChanged(prefs, key);
  }
}
