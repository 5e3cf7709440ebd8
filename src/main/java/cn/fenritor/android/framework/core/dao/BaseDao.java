/*
 * Wraps an Android SQLiteDatabase with query, execute and paging helpers. Their SQL either comes
 * from a process-wide SqlMapClient, looked up by statement id and filled from a parameter map, or
 * is passed in directly. Every constructor builds that shared client once, while the database
 * handle belongs to each instance and must be supplied through the one-argument constructor or
 * setSqLiteDatabase before any call. Query methods copy each cursor into a list of column maps and
 * close it in finally, and failures are rethrown as DBException. Paging runs the page query and a
 * count over the same SQL and packs both into a Pager.
 */
package cn.fenritor.android.framework.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.jniutils.BeanSql;
import cn.fenritor.android.framework.core.jniutils.DBException;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;
import cn.fenritor.android.framework.core.jniutils.Pager;
import cn.fenritor.android.framework.core.sqlmap.SqlMapClient;
import cn.fenritor.android.framework.core.sqlmap.SqlMapClientBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseDao implements IBaseDao {
	/**
	 * Shared by all instances and subclasses; stays null until the first construction succeeds.
	 */
	private static SqlMapClient sqlMapClient = null;
	/**
	 * Null until set; every data method dereferences it, so calling one first ends in a
	 * DBException wrapping the NullPointerException.
	 */
	protected SQLiteDatabase sqLiteDatabase = null;

	public BaseDao() {
		super();
		try {
			// Built only when still null; if bulidXML throws, the field stays null so the next
			// construction tries again, and this one fails with a DBException wrapping the cause.
			if(sqlMapClient == null){
				sqlMapClient = SqlMapClientBuilder.bulidXML();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DBException("error:初始化sqlmap错误" + ex.getMessage(), ex);
		}
	}

	/**
	 * Builds the shared SqlMapClient as the no-arg constructor does, then uses this database.
	 */
	public BaseDao(SQLiteDatabase sqLiteDatabase) {
		this();
		this.sqLiteDatabase = sqLiteDatabase;
	}

	public void setSqLiteDatabase(SQLiteDatabase sqLiteDatabase) {
		this.sqLiteDatabase = sqLiteDatabase;
	}

	/**
	 * queryBySqlMap,返回多条记录,在xml.sqlmap查找sql语句
	 */
	public List<Map<String, Object>> querySqlMap(String id,
			Map<String, Object> paramMap) {
		Cursor cursor = null;
		try {
			List<String> params = new ArrayList<String>();
			// createSql fills params alongside the SQL, and the list is handed to rawQuery as the
			// bind arguments, passed in as strings.
			String sql = sqlMapClient.createSql(id, paramMap, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[] {}));
			// Rows are copied out before finally closes the cursor, so the returned list stays
			// usable afterwards.
			return BeanSql.copyCursorToListMap(cursor);
		} catch (Exception ex) {
			throw new DBException("error:querySqlMap" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * queryBySqlMap,返回多条记录,在xml.sqlmap查找sql语句
	 */
	public List<Map<String, Object>> querySqlMap(String sqlmap, String id,
			Map<String, Object> paramMap) {
		Cursor cursor = null;
		try {
			List<String> params = new ArrayList<String>();
			// Works like the overload above, but the statement is looked up under the given sqlmap
			// name as well as its id.
			String sql = sqlMapClient.createSql(sqlmap, id, paramMap, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[] {}));
			return BeanSql.copyCursorToListMap(cursor);
		} catch (Exception ex) {
			throw new DBException("error:querySqlMap" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * queryBySql,直接执行sql语句,返回多条记录
	 */
	public List<Map<String, Object>> queryBySql(String sql) {
		Cursor cursor = null;

		try {
			// No bind arguments are given, so the sql string runs exactly as passed in.
			cursor = sqLiteDatabase.rawQuery(sql, null);
			return BeanSql.copyCursorToListMap(cursor);
		} catch (Exception ex) {
			throw new DBException("error:queryBySql" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * querySqlMapByFilePath,返回多条记录,按文件路径查找sqlmap中的sql语句
	 */
	public List<Map<String, Object>> querySqlMapByFilePath(String xmlFile,
			String filePath, Map<String, Object> paramMap) {
		Cursor cursor = null;
		try {
			List<String> params = new ArrayList<String>();
			// The statement is resolved from the named XML file and path rather than by id;
			// binding, copying and closing follow querySqlMap.
			String sql = sqlMapClient.createSqlByFilePath(xmlFile, filePath,
					paramMap, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[] {}));
			return BeanSql.copyCursorToListMap(cursor);
		} catch (Exception ex) {
			throw new DBException("error:querySqlMap" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * excuteSqlMap,在xml.sqlmap查找sql语句并执行
	 */
	public void excuteSqlMap(String id, Map<String, Object> paramMap) {
		try {
			// An Object list, since execSQL accepts bind values of any type, unlike rawQuery which
			// takes strings.
			List<Object> params = new ArrayList<Object>();
			String sql = sqlMapClient.createSql(id, paramMap, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			// execSQL returns nothing, so no affected-row count is reported to the caller.
			sqLiteDatabase.execSQL(sql, params.toArray());
		} catch (Exception ex) {
			throw new DBException("error:querySqlMap" + ex.getMessage(), ex);
		}
	}

	public void insert(String table, String nullColumnHack,ContentValues values) {
		try {
			// The row id returned by insert, -1 on failure, is discarded, so only thrown
			// exceptions become a DBException.
			sqLiteDatabase.insert(table, nullColumnHack, values);
		} catch (Exception ex) {
			throw new DBException("error:insert" + ex.getMessage(), ex);
		}
	}
	public void delete(String table, String where, String[] params) {
		try {
			// The number of deleted rows is discarded; the same holds for update below.
			sqLiteDatabase.delete(table, where, params);
		} catch (Exception ex) {
			throw new DBException("error:delete" + ex.getMessage(), ex);
		}
	}
	public void update(String table, ContentValues values, String where,
			String[] params) {
		try {
			sqLiteDatabase.update(table, values, where, params);
		} catch (Exception ex) {
			throw new DBException("error:update" + ex.getMessage(), ex);
		}
		
	} 
	public void close() {
		// Guarded so repeated calls, or a call before any database is set, do nothing.
		if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
			sqLiteDatabase.close();
		}
	}

	@SuppressWarnings( { "unchecked" })
	public Pager queryPage(String id, Map paramMap, int pageNo, int pageSize) {
		Cursor cursor = null;
		Cursor countCursor = null;
		try {
			List<Object> params = new ArrayList<Object>();
			String sql = sqlMapClient.createSql(id, paramMap, params);
			// The page window is appended after the mapped SQL; SQLite reads limit a,b as offset
			// a, count b.
			String sqllimit = sql + " limit ?,?";
			//添加limit分页
			List<Object> limitParams = new ArrayList<Object>(params);
			// pageNo is zero-based: pageNo 2 with pageSize 10 gives offset 20, so rows 21 to 30
			// come back. Both values are strings to match rawQuery.
			limitParams.add((pageNo * pageSize) + "");
			limitParams.add(pageSize + "");
			Log.d("queryPage-sqllimit",sqllimit+"param="+limitParams);
			cursor = sqLiteDatabase.rawQuery(sqllimit, limitParams.toArray(new String[] {}));
			List<Map<String, Object>> list = BeanSql.copyCursorToListMap(cursor);
			//查询总条数
			String sqlcount = "select count(*) as _count from ("+sql+")" ;
			countCursor = sqLiteDatabase.rawQuery(sqlcount, params.toArray(new String[] {}));
			int count = 0;
			// The count query yields one row; the loop keeps its value, leaving 0 if no row comes
			// back.
			while (countCursor.moveToNext()) {
				count = countCursor.getInt(countCursor.getColumnIndex("_count"));
			}
			return new Pager(pageSize, pageNo, count, list);
		} catch (Exception ex) {
			throw new DBException("error:queryPage" + ex.getMessage(), ex);
		} finally {
			// Both cursors are closed here even when the second query fails after the first
			// succeeded.
			if (cursor != null) {
				cursor.close();
			}
			if(countCursor !=null){
				countCursor.close();
			}
		}
	}

	@SuppressWarnings( { "unchecked" })
	public Pager queryPage(String sqlmap, String id, Map paramMap,
			int pageNo, int pageSize) {
		Cursor cursor = null;
		Cursor countCursor = null;
		try {
			List<Object> params = new ArrayList<Object>();
			// Same steps as the overload above, with the statement looked up by sqlmap name and
			// id.
			String sql = sqlMapClient.createSql(sqlmap, id, paramMap, params);
			String sqllimit = sql + " limit ?,?";
			//添加limit分页
			List<Object> limitParams = new ArrayList<Object>(params);
			limitParams.add((pageNo * pageSize) + "");
			limitParams.add(pageSize + "");
			Log.d("queryPage-sqllimit",sqllimit+"param="+limitParams);
			cursor = sqLiteDatabase.rawQuery(sqllimit, limitParams.toArray(new String[] {}));
			List<Map<String, Object>> list = BeanSql.copyCursorToListMap(cursor);
			//查询总条数
			String sqlcount = "select count(*) as _count from ("+sql+")" ;
			countCursor = sqLiteDatabase.rawQuery(sqlcount, params.toArray(new String[] {}));
			int count = 0;
			while (countCursor.moveToNext()) {
				count = countCursor.getInt(countCursor.getColumnIndex("_count"));
			}
			return new Pager(pageSize, pageNo, count, list);
		} catch (Exception ex) {
			throw new DBException("error:queryPage" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(countCursor !=null){
				countCursor.close();
			}
		}
	}

	public void release(){
    	// Static call asking SQLite to free what memory it can; it is not tied to this instance's
    	// database.
    	SQLiteDatabase.releaseMemory();
	}

	/**
	 * 一定要关闭数据库
	 */
	@Override
	protected void finalize() throws Throwable {
		// Runs at garbage collection and closes the database held here, even when the same handle
		// was also given to other objects.
		this.close();
		super.finalize();
	}
}
