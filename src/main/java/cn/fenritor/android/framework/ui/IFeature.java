/*
 * A runnable, closeable feature identified by code, name and id.
 */
package cn.fenritor.android.framework.ui;

public interface IFeature extends Runnable,ICloseable {
	String getCode();
	String getName();
	Integer getId();
}
