/*
 * Reads and writes leave-word rows through a content provider URI, storing one content string per
 * row with an is_checked flag kept as 1 or 0. queryAll maps every row into LeaveWordItem objects.
 * insert calls isAbsent first and skips duplicates, so the content text acts as the key that
 * delete and updateChecked match on. Each method makes its own resolver call, and no state is kept
 * between calls.
 */
package com.prirevo.leaveword.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyrano.other.provider.HelperProvider;
import com.prirevo.leaveword.model.LeaveWordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access layer for leave word content.
 */
public class LeaveWordDao {

    /**
     * Returns a raw List of LeaveWordItem that is empty when the provider has no rows; any
     * is_checked value other than 1 reads as false.
     */
    public static List queryAll(Context context) {
        List list = new ArrayList();
        String[] cols = {"leave_content", "is_checked"};
        Cursor cursor = context.getContentResolver().query(HelperProvider.leaveContentUri, cols, null, null, null);
        // moveToFirst is false on an empty result, so the do-while body runs only when at least
        // one row exists.
        if (cursor.moveToFirst()) {
            do {
                String content = cursor.getString(cursor.getColumnIndex("leave_content"));
                int checked = cursor.getInt(cursor.getColumnIndex("is_checked"));
                LeaveWordItem item = new LeaveWordItem();
                if (checked == 1) {
                    item.checked = true;
                } else {
                    item.checked = false;
                }
                item.content = content;
                list.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }

    /**
     * True when no row has exactly this content. insert checks this first, so content works as
     * the row key for delete and updateChecked.
     */
    public static boolean isAbsent(Context context, String content) {
        boolean absent;
        Cursor cursor = context.getContentResolver().query(HelperProvider.leaveContentUri,
                new String[]{"leave_content"}, "leave_content=?", new String[]{content}, null);
        if (cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            absent = false;
        } else {
            if (cursor != null) cursor.close();
            absent = true;
        }
        return absent;
    }

    /**
     * Returns false both when the content already exists and when the provider insert returns
     * null, and true only after a new row is added.
     */
    public static boolean insert(Context context, String content, boolean isChecked) {
        boolean result = false;
        if (isAbsent(context, content)) {
            ContentValues cv = new ContentValues();
            cv.put("leave_content", content);
            if (isChecked) {
                cv.put("is_checked", 1);
            } else {
                cv.put("is_checked", 0);
            }
            if (context.getContentResolver().insert(HelperProvider.leaveContentUri, cv) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Removes the rows whose content equals the argument exactly; returns true if at least one row
     * was deleted.
     */
    public static boolean delete(Context context, String content) {
        int deleted = context.getContentResolver().delete(HelperProvider.leaveContentUri,
                "leave_content=?", new String[]{content});
        return deleted > 0;
    }

    /**
     * Changes only the flag on matching rows; returns false when no row has this content, and
     * never adds a row.
     */
    public static boolean updateChecked(Context context, String content, boolean isChecked) {
        ContentValues cv = new ContentValues();
        if (isChecked) {
            cv.put("is_checked", 1);
        } else {
            cv.put("is_checked", 0);
        }
        int rows = context.getContentResolver().update(HelperProvider.leaveContentUri,
                cv, "leave_content =? ", new String[]{content});
        return rows > 0;
    }
}
