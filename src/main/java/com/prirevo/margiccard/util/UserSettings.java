/*
 * Mutable settings holder; GlobalState keeps one shared instance of it.
 */
package com.prirevo.margiccard.util;

public class UserSettings {
    public boolean enabled = false;
    public String name = "";
    public String tag = "";
}
