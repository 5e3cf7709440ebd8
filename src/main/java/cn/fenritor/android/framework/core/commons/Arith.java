/*
 * Does exact decimal arithmetic for amounts. Each double goes through its decimal string into
 * BigDecimal, is computed there, and comes back as a double, while getPrices works on strings and
 * keeps the exact text.
 */
package cn.fenritor.android.framework.core.commons;

import java.math.BigDecimal;

/**
 * 金额等需要精确的四则运算（BigDecimal）
 */
public class Arith {
	/**
	 * 除不尽时默认保留的小数位数
	 */
	private static final int DEF_DIV_SCALE = 10;

	public static double add(double v1, double v2) {
		return toBig(v1).add(toBig(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return toBig(v1).subtract(toBig(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return toBig(v1).multiply(toBig(v2)).doubleValue();
	}

	/**
	 * 除法，保留10位小数，四舍五入
	 */
	public static double div(double v1, double v2) {
		return div(v1, v2, DEF_DIV_SCALE);
	}

	/**
	 * 除法，保留scale位小数，四舍五入
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("scale must be >= 0");
		}
		// A divisor of 0 throws ArithmeticException. Example: div(1, 3) gives 0.3333333333 and
		// div(2, 3, 2) gives 0.67.
		return toBig(v1).divide(toBig(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入保留scale位小数
	 */
	public static double roundNo(double v, int scale) {
		// Dividing by 1 at the given scale rounds half up, so roundNo(2.345, 2) gives 2.35.
		return div(v, 1, scale);
	}

	/**
	 * 票价、保险、机场建设费、燃油费相加，空值按0计，返回去掉末尾0的金额
	 */
	public static String getPrices(String price, String insurance, String airportBuildingFee, String fuelCosts) {
		BigDecimal total = toBig(price).add(toBig(insurance)).add(toBig(airportBuildingFee)).add(toBig(fuelCosts));
		// Zero is answered directly so that a total such as 0.00 is not printed with its scale.
		if (total.signum() == 0) {
			return "0";
		}
		// Example: "1200", "20", null and "50.00" add to 1270.00, which prints as "1270". A
		// non-numeric amount throws NumberFormatException.
		return total.stripTrailingZeros().toPlainString();
	}

	private static BigDecimal toBig(double v) {
		// Going through Double.toString keeps 0.1 as 0.1 rather than its binary expansion, so
		// add(0.1, 0.2) gives 0.3.
		return new BigDecimal(Double.toString(v));
	}

	private static BigDecimal toBig(String v) {
		if (StringUtils.isBlank(v)) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(v.trim());
	}
}
