/*
 * Filled field by field by DataLoader.findAppInfo from the JSON answer; keys the answer lacks
 * leave 0 or an empty string.
 */
package com.cyrano.other.model;

/**
 * The app-info server's answer: the newest version and the day's notice.
 */
public class AppInfo {
	public int versionCode;
	public String updateInfo;
	public String downloadUrl;
	public String linkUrl;
	public String dayTitle;
	public String dayContent;
	public String dayUrl;
}
