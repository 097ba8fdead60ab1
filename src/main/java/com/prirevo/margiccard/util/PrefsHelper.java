/*
 * Wraps the default SharedPreferences of the given context, reads string values and relays change
 * events to its own list of PrefChangeListener objects.
 */
package com.prirevo.margiccard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PrefsHelper implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    private List listeners = null;
    /**
     * Gate for onSharedPreferenceChanged: while it is false, changes are not passed on.
     */
    private boolean notifying = false;

    public PrefsHelper(Context ctx) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        this.listeners = new ArrayList();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public String getStringPref(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Listeners run only while notifying is set, from the last one in the list to the first.
        if (this.notifying && this.listeners != null) {
            for (int i = this.listeners.size() - 1; i >= 0; i--) {
                ((PrefChangeListener) this.listeners.get(i)).onPrefChanged(prefs, key);
            }
        }
    }
}
