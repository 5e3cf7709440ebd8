/*
 * Date helpers. Values for "now" are formatted in the default time zone, while yyyy-MM-dd strings
 * are parsed strictly in UTC through dayFormat and dayCalendar, so day arithmetic and differences
 * come out in whole days. Each method catches its own parse failures and returns "", 0 or false.
 */
package cn.fenritor.android.framework.core.commons;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * 日期工具。日期串为yyyy-MM-dd，时间串为yyyy-MM-dd HH:mm:ss，钟点为HH:mm
 */
public class VeDate {

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private static final Random RANDOM = new Random();

	/**
	 * 当前时间
	 */
	public static Date getNow() {
		return new Date();
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringDate() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getStringDateShort() {
		return format("yyyy-MM-dd", new Date());
	}

	/**
	 * 当前钟点 HH:mm:ss
	 */
	public static String getTimeShort() {
		return format("HH:mm:ss", new Date());
	}

	/**
	 * 当前小时 HH
	 */
	public static String getHour() {
		return format("HH", new Date());
	}

	/**
	 * 当前分钟 mm
	 */
	public static String getTime() {
		return format("mm", new Date());
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 转为时间，格式不对时返回null
	 */
	public static Date strToDateLong(String strDate) {
		// Parsing here is lenient; a string that does not start with a date gives null.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate, new ParsePosition(0));
	}

	/**
	 * 日期加减天数：getNextDay("2014-01-31", "1") 得 "2014-02-01"，delay为负时往前推。格式不对时返回""
	 */
	public static String getNextDay(String nowdate, String delay) {
		try {
			Calendar c = dayCalendar(nowdate);
			// Calendar rolls over month and year ends: "2014-01-31" plus 1 gives "2014-02-01", and
			// "2014-03-01" minus 1 gives "2014-02-28". A delay that is not an integer gives "".
			c.add(Calendar.DATE, Integer.parseInt(delay.trim()));
			return dayFormat().format(c.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 日期所在月的第一天：getMonthBegin("2014-06-18") 得 "2014-06-01"，格式不对时返回""
	 */
	public static String getMonthBegin(String sdate) {
		try {
			Calendar c = dayCalendar(sdate);
			c.set(Calendar.DAY_OF_MONTH, 1);
			return dayFormat().format(c.getTime());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 两个日期相差的天数 date1 - date2，格式不对时为0
	 */
	public static long getDays(String date1, String date2) {
		try {
			// Both dates are UTC midnights, so the difference is an exact multiple of a day:
			// getDays("2014-03-01", "2014-02-01") is 28, and reversed it is -28.
			return (dayCalendar(date1).getTimeInMillis() - dayCalendar(date2).getTimeInMillis()) / DAY_MILLIS;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 两个日期相差的天数 sj1 - sj2，格式不对时返回""
	 */
	public static String getTwoDay(String sj1, String sj2) {
		try {
			// Same computation as getDays, returned as text.
			return String.valueOf((dayCalendar(sj1).getTimeInMillis() - dayCalendar(sj2).getTimeInMillis()) / DAY_MILLIS);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * date是否在startDate与endDate之间（含两端）
	 */
	public static boolean checkDateInScope(String startDate, String endDate, String date) {
		try {
			long t = dayCalendar(date).getTimeInMillis();
			// Any unparsable date of the three gives false.
			return t >= dayCalendar(startDate).getTimeInMillis() && t <= dayCalendar(endDate).getTimeInMillis();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 两个钟点(HH:mm)相差的小时数 st1 - st2，st1不晚于st2时为0
	 */
	public static double getTwoHourD(String st1, String st2) {
		// Example: "18:30" minus "16:00" gives 2.5, and "08:00" minus "09:00" gives 0. A value
		// without a colon or with non-digits throws.
		double h = toHours(st1) - toHours(st2);
		return h > 0 ? h : 0;
	}

	/**
	 * 两个时间(yyyy-MM-dd HH:mm:ss)相差的分钟数 st1 - st2，格式不对时返回""
	 */
	public static String getTwoMil(String st1, String st2) {
		Date d1 = strToDateLong(st1);
		Date d2 = strToDateLong(st2);
		if (d1 == null || d2 == null) {
			return "";
		}
		// Integer division truncates toward zero, so 90 seconds gives "1" and minus 90 seconds
		// gives "-1".
		return String.valueOf((d1.getTime() - d2.getTime()) / (60 * 1000));
	}

	/**
	 * 日期是星期几："星期一"…"星期日"
	 */
	public static String getWeek(String sdate) {
		// On a bad date only "星期" is returned.
		return "星期" + getWeekz1(sdate);
	}

	/**
	 * 日期是星期几："一"…"日"，格式不对时返回""
	 */
	public static String getWeekz1(String sdate) {
		try {
			// Example: 2014-06-18 is a Wednesday, DAY_OF_WEEK 4, which gives "三".
			return WEEK[dayCalendar(sdate).get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 编号：当前时间yyyyMMddHHmmss后接k位随机数字
	 */
	public static String getNo(int k) {
		// The result is 14 digits plus k, so getNo(4) gives 18 digits; a k of 0 or less adds none.
		StringBuilder no = new StringBuilder(format("yyyyMMddHHmmss", new Date()));
		for (int i = 0; i < k; i++) {
			no.append(RANDOM.nextInt(10));
		}
		return no.toString();
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 日期按UTC解析，天数差不受夏令时影响
	 */
	private static SimpleDateFormat dayFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing rejects "2014-02-30" rather than rolling it into March.
		f.setLenient(false);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	private static Calendar dayCalendar(String date) throws java.text.ParseException {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The input is trimmed first; parse throws ParseException when no date is found, and each
		// caller catches it.
		c.setTime(dayFormat().parse(date.trim()));
		return c;
	}

	private static double toHours(String hhmm) {
		String[] s = hhmm.trim().split(":");
		// Minutes become a fraction of an hour: "16:45" is 16.75.
		return Integer.parseInt(s[0]) + Integer.parseInt(s[1]) / 60.0;
	}
}
