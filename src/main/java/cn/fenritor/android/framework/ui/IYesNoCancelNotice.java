/*
 * Adds a cancel callback to the yes/no notice pair.
 */
package cn.fenritor.android.framework.ui;

public interface IYesNoCancelNotice extends IYesNoNotice{

	void onCancel();

}
