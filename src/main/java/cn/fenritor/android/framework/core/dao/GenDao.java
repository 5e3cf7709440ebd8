/*
 * Generic reflection-based DAO for one entity type, taken from the subclass's type argument, that
 * turns beans into SQL through BeanSql and runs it on the inherited SQLite handle. Beans serve
 * both as data and as filters: BeanSql derives each statement and its bind list, which is executed
 * and, for reads, mapped back into entityClass instances. save chains queryById with either an
 * insert or updateByObject, and queryPage combines the paged queryList with queryCount. As in
 * BaseDao, the database must be set before use and errors come back as DBException.
 */
package cn.fenritor.android.framework.core.dao;

import android.database.Cursor;
import android.util.Log;

import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.PropertyUtils;
import cn.fenritor.android.framework.core.commons.StringUtils;
import cn.fenritor.android.framework.core.jniutils.BeanSql;
import cn.fenritor.android.framework.core.jniutils.DBException;
import cn.fenritor.android.framework.core.jniutils.IGenDao;
import cn.fenritor.android.framework.core.jniutils.Pager;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class GenDao<T> extends BaseDao implements IGenDao<T> {
	/**
	 * The entity type used to create filter beans and to map result rows back into objects.
	 */
	protected Class<T> entityClass;
	@SuppressWarnings("unchecked")
	public GenDao() {
		// Works only when the runtime class extends GenDao directly with a concrete type, e.g.
		// class UserDao extends GenDao<User>; a raw or still-generic subclass makes one of these
		// casts fail at construction.
		ParameterizedType type=(ParameterizedType)this.getClass().getGenericSuperclass();
		this.entityClass=(Class<T>)type.getActualTypeArguments()[0];
	}

	public void save(T o) {
		try {
			// 判断是否存在
			String primaryName = BeanSql.getPrimaryName(o);
			// The primary key must be a String property; any other type fails this cast and the
			// save ends in a DBException.
			String id = (String) PropertyUtils.getProperty(o, primaryName);
			T oold = null;
			// A blank or null key skips the lookup and inserts; a non-blank key inserts only when
			// queryById finds no row, otherwise updates.
			if (StringUtils.isNotBlank(id)) {
				oold = this.queryById(id);
			}
			if (oold == null) {// 插入
				List<Object> params = new ArrayList<Object>();
				String sql = BeanSql.insertSql(o, params);
				if (AndroidUtils.DEVELOPER_MODE) {
					Log.d("GenDao", sql + "param=" + params);
				}
				sqLiteDatabase.execSQL(sql, params.toArray());
			} else {// 更新
				// The where bean is a new instance with its primary key set to id, so the update
				// targets the existing row; entityClass needs an accessible no-argument
				// constructor.
				T where = entityClass.newInstance();
				PropertyUtils.setProperty(where, primaryName, id);
				this.updateByObject(o, where);
			}
		} catch (Exception ex) {
			throw new DBException("error:save" + ex.getMessage(), ex);
		}
	}

	/**
	 * 删除bean
	 */
	public void delete(T o) {
		try {
			List<String> params = new ArrayList<String>();
			// Both the statement and its bind values are derived from the bean.
			String sql = BeanSql.deleteWhereSql(o, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			sqLiteDatabase.execSQL(sql, params.toArray());
		} catch (Exception ex) {
			throw new DBException("error:delete" + ex.getMessage(), ex);
		}
	}

	/**
	 * 按主键删除bean
	 */
	public void deleteById(Serializable id) {
		try {
			// Builds a bean with its primary key set to id, as queryById does, then deletes
			// through the same BeanSql path as delete(T).
			T bean = entityClass.newInstance();
			String primaryName = BeanSql.getPrimaryName(bean);
			PropertyUtils.setProperty(bean, primaryName, id);
			List<String> params = new ArrayList<String>();
			String sql = BeanSql.deleteWhereSql(bean, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			sqLiteDatabase.execSQL(sql, params.toArray());
		} catch (Exception ex) {
			throw new DBException("error:deleteById" + ex.getMessage(), ex);
		}
	}

	public void updateByObject(Object setBean, Object whereBean) {
		try {
			List<String> params = new ArrayList<String>();
			// setBean supplies the new values and whereBean the filter of one update statement.
			String sql = BeanSql.updateWhereSql(setBean, whereBean, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			sqLiteDatabase.execSQL(sql, params.toArray());
		} catch (Exception ex) {
			throw new DBException("error:deleteById" + ex.getMessage(), ex);
		}
	}
	
	public List<T> queryAll() {
		Cursor cursor = null;
		try {
			// A newly constructed bean serves as the filter for selectWhereSql; rows are mapped
			// back into entityClass.
			T bean = entityClass.newInstance();
			List<String> params = new ArrayList<String>();
			String sql = BeanSql.selectWhereSql(bean, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[]{}));
			return BeanSql.copyCursorToListObj(entityClass, cursor);
		} catch (Exception ex) {
			throw new DBException("error:queryAll" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public T queryById(Serializable id) {
		Cursor cursor = null;
		try {
			T bean = entityClass.newInstance();
			String primaryName = BeanSql.getPrimaryName(bean);
			PropertyUtils.setProperty(bean, primaryName, id);
			List<String> params = new ArrayList<String>();
			String sql = BeanSql.selectWhereSql(bean, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[]{}));
			List<T> list = BeanSql.copyCursorToListObj(entityClass, cursor);
			// Returns the first match, or null when nothing matches, which save reads as the
			// signal to insert.
			return (list == null || list.isEmpty()) ? null : list.get(0);
		} catch (Exception ex) {
			throw new DBException("error:queryById" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<T> queryList(T bean) {
		Cursor cursor = null;
		try {
			List<String> params = new ArrayList<String>();
			String sql = BeanSql.selectWhereSql(bean, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[] {}));
			return BeanSql.copyCursorToListObj(entityClass, cursor);
		} catch (Exception ex) {
			throw new DBException("error:queryList" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public List<T> queryList(T bean, int pageNo, int pageSize) {
		Cursor cursor = null;
		try {
			List<String> params = new ArrayList<String>();
			String sql = BeanSql.selectWhereSql(bean, params);
			// Limit values are appended after the filter values, matching placeholder order;
			// pageNo is zero-based, so pageNo 1 with pageSize 20 reads rows 21 to 40.
			sql += " limit ?,? ";
			params.add(pageNo * pageSize + "");
			params.add(pageSize + "");
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase
					.rawQuery(sql, params.toArray(new String[] {}));
			return BeanSql.copyCursorToListObj(entityClass, cursor);
		} catch (Exception ex) {
			throw new DBException("error:queryList" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public int queryCount(T bean) {
		Cursor cursor = null;
		try {
			List<String> params = new ArrayList<String>();
			String sql = BeanSql.countWhereSql(bean, params);
			if (AndroidUtils.DEVELOPER_MODE) {
				Log.d("GenDao", sql + "param=" + params);
			}
			cursor = sqLiteDatabase.rawQuery(sql, params
					.toArray(new String[] {}));
			if (cursor.moveToNext()) {
				// Relies on countWhereSql naming its column _count; a query returning no row
				// yields 0.
				return cursor.getInt(cursor.getColumnIndex("_count"));
			} else {
				return 0;
			}
		} catch (Exception ex) {
			throw new DBException("error:queryCount" + ex.getMessage(), ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public Pager queryPage(T bean, int pageNo, int pageSize) {
		try {
			// List and count are two separate queries built from the same bean filter.
			List<T> list = this.queryList(bean, pageNo, pageSize);
			int count = this.queryCount(bean);
			return new Pager(pageSize, pageNo, count, list);
		} catch (Exception ex) {
			throw new DBException("error:queryPage" + ex.getMessage(), ex);
		}
	}
}
