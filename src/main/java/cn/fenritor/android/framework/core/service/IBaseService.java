/*
 * Contract shared by every service. It covers raw SQL queries, table-level insert, update and
 * delete, queries and updates run by sqlMap node id, and paged queries returning Pager. It also
 * includes database injection and shutdown through release and close.
 */
package cn.fenritor.android.framework.core.service;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.fenritor.android.framework.core.jniutils.Pager;

import java.util.List;
import java.util.Map;

public interface IBaseService {

	public abstract List<Map<String, Object>> queryBySql(String sql);

	public abstract void release();

	public abstract void update(String table, ContentValues values,String where, String[] whereArgs);
	
	public void setSqLiteDatabase(SQLiteDatabase sqLiteDatabase);
	
	public abstract void delete(String table, String where, String[] whereArgs);
	
	/**
	 * 更新操作
	 * 
	 * @param id
	 *            sqlMap的节点id
	 * @param params
	 *            参数
	 */
	public void excuteSqlMap(String id, Map<String, Object> params);
	
	/**
	 * 分页查询
	 * 
	 * @param id
	 *            sqlMap的节点id
	 * @param params
	 *            参数
	 * @param pageNo
	 *            当前页码
	 * @param pageSize
	 *            每页显示条数
	 */
	public Pager queryPage(String id, Map params, int pageNo, int pageSize);

	/**
	 * Same paging query, but it takes a sqlmap argument alongside the node id.
	 */
	public Pager queryPage(String sqlmap, String id, Map params, int pageNo,
			int pageSize);
	
	
	/**
	 * 根据id和参数查询
	 * 
	 * @param id
	 *            sqlMap的节点id
	 * @param params
	 *            参数
	 */
	public List<Map<String, Object>> querySqlMap(String id,
			Map<String, Object> params);

	
	/**
	 * Same as the two-argument query, with a sqlmap argument added before the node id.
	 */
	public List<Map<String, Object>> querySqlMap(String sqlmap, String id,
			Map<String, Object> params);
	
	/**
	 * Looks the node id up through an XML file path instead of a sqlmap name.
	 */
	public List<Map<String, Object>> querySqlMapByFilePath(String xmlFilePath, String id,
			Map<String, Object> params);
	
	public void insert(String table, String nullColumnHack,ContentValues values);
	
	public void close();

	/**
	 * Redeclared here, and BaseService implements it as identity comparison.
	 */
	public boolean equals(Object o);

}
