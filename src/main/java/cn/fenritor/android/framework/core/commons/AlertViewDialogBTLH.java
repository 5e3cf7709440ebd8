/*
 * The same dialog as its parent, offered as a separate type; only the constructor that takes a
 * theme exists, so callers must pass one.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;

/**
 * TITLEFLAG为"1"时使用的弹出框，用法同AlertViewDialog
 */
public class AlertViewDialogBTLH extends AlertViewDialog {

	public AlertViewDialogBTLH(Context context, int theme) {
		super(context, theme);
	}
}
