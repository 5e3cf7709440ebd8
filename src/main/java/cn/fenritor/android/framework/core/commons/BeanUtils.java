/*
 * Copies map values onto same-named fields of an object, walking its class and superclasses, and
 * passes each value to PropertyUtils.setProperty.
 */
package cn.fenritor.android.framework.core.commons;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 把Map中的值按键名拷到对象同名属性上
 */
public class BeanUtils {

	/**
	 * 对dest的每个属性（含父类），取map中同名的值经setter赋上；ignoreCase为true时键名不分大小写。
	 * map中没有的属性不动
	 */
	public static void copyProperties(Object dest, Map<String, Object> map, boolean ignoreCase) {
		// The walk stops before Object, so Object's fields are never looked up.
		for (Class<?> c = dest.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				String name = field.getName();
				String key = null;
				// An exact key wins. Otherwise, with ignoreCase, the first matching key in the
				// map's iteration order is used; for example, field "userName" takes key
				// "USERNAME".
				if (map.containsKey(name)) {
					key = name;
				} else if (ignoreCase) {
					for (String k : map.keySet()) {
						if (name.equalsIgnoreCase(k)) {
							key = k;
							break;
						}
					}
				}
				if (key != null) {
					// The field name, not the map key, is passed on, and a null map value is
					// passed as null.
					PropertyUtils.setProperty(dest, name, map.get(key));
				}
			}
		}
	}
}
