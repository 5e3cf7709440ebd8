/*
 * Base for services that forward each generic data operation to the DAO a subclass returns from
 * getDao. A subclass therefore only has to supply that DAO. The class also holds the
 * SQLiteDatabase that ServiceMethodInterceptor reads through the sqLiteDatabase property when a
 * Transation method runs. On close, it closes the DAO and removes itself from BeanFactory.
 */
package cn.fenritor.android.framework.core.service;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.jniutils.Pager;

import java.util.List;
import java.util.Map;

public abstract class BaseService implements IBaseService {
	/**
	 * This value must be set before a Transation method runs through a proxy, because the
	 * interceptor begins its transaction on it.
	 */
	protected SQLiteDatabase sqLiteDatabase;
	
	@Override
	public List<Map<String, Object>> queryBySql(String sql) {
		return getDao().queryBySql(sql);
	}

	public SQLiteDatabase getSqLiteDatabase() {
		return this.sqLiteDatabase;
	}

	/**
	 * Every forwarding method calls this afresh, so it must return a ready DAO each time. A null
	 * result makes those methods throw NullPointerException.
	 */
	public abstract IBaseDao getDao();

	@Override
	public void release() {
		getDao().release();
	}

	@Override
	public void update(String table, ContentValues values, String where, String[] whereArgs) {
		getDao().update(table,values,where,whereArgs);
	}

	@Override
	public void setSqLiteDatabase(SQLiteDatabase sqLiteDatabase) {
		this.sqLiteDatabase=sqLiteDatabase;
		
	}

	@Override
	public void delete(String table, String where, String[] whereArgs) {
		getDao().delete(table,where,whereArgs);
	}

	@Override
	public void excuteSqlMap(String id, Map<String, Object> m) {
		getDao().excuteSqlMap(id,m);
	}

	@Override
	public Pager queryPage(String id, Map m, int j, int i) {
		return getDao().queryPage(id,m,j,i);
	}

	@Override
	public Pager queryPage(String sqlmap, String id, Map m, int pageNo, int pageSize) {
		return getDao().queryPage(sqlmap,id,m,pageNo,pageSize);
	}

	@Override
	public List<Map<String, Object>> querySqlMap(String id, Map<String, Object> map) {
		return getDao().querySqlMap(id,map);
	}

	@Override
	public List<Map<String, Object>> querySqlMap(String sqlmap, String id, Map<String, Object> map) {
		return getDao().querySqlMap(sqlmap,id,map);
	}

	@Override
	public List<Map<String, Object>> querySqlMapByFilePath(String xml, String id, Map<String, Object> map) {
		return getDao().querySqlMapByFilePath(xml,id,map);
	}

	@Override
	public void insert(String table, String nullColumnHack, ContentValues values) {
		getDao().insert(table,nullColumnHack,values);
	}

	@Override
	public void close() {
		// The DAO is closed first, and only then is the service dropped from BeanFactory.
		getDao().close();
		BeanFactory.remove(this);
	}
	
	@Override
	public boolean equals(Object o) {
		// Identity equality: two services are equal only when they are the same instance, whatever
		// their state.
		return this==o;
	}

}
