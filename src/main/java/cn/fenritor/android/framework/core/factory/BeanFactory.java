/*
 * Opens or creates an SQLite database file, wraps a service class in a ServiceProxy bound to that
 * connection, and records every service built this way in a shared Vector so closeAllService can
 * close them together. The public getBean overloads and getServiceWithSqliteSupport differ only in
 * where the database comes from: shared-preference settings, an explicit directory and name, or a
 * File. All of them end in the private getBean(Class, SQLiteDatabase). remove only drops a service
 * from the list and does not close it.
 */
package cn.fenritor.android.framework.core.factory;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.android.framework.core.commons.PropertyUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.proxy.ServiceProxy;
import cn.fenritor.android.framework.core.service.IBaseService;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * 创建并登记带数据库连接的service代理
 */
public class BeanFactory {

	private static Vector<IBaseService> listService = new Vector<IBaseService>();

	/**
	 * 关闭所有连接数据的service
	 */
	public static void closeAllService() {
		// Holding the Vector's own monitor makes the whole walk atomic against addElement in
		// getBean, since Vector's methods lock the same object.
		synchronized (listService) {
			for (Iterator<IBaseService> it = listService.iterator(); it.hasNext();) {
				IBaseService bs = it.next();
				it.remove();
				// An exception from close ends the loop, so later services stay registered.
				bs.close();
			}
		}
	}

	/**
	 * 从登记列表中移除service
	 * 
	 * @param service
	 */
	public static void remove(IBaseService service) {
		synchronized (listService) {
			for (Iterator<IBaseService> it = listService.iterator(); it.hasNext();) {
				IBaseService bs = it.next();
				if (bs.equals(service)) {
					it.remove();
					break;
				}
			}
		}
	}

	/**
	 * 通过Class获取Bean
	 * 
	 * @param c
	 * @return
	 */
	public static Object getBean(Class c) {
		// The directory and file name come from the shared-preference keys DATABASE_PATH and
		// DATABASE_NAME.
		Object service = getBean(c, SharedPreferencesUtils.get("DATABASE_PATH"), SharedPreferencesUtils.get("DATABASE_NAME"));
		return service;
	}

	/**
	 * 通过Class获取Bean
	 * 
	 * @param c
	 * @param dbDir
	 * @param dbName
	 * @return
	 */
	public static Object getBean(Class c, String dbDir, String dbName) {
		try {
			SQLiteDatabase sql = getSQLiteDatabase(dbDir, dbName);
			return getBean(c, sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object getBean(Class c, SQLiteDatabase sql) throws Exception {
		/**
		 * 创建代理
		 */
		ServiceProxy serviceProxy = new ServiceProxy();
		c.newInstance();
		Object service = serviceProxy.createProxy(c, sql);
		// The proxy must implement IBaseService, or this cast throws ClassCastException.
		listService.addElement((IBaseService) service);
		// The connection is injected through a property named sqLiteDatabase, so the proxied type
		// needs a setter for it.
		PropertyUtils.setProperty(service, "sqLiteDatabase", sql);
		return service;
	}

	private static SQLiteDatabase getSQLiteDatabase(File sqliteFile) {
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(sqliteFile, null);
		return sql;
	}

	private static SQLiteDatabase getSQLiteDatabase(String dbDir, String dbName) {
		Log.d("ssss", dbDir + "dbDir");
		if (dbDir.startsWith("file://"))
			dbDir = dbDir.substring(6);
		File file = new File(dbDir);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		// The name is appended with no separator, so dbDir must end with one, e.g. "/sdcard/db/" +
		// "app.db".
		SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(new File(dbDir + dbName), null);
		return sql;
	}

	/**
	 * 获取提供Sqlite支持的service
	 * 
	 * @param c
	 * @param sqliteFile
	 * @return
	 * @throws Exception
	 */
	public static Object getServiceWithSqliteSupport(Class c, File sqliteFile) throws Exception {
		try {
			SQLiteDatabase sql = getSQLiteDatabase(sqliteFile);
			return getBean(c, sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
