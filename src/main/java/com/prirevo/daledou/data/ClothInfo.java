/*
 * Mutable record for one cloth entry; ClothTabFragment.addCloth merges entries that share clothId.
 */
package com.prirevo.daledou.data;

public class ClothInfo {
	public String nickname;
	public String description;
	public int clothId;
	public int count;
	public int maxCount;

}
