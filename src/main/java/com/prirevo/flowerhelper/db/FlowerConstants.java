/*
 * Holds a fixed list of four type keys as one shared static array.
 */
package com.prirevo.flowerhelper.db;

public class FlowerConstants {
	public static final String[] types = new String[]{"rain", "love", "sun", "nutri" };
}
