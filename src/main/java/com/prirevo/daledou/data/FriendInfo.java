/*
 * Mutable record for one friend row; FriendChallengeTask sets challengesLeft to 0.
 */
package com.prirevo.daledou.data;

public class FriendInfo {
	public String nickname;
	public String friendQq;
	public int level;
	public int challengesLeft;
}
