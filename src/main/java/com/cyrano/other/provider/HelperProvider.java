/*
 * Serves five SQLite tables from one database through content URIs that are built from an
 * authority. initAuthority must run before any call, because it fills the static matcher and the
 * public URI fields; until then every lookup returns NO_MATCH and each operation throws. Each
 * operation turns the match code into a table name: odd codes address a whole table and even codes
 * a single row, whose id is the second path segment. Insert, update and delete call notifyChange,
 * and query registers its cursor for those notifications.
 */
package com.cyrano.other.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class HelperProvider extends ContentProvider {
	/**
	 * Static, so its patterns are shared by every provider instance; match returns
	 * UriMatcher.NO_MATCH for any URI it has no pattern for.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * A null value means initAuthority has not run yet; the value also guards that method against
	 * running twice.
	 */
	private static String authority = null;

	private SQLiteOpenHelper dbHelper;

	/**
	 * These URI fields stay null until initAuthority runs; insert uses them as the base for the
	 * row URIs it returns.
	 */
	public static Uri leaveContentUri = null;

	public static Uri weiboInfoUri = null;

	public static Uri trumpetInfoUri = null;
	public static Uri dredgeUri = null;
	public static Uri flowerHelpqqUri = null;

	public static void initAuthority(String authority) {
		// Only the first call has any effect: a later call with a different authority is ignored,
		// and the matcher and URIs keep the first one.
		if (HelperProvider.authority == null) {
			HelperProvider.authority = authority;
			leaveContentUri = Uri.parse(new StringBuilder("content://").append(HelperProvider.authority)
					.append("/leave_content").toString());
			uriMatcher.addURI(HelperProvider.authority, "leave_content", 5);
			uriMatcher.addURI(HelperProvider.authority, "leave_content/#", 6);

			weiboInfoUri = Uri.parse(new StringBuilder("content://").append(HelperProvider.authority)
					.append("/weibo_info").toString());
			uriMatcher.addURI(HelperProvider.authority, "weibo_info", 1);
			uriMatcher.addURI(HelperProvider.authority, "weibo_info/#", 2);

			trumpetInfoUri = Uri.parse(new StringBuilder("content://").append(HelperProvider.authority)
					.append("/trumpet_info").toString());
			uriMatcher.addURI(HelperProvider.authority, "trumpet_info", 3);
			uriMatcher.addURI(HelperProvider.authority, "trumpet_info/#", 4);
			
			dredgeUri = Uri.parse(new StringBuilder("content://").append(HelperProvider.authority).append("/dredge")
					.toString());
			uriMatcher.addURI(HelperProvider.authority, "dredge", 7);
			uriMatcher.addURI(HelperProvider.authority, "dredge/#", 8);
			
			flowerHelpqqUri = Uri.parse(new StringBuilder("content://").append(HelperProvider.authority).append("/flower_helpqq")
					.toString());
			uriMatcher.addURI(HelperProvider.authority, "flower_helpqq", 9);
			uriMatcher.addURI(HelperProvider.authority, "flower_helpqq/#", 10);
		}
	}

	/**
	 * For row URIs the id is joined to the caller's where clause, so only matching rows in that
	 * single row are deleted; args still bind only to placeholders inside where.
	 */
	public int delete(Uri uri, String where, String[] args) {
		String num;
		int count = 0;
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.delete("weibo_info", where, args);
			break;
		case 2:
			num = uri.getPathSegments().get(1);
			count = db.delete("weibo_info",
					TextUtils.isEmpty(where) ? new StringBuilder("id=").append(num).toString()
							: new StringBuilder("id=").append(num).append(" AND(").append(where).append(")")
									.toString(), args);

			break;
		case 3:
			count = db.delete("trumpet_info", where, args);
			break;
		case 4:
			num = uri.getPathSegments().get(1);
			count = db.delete("trumpet_info",
					TextUtils.isEmpty(where) ? new StringBuilder("id=").append(num).toString()
							: new StringBuilder("id=").append(num).append(" AND(").append(where).append(")")
									.toString(), args);

			break;
		case 5:
			count = db.delete("leave_content", where, args);
			break;
		case 6:
			num = uri.getPathSegments().get(1);
			count = db.delete("leave_content",
					TextUtils.isEmpty(where) ? new StringBuilder("id=").append(num).toString()
							: new StringBuilder("id=").append(num).append(" AND(").append(where).append(")")
									.toString(), args);

			break;
		case 7:
			count = db.delete("dredge", where, args);
			break;
		case 8:
			num = uri.getPathSegments().get(1);
			count = db.delete("dredge",
					TextUtils.isEmpty(where) ? new StringBuilder("id=").append(num).toString()
							: new StringBuilder("id=").append(num).append(" AND(").append(where).append(")").toString(), 
							args);

			break;
		case 9:
			count = db.delete("flower_helpqq", where, args);
			break;
		case 10:
			num = uri.getPathSegments().get(1);
			count = db.delete("flower_helpqq",
					TextUtils.isEmpty(where) ? new StringBuilder("id=").append(num).toString()
							: new StringBuilder("id=").append(num).append(" AND(").append(where).append(")").toString(), 
							args);

			break;
		default:
			throw new IllegalArgumentException(new StringBuilder("Cannot delete from URL: ").append(uri).toString());
		}
		// Observers of the given URI are notified after every matched delete, even when count is
		// 0.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * "dir" types describe a whole table and "item" types a single row.
	 */
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/weibo_info";
		case 2:
			return "vnd.android.cursor.item/weibo_info";
		case 3:
			return "vnd.android.cursor.dir/trumpet_info";
		case 4:
			return "vnd.android.cursor.item/trumpet_info";
		case 5:
			return "vnd.android.cursor.dir/leave_content";
		case 6:
			return "vnd.android.cursor.item/leave_content";
		case 7:
			return "vnd.android.cursor.dir/dredge";
		case 8:
			return "vnd.android.cursor.item/dredge";
		case 9:
			return "vnd.android.cursor.dir/flower_helpqq";
		case 10:
			return "vnd.android.cursor.item/flower_helpqq";
		}
		// Reached for any unmatched URI, including every URI before initAuthority has run.
		throw new IllegalArgumentException("Unknown URL");
	}

	/**
	 * Only whole-table URIs are accepted; an insert at a row URI such as dredge/5 throws.
	 */
	public Uri insert(Uri uri, ContentValues values) {
		String table = "";
		Uri tableUri = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			table = "weibo_info";
			tableUri = weiboInfoUri;
			break;
		case 3:
			table = "trumpet_info";
			tableUri = trumpetInfoUri;
			break;
		case 5:
			table = "leave_content";
			tableUri = leaveContentUri;
			break;
		case 7:
			table = "dredge";
			tableUri = dredgeUri;
			break;
		case 9:
			table = "flower_helpqq";
			tableUri = flowerHelpqqUri;
			break;	
		default:
			throw new IllegalArgumentException(new StringBuilder("Cannot insert into URL: ").append(uri).toString());
		}

		ContentValues v;
		// A new ContentValues is built from the caller's values, or an empty one when values is
		// null.
		if (values != null)
			v = new ContentValues(values);
		else {
			v = new ContentValues();
		}

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// SQLite cannot insert a row with no columns, so when v is empty the "reserve" column is
		// inserted as NULL; every table defines that column for this purpose.
		long rowId = db.insert(table, "reserve", v);

		if (rowId >= 0L) {
			Uri dataUri = ContentUris.withAppendedId(tableUri, rowId);
			getContext().getContentResolver().notifyChange(dataUri, null);

			return dataUri;
		}

		// A failed insert raises an exception instead of returning null.
		throw new SQLException(new StringBuilder("Failed to insert row into ").append(uri).toString());
	}

	/**
	 * Only the helper is created here; the database file is opened on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	public boolean onCreate() {
		this.dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * For row URIs the id is added with appendWhere, and the query builder ANDs it with the
	 * caller's selection.
	 */
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri)) {
		case 1:
			qb.setTables("weibo_info");
			break;
		case 2:
			qb.setTables("weibo_info");
			// appendWhere joins raw text, so these two calls produce "id=7" for a URI ending in
			// /7.
			qb.appendWhere("id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		case 3:
			qb.setTables("trumpet_info");
			break;
		case 4:
			qb.setTables("trumpet_info");
			qb.appendWhere("id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		case 5:
			qb.setTables("leave_content");
			break;
		case 6:
			qb.setTables("leave_content");
			qb.appendWhere("id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		case 7:
			qb.setTables("dredge");
			break;
		case 8:
			qb.setTables("dredge");
			qb.appendWhere("id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		case 9:
			qb.setTables("flower_helpqq");
			break;
		case 10:
			qb.setTables("flower_helpqq");
			qb.appendWhere("id=");
			qb.appendWhere(uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException(new StringBuilder("Unknown URL ").append(uri).toString());
		}

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		// No groupBy or having is used; all filtering comes from the URI id and the selection.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		if (c == null) {
			Log.v("QUERY", "query failed!");
		} else {
			// Ties the cursor to this URI so a later notifyChange from insert, update or delete
			// reaches its observers.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return c;
	}

	/**
	 * Unlike delete, row URIs here drop the caller's where and args and update by id alone.
	 */
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		int count = 0;
		long rowId = 0L;
		int match = uriMatcher.match(uri);

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		switch (match) {
		case 1:
			count = db.update("weibo_info", values, where, args);
			break;
		case 2:
			// The "#" pattern guarantees digits; an id too large for a long makes parseLong throw
			// NumberFormatException.
			rowId = Long.parseLong(uri.getPathSegments().get(1));

			count = db.update("weibo_info", values, "id=" + rowId, null);

			break;
		case 3:
			count = db.update("trumpet_info", values, where, args);
			break;
		case 4:
			rowId = Long.parseLong(uri.getPathSegments().get(1));

			count = db.update("trumpet_info", values, "id=" + rowId, null);

			break;
		case 5:
			count = db.update("leave_content", values, where, args);
			break;
		case 6:
			rowId = Long.parseLong(uri.getPathSegments().get(1));

			count = db.update("leave_content", values, "id=" + rowId, null);

			break;
		case 7:
			count = db.update("dredge", values, where, args);
			break;
		case 8:
			rowId = Long.parseLong(uri.getPathSegments().get(1));

			count = db.update("dredge", values, "id=" + rowId, null);

			break;
		case 9:
			count = db.update("flower_helpqq", values, where, args);
			break;
		case 10:
			rowId = Long.parseLong(uri.getPathSegments().get(1));

			count = db.update("flower_helpqq", values, "id=" + rowId, null);

			break;
		default:
			// Unmatched URIs throw UnsupportedOperationException here, whereas the other
			// operations throw IllegalArgumentException.
			throw new UnsupportedOperationException(new StringBuilder("Cannot update URL: ").append(uri).toString());
		}

		// rowId stays 0 for whole-table updates, so the logged id is only meaningful for row URIs.
		Log.v("UPDATE", new StringBuilder("*** notifyChange() rowId: ").append(rowId).append(" url ").append(uri)
				.toString());

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Creates the five tables; each has an autoincrement id and a spare reserve column.
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Uses the file "helper.db" at schema version 1; the onCreate below runs only when
			// that file does not exist yet.
			super(context, "helper.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE weibo_info (id INTEGER PRIMARY KEY AUTOINCREMENT, reserve TEXT)");
			db.execSQL("CREATE TABLE trumpet_info (id INTEGER PRIMARY KEY AUTOINCREMENT, reserve TEXT)");
			// leave_content and flower_helpqq have extra data columns; the other three tables hold
			// only id and reserve.
			db.execSQL("CREATE TABLE leave_content (id INTEGER PRIMARY KEY AUTOINCREMENT, leave_content TEXT, is_checked INTEGER, reserve TEXT)");
			db.execSQL("CREATE TABLE dredge (id INTEGER PRIMARY KEY AUTOINCREMENT, reserve TEXT)");
			db.execSQL("CREATE TABLE flower_helpqq (id INTEGER PRIMARY KEY AUTOINCREMENT, qqnum TEXT, isselected INTEGER, reserve TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
