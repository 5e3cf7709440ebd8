/*
 * Unchecked exception that carries a message and its underlying cause.
 */
package cn.fenritor.android.framework.core.jniutils;

public class DBException extends RuntimeException {
	public DBException(String message, Throwable ex) {
		super(message, ex);
	}

}
