/*
 * Validates form fields with regular expressions; each check returns "" when the input is valid
 * and a message otherwise. The ID check also parses the birth date strictly and verifies the
 * weighted check digit of 18-digit numbers.
 */
package cn.fenritor.android.framework.core.commons;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 输入项校验：合格时返回""，否则返回提示信息
 */
public class CheckColumn {

	/**
	 * 18位身份证前17位的加权因子
	 */
	private static final int[] SFZ_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/**
	 * 加权和除以11的余数对应的校验位
	 */
	private static final char[] SFZ_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 手机号：11位，1开头
	 */
	public static String checkPhone(String phone) {
		if (StringUtils.isBlank(phone)) {
			return "手机号码不能为空！";
		}
		// The input is trimmed first, so " 13912345678 " passes; the second digit must be 3 to 9.
		if (!phone.trim().matches("1[3-9]\\d{9}")) {
			return "手机号码格式不正确！";
		}
		return "";
	}

	/**
	 * 姓名：中文姓名（可含·），或英文姓名如ZHANG/SAN
	 */
	public static String checkName(String name) {
		if (StringUtils.isBlank(name)) {
			return "姓名不能为空！";
		}
		String n = name.trim();
		// The length test counts the dot, so a single character such as "张" fails while "张三"
		// passes.
		if (n.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && n.length() >= 2) {
			return "";
		}
		// Unlike checkEname, at least one space or / separator is required: "ZHANG/SAN" passes and
		// "ZHANG" fails.
		if (n.matches("[A-Za-z]+([ /][A-Za-z]+)+")) {
			return "";
		}
		return "姓名格式不正确，请填写中文姓名或英文姓名（如ZHANG/SAN）！";
	}

	/**
	 * 英文名：字母，可用空格或/分隔
	 */
	public static String checkEname(String ename) {
		if (StringUtils.isBlank(ename)) {
			return "英文名不能为空！";
		}
		if (!ename.trim().matches("[A-Za-z]+([ /][A-Za-z]+)*")) {
			return "英文名只能由字母、空格和/组成！";
		}
		return "";
	}

	/**
	 * 电子邮箱
	 */
	public static String checkEmail(String email) {
		if (StringUtils.isBlank(email)) {
			return "邮箱不能为空！";
		}
		if (!email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			return "邮箱格式不正确！";
		}
		return "";
	}

	/**
	 * 身份证号：15位（旧号）或18位，出生日期有效，18位时校验位正确
	 */
	public static String checkSFZ(String sfz) {
		if (StringUtils.isBlank(sfz)) {
			return "身份证号码不能为空！";
		}
		// Uppercasing lets a lowercase x check digit match.
		String id = sfz.trim().toUpperCase();
		String birthday;
		if (id.length() == 15) {
			if (!id.matches("\\d{15}")) {
				return "身份证号码格式不正确！";
			}
			// Old 15-digit numbers hold a two-digit year at positions 6 to 11, so "850312" becomes
			// "19850312".
			birthday = "19" + id.substring(6, 12);
		} else if (id.length() == 18) {
			if (!id.matches("\\d{17}[\\dX]")) {
				return "身份证号码格式不正确！";
			}
			birthday = id.substring(6, 14);
		} else {
			return "身份证号码应为15位或18位！";
		}
		if (!isBirthday(birthday)) {
			return "身份证号码中的出生日期不正确！";
		}
		if (id.length() == 18) {
			int sum = 0;
			// Every character summed here is a digit, because the pattern matched and an X can
			// only sit at index 17, which is not summed.
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * SFZ_WEIGHT[i];
			}
			// Example: a weighted sum of 189 leaves 189 % 11 = 2, so the last character must be
			// 'X'.
			if (SFZ_CHECK[sum % 11] != id.charAt(17)) {
				return "身份证号码校验位不正确！";
			}
		}
		return "";
	}

	/**
	 * yyyyMMdd是否为1800年以后、不晚于今天的真实日期
	 */
	private static boolean isBirthday(String yyyyMMdd) {
		// Non-lenient parsing rejects dates such as 19850230 instead of rolling them into March.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = f.parse(yyyyMMdd, pos);
		// The index check rejects trailing characters that parse would otherwise ignore.
		if (d == null || pos.getIndex() != yyyyMMdd.length()) {
			return false;
		}
		return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1800 && !d.after(new Date());
	}
}
