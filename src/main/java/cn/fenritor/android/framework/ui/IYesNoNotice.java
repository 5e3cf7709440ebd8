/*
 * Callback pair for a yes or no answer, each given a Context.
 */
package cn.fenritor.android.framework.ui;

import android.content.Context;

public interface IYesNoNotice {
	void onYes(Context context);
	void onNo(Context context);
}
