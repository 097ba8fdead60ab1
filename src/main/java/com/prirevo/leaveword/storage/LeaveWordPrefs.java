/*
 * Keeps three leave-word settings in a SettingsStore under fixed keys and reads them back into a
 * LeaveWordSettings, falling back to an empty string and zeros when a key is unset. saveSettings
 * writes all three and then commits.
 */
package com.prirevo.leaveword.storage;

import android.content.Context;

import com.cyrano.other.util.SettingsStore;
import com.prirevo.leaveword.model.LeaveWordSettings;

/**
 * Stores the leaveword plugin settings.
 */
public class LeaveWordPrefs {

    public static void loadSettings(Context context, LeaveWordSettings settings) {
        SettingsStore sp = new SettingsStore(context);
        settings.friendQq = sp.getString("friendqq", "");
        settings.amount = sp.getInt("leavewordamount", 0);
        settings.time = sp.getInt("leavewordtime", 0);
    }

    public static void saveSettings(Context context, String friendQq, int amount, int time) {
        SettingsStore sp = new SettingsStore(context);
        sp.putString("friendqq", friendQq);
        sp.putInt("leavewordamount", amount);
        sp.putInt("leavewordtime", time);
        sp.commit();
    }

    /**
     * Math.random is below 1, so a positive bound gives 0 up to bound-1; for example, bound 5
     * gives 0 to 4, and bound 0 always gives 0.
     */
    public static int randomInt(int bound) {
        return (int)(Math.random() * bound);
    }

}
