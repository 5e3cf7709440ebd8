/*
 * Marks a method, at runtime, to run inside one database transaction when it is called through the
 * service proxy.
 */
package cn.fenritor.android.framework.core.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Transation {

}
