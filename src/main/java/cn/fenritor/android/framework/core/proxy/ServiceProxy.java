/*
 * Creates a service instance, injects DAOs into it, and wraps it in a dynamic proxy that sends
 * every call through ServiceMethodInterceptor. A one-parameter setter gets a fresh instance of its
 * parameter type when that type has a no-argument constructor and the instance is an IBaseDao.
 * That instance is then given the database through its sqLiteDatabase property.
 */
package cn.fenritor.android.framework.core.proxy;

import android.database.sqlite.SQLiteDatabase;

import cn.fenritor.android.framework.core.commons.PropertyUtils;
import cn.fenritor.android.framework.core.jniutils.IBaseDao;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ServiceProxy {
	
	public Object createProxy(Class<?>  serviceImpl,SQLiteDatabase sql)throws Exception{
		Object o=serviceImpl.newInstance();
		Method[] methods = o.getClass().getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if(methods[i].getName().length()>=3){
				if(methods[i].getName().substring(0, 3).equals("set") && methods[i].getParameterTypes().length>0){
					Class<?> c = methods[i].getParameterTypes()[0];
					Constructor[] cons = c.getDeclaredConstructors();
					for(Constructor con:cons){
						if(con.getParameterTypes()==null||con.getParameterTypes().length==0){
							Object objDao = c.newInstance();
							if(methods[i].getParameterTypes().length==1){
								if(objDao instanceof IBaseDao){
									methods[i].invoke(o,objDao);
									PropertyUtils.setProperty(objDao, "sqLiteDatabase", sql);
								}
							}
						}
					}
				}
			}
		}
		ServiceMethodInterceptor mh= new ServiceMethodInterceptor(o);
		// The proxy implements only the interfaces the implementation class declares directly, so
		// callers must cast to one of those.
		return Proxy.newProxyInstance(o.getClass().getClassLoader(),
				o.getClass().getInterfaces(), mh);
	}

}
