/*
 * Reads and writes bean-style properties by reflection, turning the property name into a get or
 * set method name and searching the object's class, then each superclass, stopping before Object.
 */
package cn.fenritor.android.framework.core.commons;

import java.lang.reflect.Method;

/**
  *属性工具类
 */
public class PropertyUtils {

	/**
	 * 取得属性值
	 * @param obj Object
	 * @param property  属性
	 * @return
	 */
	public static Object getProperty(Object obj, String property)
			throws Exception {
		Object result = null;
		Class c = obj.getClass();
		while (c != Object.class) {
			try {
				// For "name" this looks up getName with no parameters, and an empty name makes
				// charAt throw. Only NoSuchMethodException moves the search up a class, so other
				// failures reach the caller. If no class declares the getter, null is returned.
				Method method = c.getDeclaredMethod("get"
						+ Character.toUpperCase(property.charAt(0))
						+ property.substring(1));
				result = method.invoke(obj, null);
				break;
			} catch (NoSuchMethodException e) {
				c = c.getSuperclass();
			}
		}
		return result;
	}
	/**
	   * 为一个实体对象的属性赋值
	   * @param instance 对象
	   * @param property 属性名称
	   * @param value  属性值
	   */
	  public static void setProperty(Object instance,
	      String property, Object value) {
	    Class clazz = instance.getClass();
	    while (clazz != Object.class) {
	      try {
	        // Matches by name alone in an unspecified order, so parameter types are not checked;
	        // an exception is printed and the search goes on in the superclass.
	        Method[] methods=clazz.getDeclaredMethods(); // 只能获取本类声明的所有方法
	        for(int i=0;i<methods.length;i++){
	          String methodName=methods[i].getName();
	          if(methodName.equals("set" + Character.toUpperCase(property.charAt(0))
	              + property.substring(1))){
	            methods[i].invoke(instance, value);
	            return ;
	          }
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	      clazz = clazz.getSuperclass();
	    }
	}
}
