/*
 * Keeps QQ numbers with a selected flag through the content provider at
 * HelperProvider.flowerHelpqqUri, reading, checking, inserting, deleting and updating rows keyed
 * by the qqnum column. The flag is stored as 1 or 0, and 1 is read back as selected. addFriend
 * builds on isAbsent and updateSelected. Before that, when FlowerFragment.currentQq is set, it
 * first clears the flag on that number. Each method works through the caller's Context and closes
 * any cursor it opens.
 */
package com.prirevo.flowerhelper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyrano.other.model.QqAccount;
import com.cyrano.other.provider.HelperProvider;
import com.prirevo.flowerhelper.ui.FlowerFragment;

import java.util.ArrayList;
import java.util.List;

public class FriendDatabase {

	/**
	 * 获取所有好友信息,可选域为qqnum和isselected
	 * 
	 * @param context
	 * @return List<QqAccount>
	 */
	public static List getFriends(Context context) {
		List friends = new ArrayList<QqAccount>();
		Cursor cursor = context.getContentResolver().query(HelperProvider.flowerHelpqqUri,
				new String[] {
				"qqnum",
				"isselected", }, null, null, null);
		// Each row becomes a QqAccount; an isselected value other than 1, such as 0 or 2, maps to
		// false, and an empty result returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				String qq = cursor
						.getString(cursor
								.getColumnIndex("qqnum"));
				int isSelected = cursor
						.getInt(cursor
								.getColumnIndex("isselected"));
				QqAccount account = new QqAccount();
				account.qq = qq;
				if (isSelected == 1) {
					account.selected = true;
				} else {
					account.selected = false;
				}
				friends.add(account);

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return friends;
	}

	/**
	 * 检查指定QQ是否已经存在
	 * @param context
	 * @param qq
	 * @return true/false
	 */
	public static boolean isAbsent(Context context, String qq) {
		Cursor cursor = context.getContentResolver().query(HelperProvider.flowerHelpqqUri,
				new String[] {
				"qqnum" }, 
				"qqnum=?",
				new String[] { qq }, null);
		// A query with no matching row means the number is not stored yet, so the method reports
		// it as absent with true.
		if (!cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return true;
		}
		else {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
	}
	/**
	 * 添加好友
	 * @param context
	 * @param qq
	 * @param selected
	 * @return
	 */
	public static boolean addFriend(Context context, String qq, boolean selected) {
		// The previous current number, if any, is unselected, so the confirmed one is the stored
		// selection.
		if (FlowerFragment.currentQq != null) {
			updateSelected(context, FlowerFragment.currentQq, false);
		}
		// A new number is inserted with the requested flag, and the result is true only when the
		// provider returns a row Uri.
		if(isAbsent(context, qq)) {
			
			ContentValues values = new ContentValues();
			values.put("qqnum", qq);
			if (selected) {
				values.put("isselected", 1);
			} else {
				values.put("isselected", 0);
			}

			Uri result = context.getContentResolver().insert(HelperProvider.flowerHelpqqUri,
					values);
			if(null != result) {
				return true;
			} else {
				return false;
			}
		} else { // Already saved: its own selected state is updated.
			updateSelected(context, qq, selected);
			// False is returned here even if the flag update succeeds, so the result means "newly
			// inserted", not "saved".
			return false;
		}
	}

	/**
	 * 删除好友记录
	 * @param context
	 * @param qq
	 * @return
	 */
	public static boolean removeFriend(Context context, String qq) {
		int count = context.getContentResolver().delete(HelperProvider.flowerHelpqqUri, 
				"qqnum=?", new String[] {qq});
		// True when the provider reports at least one deleted row for that qqnum, false when none
		// matched.
		if(count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 更新好友的选中状态
	 * @param context
	 * @param qq
	 * @param selected
	 * 
	 */
	public static boolean updateSelected(Context context, String qq, boolean selected) {
		ContentValues values = new ContentValues();
		if(selected) {
			values.put("isselected", 1);
		}
		else {
			values.put("isselected", 0);
		}
		// Updates every row whose qqnum matches and returns true when at least one row changed, so
		// an unknown number yields false.
		int count = context.getContentResolver().update(HelperProvider.flowerHelpqqUri, values,
				"qqnum =? ", new String[] {qq});
		if(count > 0)
			return true;
		else
			return false;
	}
}
