/*
 * Groups one friend's name with a list of that friend's trend records, each a string triple.
 */
package com.prirevo.flowerhelper.model;

import java.util.ArrayList;
import java.util.List;

/* 好友动态 */
public class FriendTrends {
	public String name;
	public List<String[]> trends = new ArrayList<String[]>();   //使用数组保存：时间，类型，等级
}
