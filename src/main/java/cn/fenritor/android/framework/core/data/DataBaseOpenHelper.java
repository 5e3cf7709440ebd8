/*
 * Keeps one shared SQLiteDatabase in a static field and opens it lazily. getInstence reuses the
 * handle while it is open; otherwise it opens or creates the file named by the DATABASE_PATH and
 * DATABASE_NAME preferences. getSqLiteDatabase only reads the field, and setSqLiteDatabase
 * replaces it.
 */
package cn.fenritor.android.framework.core.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;

public class DataBaseOpenHelper {
	/**
	 * Null until the first getInstence or setter call, and shared by every caller.
	 */
	private static SQLiteDatabase sqLiteDatabase = null;

	public static SQLiteDatabase getInstence() {
		// A closed handle is replaced rather than reused, so a caller that closed it gets a fresh
		// one on the next call.
		if (sqLiteDatabase == null || !sqLiteDatabase.isOpen()) {
			// The two preference values are joined with no separator, so DATABASE_PATH needs a
			// trailing slash: "/data/db/" plus "app.db" opens /data/db/app.db.
			String path = String.valueOf(SharedPreferencesUtils
					.get("DATABASE_PATH"));
			String dbName = String.valueOf(SharedPreferencesUtils
					.get("DATABASE_NAME"));
			sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(path + dbName,
					null);
		}
		Log.d("11", String.valueOf(sqLiteDatabase.isOpen()));
		return sqLiteDatabase;
	}

	public static SQLiteDatabase getSqLiteDatabase() {
		// Returns the field as it is without opening anything, so the result can be null or
		// closed.
		return sqLiteDatabase;
	}

	public static void setSqLiteDatabase(SQLiteDatabase sqLiteDatabase) {
		// A handle set here is returned by getInstence for as long as it stays open.
		DataBaseOpenHelper.sqLiteDatabase = sqLiteDatabase;
	}
}
