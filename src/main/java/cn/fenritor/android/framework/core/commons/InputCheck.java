/*
 * Boolean forms of the CheckColumn checks, true when they return "", plus a non-blank test for an
 * EditText.
 */
package cn.fenritor.android.framework.core.commons;

import android.widget.EditText;

/**
 * 输入项校验：合格时返回true
 */
public class InputCheck {

	/**
	 * 输入框有内容（不全是空白）时为true
	 */
	public static boolean checkEditTextNull(EditText editText) {
		// A null EditText counts as empty.
		return editText != null && StringUtils.isNotBlank(editText.getText().toString());
	}

	public static boolean checkName(String name) {
		return "".equals(CheckColumn.checkName(name));
	}

	public static boolean checkSFZ(String sfz) {
		return "".equals(CheckColumn.checkSFZ(sfz));
	}

	public static boolean checkPhone(String phone) {
		return "".equals(CheckColumn.checkPhone(phone));
	}
}
