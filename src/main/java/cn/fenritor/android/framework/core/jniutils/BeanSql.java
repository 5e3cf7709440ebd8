/*
 * Builds SQL text from beans by reflection and maps cursor rows back to beans or maps. The table
 * name comes from @Table, or else from the class's simple name. Columns and values come from
 * getPropertyList, which keeps only the bean's own declared fields that are mapped and non-null.
 * Each builder appends values to a caller-supplied params list in the same order as the ?
 * placeholders it writes, so the list must be passed unchanged to the query.
 */
package cn.fenritor.android.framework.core.jniutils;

import android.database.Cursor;

import cn.fenritor.android.framework.core.commons.BeanUtils;
import cn.fenritor.android.framework.core.commons.PropertyUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BeanSql {

	/**
	 * 获取class上定义表名
	 * 
	 * @param bean
	 * @return
	 */
	public static String getTableName(Object bean) {

		Table table = bean.getClass().getAnnotation(Table.class);
		// A blank tableName falls back, e.g. @Table(tableName=" ") on class User gives "User".
		if (table != null && StringUtils.isNotBlank(table.tableName()))
			return table.tableName();
		return bean.getClass().getSimpleName();
	}

	public static String updateWhereSql(Object setBean, Object whereBean, List<String> params) throws Exception {
		StringBuffer sql = new StringBuffer("update ");
		// Only setBean's table is used, and whereBean's table is ignored. setBean needs at least
		// one non-null mapped field, or the set clause is left empty.
		String tableName = getTableName(setBean);
		sql.append(tableName).append(" set ");
		List<Map<String, Object>> set = getPropertyList(setBean);
		StringBuffer setsb = new StringBuffer();
		for (Map<String, Object> m : set) {
			// Set values go into params before the where values, matching placeholder order. For
			// example, set {name="a"} and where {id=5} give "update T set name=?  where id=?" with
			// params ["a","5"].
			params.add(m.get("value") + "");
			if (setsb.toString().equals("")) {
				setsb.append(m.get("property")).append("=? ");
			} else {
				setsb.append(",").append(m.get("property")).append("=? ");
			}
		}
		sql.append(setsb);
		List<Map<String, Object>> where = getPropertyList(whereBean);
		if (where != null && !where.isEmpty()) {
			sql.append(" where ");
			sql.append(whereSql(where, params));
		}
		return sql.toString();
	}

	public static String deleteWhereSql(Object bean, List<String> params) throws Exception {
		StringBuffer sql = new StringBuffer("delete from ");
		String tableName = getTableName(bean);
		sql.append(tableName);
		// A bean with no non-null mapped fields gets no where clause, so the statement deletes
		// every row of the table.
		List<Map<String, Object>> where = getPropertyList(bean);
		if (where != null && !where.isEmpty()) {
			sql.append(" where ");
			sql.append(whereSql(where, params));
		}
		return sql.toString();
	}

	protected static String whereSql(List<Map<String, Object>> where, List<String> params) {
		StringBuffer whereString = new StringBuffer();
		for (Map<String, Object> m : where) {
			// Values are stored as strings, and conditions are equality tests joined with " and ".
			params.add(m.get("value") + "");
			if (whereString.toString().equals("")) {
				whereString.append(m.get("property") + "=?");
			} else {
				whereString.append(" and ").append(m.get("property") + "=?");
			}
		}
		return whereString.toString();
	}

	public static String countWhereSql(Object bean, List<String> params) throws Exception {
		// The count is returned under the column alias _count.
		StringBuffer sql = new StringBuffer("select count(*) as _count from ");
		String tableName = getTableName(bean);
		sql.append(tableName);
		List<Map<String, Object>> where = getPropertyList(bean);
		if (where != null && !where.isEmpty()) {
			sql.append(" where ");
			sql.append(whereSql(where, params));
		}
		return sql.toString();
	}

	public static String selectWhereSql(Object bean, List<String> params) throws Exception {
		StringBuffer sql = new StringBuffer("select * from ");
		String tableName = getTableName(bean);
		sql.append(tableName);
		List<Map<String, Object>> where = getPropertyList(bean);
		if (where != null && !where.isEmpty()) {
			sql.append(" where ");
			sql.append(whereSql(where, params));
		}
		// The order-by text is appended as it stands.
		String orderBy = getSupperOrderByPropertyValue(bean);
		if (orderBy != null && !orderBy.trim().equals("")) {
			sql.append(" order by ").append(orderBy);
		}
		return sql.toString();
	}

	public static String insertSql(Object bean, List<Object> params) throws Exception {
		StringBuffer sql = new StringBuffer("insert into ");
		String tableName = getTableName(bean);
		sql.append(tableName);

		List<Map<String, Object>> l = getPropertyList(bean);
		StringBuffer cols = new StringBuffer("(");
		StringBuffer value = new StringBuffer("values(");
		for (Map<String, Object> m : l) {
			// Unlike the other builders, insert keeps the raw value objects. For example,
			// {id=1,name="a"} gives "insert into T(id,name)values(?,?)".
			params.add(m.get("value"));
			if (cols.toString().equals("(")) {
				cols.append(m.get("property"));
				value.append("?");
			} else {
				cols.append(",").append(m.get("property"));
				value.append(",?");
			}
		}
		cols.append(")");
		value.append(")");
		sql.append(cols).append(value);
		return sql.toString();
	}

	/**
	 * 
	 * @param <T>
	 * @param o
	 * @param cursor
	 * @return
	 * @throws Exception
	 */
	public static <T> List<T> copyCursorToListObj(Class<T> o, Cursor cursor) throws Exception {
		List<T> listT = new ArrayList<T>();
		// Reads from the cursor's current position to the end; the cursor is not closed here.
		while (cursor.moveToNext()) {
			T inst = o.getConstructor().newInstance();
			Field[] fields = inst.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				String colname = fields[i].getName();
				/**
				 * 未指定列名时字段名称大写
				 */
				String name = colname;
				Colum col = fields[i].getAnnotation(Colum.class);
				if (col != null && StringUtils.isNotBlank(col.columName())) {
					colname = col.columName();
				} else {
					// A field with no columName maps to its uppercased name, e.g. userName to
					// USERNAME.
					colname = colname.toUpperCase();
				}
				Class<?> cl = fields[i].getType();
				String type = cl.getSimpleName();
				/**
				 * 获取字段对应的列表索引
				 */
				int index = cursor.getColumnIndex(colname);
				// Fields with no matching column in the result set are left unset.
				if (index == -1)
					continue;
				// Only boxed String, Integer, Long, Double, Float and Short fields are filled. A
				// primitive int has the simple name "int", so it matches no branch.
				if (type.equals("String")) {
					PropertyUtils.setProperty(inst, name, cursor.getString(index));
				} else if (type.equals("Integer")) {
					PropertyUtils.setProperty(inst, name, cursor.getInt(index));
				} else if (type.equals("Long")) {
					PropertyUtils.setProperty(inst, name, cursor.getLong(index));
				} else if (type.equals("Double")) {
					PropertyUtils.setProperty(inst, name, cursor.getDouble(index));
				} else if (type.equals("Float")) {
					PropertyUtils.setProperty(inst, name, cursor.getFloat(index));
				} else if (type.equals("Short")) {
					PropertyUtils.setProperty(inst, name, cursor.getShort(index));
				}
			}
			listT.add(inst);
		}
		return listT;
	}

	/**
	 * 
	 * @param cursor
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> copyCursorToListMap(Cursor cursor) throws Exception {
		List<Map<String, Object>> listT = new ArrayList<Map<String, Object>>();
		while (cursor.moveToNext()) {
			Map<String, Object> m = new HashMap<String, Object>();
			String[] cols = cursor.getColumnNames();
			for (int i = 0; i < cols.length; i++) {
				String name = cols[i];
				/**
				 * 获取字段对应的列表索引
				 */
				m.put(name, cursor.getString(cursor.getColumnIndex(name)));
			}
			listT.add(m);
		}
		return listT;
	}

	public static <T> T copyListMapToObj(Class<T> o, List<Map<String, Object>> list) throws Exception {
		T inst = o.getConstructor().newInstance();
		// Only the first map is copied, and an empty list makes get(0) throw.
		BeanUtils.copyProperties(inst, list.get(0), false);
		return inst;
	}

	public static String getPrimaryName(Object bean) throws Exception {

		Class<?> clazz = bean.getClass();
		Field[] fields = clazz.getDeclaredFields();

		for (Field field : fields) {
			Annotation ats[] = field.getAnnotations();

			Colum col = null;
			for (Annotation at : ats) {
				if (at instanceof Colum) {
					col = (Colum) at;
					break;
				}
			}
			// The first declared field that has no @Colum, or has primary=true, is returned. For
			// example, fields a (unannotated) then id (primary) give "a".
			if (col != null && !col.primary())
				continue;
			String name = field.getName();
			return name;
		}
		throw new Exception("必须设置主键");
	}

	public static String getSupperOrderByPropertyValue(Object bean) throws Exception {
		List<String> result = new ArrayList<String>();
		// Only fields declared on the direct superclass are searched. A class extending Object
		// directly has none there, so the result is "".
		Class<?> clazz = bean.getClass().getSuperclass();
		Field[] fields = clazz.getDeclaredFields();

		for (Field field : fields) {
			Annotation ats[] = field.getAnnotations();

			Colum col = null;
			// Only the first annotation is checked. A field with no @Colum in that position counts
			// as an order-by candidate.
			if (ats.length != 0 && ats[0] instanceof Colum) {
				col = (Colum) ats[0];
			}

			if (col == null || col.orderby()) {
				String name = field.getName();
				// The value must be a String, or this cast throws.
				String value = (String) PropertyUtils.getProperty(bean, name);
				if (value != null) {
					return value;
				}
			}
		}
		return "";
	}

	/**
	 * 获取映射为列的非空字段的列名与值
	 * 
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> getPropertyList(Object bean) throws Exception {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Class<?> clazz = bean.getClass();
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			Colum col = field.getAnnotation(Colum.class);
			// colum=false drops the field from every generated statement and condition.
			if (col != null && !col.colum())
				continue;
			String name = field.getName();
			String tableName = name;
			if (col != null && StringUtils.isNotBlank(col.columName())) {
				tableName = col.columName();
			}
			Object value = PropertyUtils.getProperty(bean, name);

			// Null values are skipped, so only fields that are set become columns or conditions.
			if (value != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("property", tableName);
				map.put("value", value);
				list.add(map);
			}
		}
		return list;
	}
}
