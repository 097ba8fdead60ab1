package com.prirevo.daledou.data;

/**
 * <p>
 * 用户信息
 * </p>
 */
public class PlayerInfo {
	/**
	 * Only name, level and gold are shown by UserInfoDone; coins is kept as text.
	 */
	public String name;
	public int gold;
	public String coins;
	public int level;
}
