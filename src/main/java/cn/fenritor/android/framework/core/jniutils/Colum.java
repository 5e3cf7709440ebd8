/*
 * Maps a field to a column: colum=false leaves it out of SQL, columName overrides the field name,
 * and primary and orderby mark the key and ordering fields that BeanSql reads.
 */
package cn.fenritor.android.framework.core.jniutils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
/**
 * 用于标示字段是否排序
 * 该注解用于映射类与数据表列关系
 *
 */
public @interface Colum {
	
	public boolean colum() default true;
	
	public String columName() default "";
	
	public boolean primary() default false ;
	
	public boolean orderby() default false;	

}
