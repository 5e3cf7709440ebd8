/*
 * Opens the bundled database read-only and keeps the handle, which callers query through
 * getDatabase and release with closeDatabase. getDatabase returns null until openDatabase has
 * succeeded.
 */
package cn.fenritor.android.framework.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.fenritor.android.framework.core.data.Initialization;

/**
 * 打开本地数据库（启动时由Initialization复制到DATABASE_PATH的库，含省市区表hat_province、hat_city、hat_area）
 */
public class DBManager {
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		String path = Initialization.DATABASE_PATH;
		// Falls back to the app-private "database" directory when no path has been set.
		if (path == null) {
			path = context.getDir("database", Context.MODE_PRIVATE).getPath();
		}
		database = SQLiteDatabase.openDatabase(path + Initialization.DATABASE_NAME, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
