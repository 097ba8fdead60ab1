package com.prirevo.daledou.data;

/**
 * <p>
 * 用户信息
 * </p>
 */
public class PlayerInfo {
	/**
	 * Only name, level and gold are shown by UserInfoDone; title (the rank title) is kept as text.
	 */
	public String name;
	public int gold;
	public String title;
	public int level;
}
