/*
 * Forwards every call made on a service proxy to the wrapped target object by reflection. If the
 * target's declared method of the same name carries Transation, it reads the target's
 * sqLiteDatabase property and wraps the call in a database transaction. The transaction is marked
 * successful only after the call returns normally, and it is ended in every case.
 */
package cn.fenritor.android.framework.core.proxy;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.PropertyUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceMethodInterceptor implements InvocationHandler {

	private Object target;
	
	public ServiceMethodInterceptor(Object target) {
		super();
		this.target = target;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		boolean transaction=false;
		SQLiteDatabase sqLiteDatabase=null;
		Object result;
		// The lookup runs on the target's concrete class and matches by name only, so with
		// overloads the first declared match decides whether a transaction applies.
		Method[] methods = target.getClass().getDeclaredMethods();
		Method m=null;
		for (int i = 0; i < methods.length; i++) {
			if(method.getName().equals(methods[i].getName())){
				m=methods[i];
				break;
			}
		}
		if(m!=null){
			Annotation[] annotations = m.getDeclaredAnnotations();
			for (int i = 0; i < annotations.length; i++) {
				if(AndroidUtils.DEVELOPER_MODE){
				  Log.d("proxy", annotations[i].toString());
				}
				if(annotations[i] instanceof Transation){
					sqLiteDatabase = (SQLiteDatabase) PropertyUtils.getProperty(target, "sqLiteDatabase");
					transaction=true;
					break;
				}
			}
		}
		if(transaction){
			sqLiteDatabase.beginTransaction();
			if(AndroidUtils.DEVELOPER_MODE){
				Log.d("proxy", "开始代理"+method.getName());
			}
		}
		try {
			result =method.invoke(target, args);
			if(transaction){
				sqLiteDatabase.setTransactionSuccessful();
				if(AndroidUtils.DEVELOPER_MODE){
					Log.d("proxy", "事务提交"+method.getName());
				}
			}
		} catch (Exception e) {
			Log.d("proxy", "事务回滚"+method.getName());
			// Reflection wraps the target's own exception in InvocationTargetException, so
			// rethrowing its cause lets callers see the original exception type.
			throw e instanceof InvocationTargetException ? ((InvocationTargetException) e).getCause() : e;
		}finally{
			if(transaction){
				sqLiteDatabase.endTransaction();
				if(AndroidUtils.DEVELOPER_MODE){
					Log.d("proxy", "事务结束"+method.getName());
				}
			}
		}
		return result;
		
	}

}
