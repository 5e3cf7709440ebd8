/*
 * Closing contract, with a pre-close hook receiving a yes/no notice.
 */
package cn.fenritor.android.framework.ui;

public interface ICloseable {
	void close();
	void beforeClose(IYesNoNotice notice);
}
