/*
 * Both flags default to false, so ads and the recommend button show until StartStateHelper changes
 * them.
 */
package com.cyrano.other.util;

/**
 * Start state read by MainActivity and the dialogs; set by StartStateHelper.
 */
public class AdConfig {
	public static boolean adsDisabled = false;
	public static boolean hideRecommend = false;
}
