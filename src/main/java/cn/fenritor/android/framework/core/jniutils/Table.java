/*
 * Names the table a class maps to; BeanSql uses the class's simple name when tableName is blank.
 */
package cn.fenritor.android.framework.core.jniutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表注解
 *
 */
@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Table {
	
	public String tableName() default "";

}
