/*
 * Plain holder for a friend shown in the list: number, nickname, level and selection flag.
 */
package com.prirevo.flowerhelper.model;

public class Friend {
	public String qq;
	public String nickname;
	public int level;
	public boolean selected;
}
