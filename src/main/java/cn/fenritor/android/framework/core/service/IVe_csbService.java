/*
 * Service for Ve_csb that queries and updates rows of a named table and inserts from a string map,
 * with a DAO setter.
 */
package cn.fenritor.android.framework.core.service;

import android.content.ContentValues;

import cn.fenritor.android.framework.core.dao.impl.Ve_csbDao;

import java.util.List;
import java.util.Map;

public interface IVe_csbService extends IBaseService{
	public List<Map<String, Object>> queryOne(String tableName);

	public void setVe_csbDao(Ve_csbDao dao);

	public void updateOne(String tableName, ContentValues cv, String where, String[] whereArgs);

	/**
	 * Overloads the table-level insert from IBaseService with a map form.
	 */
	public void insert(Map<String, String> map);
}
