package cn.fenritor.android.framework.core.jniutils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Map;

/**
 * Raw table and SQL operations on a SQLiteDatabase supplied through setSqLiteDatabase.
 */
public interface IBaseDao {

	/**
	 * 关闭数据库
	 */
	public abstract void close();

	/**
	 * 更新数据
	 * 
	 * @param table
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 */
	public abstract void update(String table, ContentValues values, String whereClause, String[] whereArgs);

	/**
	 * 新增数据
	 * 
	 * @param table
	 * @param nullColumnHack
	 * @param initialValues
	 */
	public abstract void insert(String table, String nullColumnHack, ContentValues initialValues);

	/**
	 * 删除数据
	 * 
	 * @param table
	 * @param whereClause
	 * @param whereArgs
	 */
	public abstract void delete(String table, String whereClause, String[] whereArgs);

	/**
	 * 通过sql查询器
	 * 
	 * @param sql
	 * @return
	 */
	public abstract List<Map<String, Object>> queryBySql(String sql);

	/**
	 * 查询list<map>
	 * 
	 * @param sql sql语句
	 * @param limit 限制前面多少条记录
	 * @param params sql中需要的参数
	 * @return
	 */
	public abstract List<Map<String, Object>> querySqlMap(String sql, String limit, Map<String, Object> params);

	/**
	 * 分页查询
	 * 
	 * @param sql sql语句
	 * @param params sql中需要的参数
	 * @param pageIndex 页数
	 * @param pageSize 每页显示条数
	 * @return
	 */
	public abstract Pager queryPage(String sql, Map params, int pageIndex, int pageSize);

	/**
	 * Same as the other queryPage, with the ordering passed separately from the statement.
	 */
	public abstract Pager queryPage(String sql, String orderBy, Map params, int pageIndex, int pageSize);

	/**
	 * 通过配置文件执行查询语句
	 * 
	 * @param filePath sql配置文件路径
	 * @param sqlName sql名称
	 * @param params sql中需要的参数
	 * @return
	 */
	public abstract List<Map<String, Object>> querySqlMapByFilePath(String filePath, String sqlName, Map<String, Object> params);

	/**
	 * 执行sql
	 * 
	 * @param sqlName sql名称
	 * @param params sql中需要的参数
	 */
	public abstract void excuteSqlMap(String sqlName, Map<String, Object> params);

	public abstract void release();

	public abstract List<Map<String, Object>> querySqlMap(String filePath, Map<String, Object> params);

	/**
	 * BeanFactory sets the database by the property name sqLiteDatabase, so this setter's name
	 * must keep matching it.
	 */
	public abstract void setSqLiteDatabase(SQLiteDatabase sqLiteDatabase);

}
