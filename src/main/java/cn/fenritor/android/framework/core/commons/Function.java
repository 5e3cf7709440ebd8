/*
 * Rounds numeric strings to a given number of decimal places. Both methods return "0" when either
 * argument is not a number, the value is zero or the scale is negative. round applies BigDecimal
 * half-up rounding. round2 first rounds to five decimals through round, then rounds up or down
 * according to one digit compared with a configurable threshold.
 */
package cn.fenritor.android.framework.core.commons;

import java.math.BigDecimal;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 自定义的一些基本函数
 */
public class Function {


    /**
     * 四舍五入
     *
     * @param money 金额字符串
     * @param cacle 保留的小数位
     */
    public static String round(String money, String cacle) {
        String result = "0";
        if ((!NumberUtils.isNumber(money)) || (!NumberUtils.isNumber(cacle))) {
            return "0";
        }

        if (NumberUtils.toDouble(money) == 0.00) {
            return "0";
        }
        if (NumberUtils.toInt(cacle) < 0) {
            return "0";
        }
        // Dividing by one at the requested scale applies half-up rounding and always prints that
        // many decimals, so ("2.345","2") gives "2.35" and ("1","2") gives "1.00". A fractional
        // scale such as "1.5" passes isNumber, but toInt turns it into 0.
        BigDecimal b = new BigDecimal(money);
        BigDecimal one = new BigDecimal("1");
        result = b.divide(one, NumberUtils.toInt(cacle),
                BigDecimal.ROUND_HALF_UP) + "";
        return result;
    }

    /**
     * @param number        金额字符串
     * @param cacle         保留的小数位
     * @param shenshourufei 进位阈值，保留位后一位大于此值时进位，默认4
     * @return String
     */
    public static String round2(String number, String cacle, String shenshourufei) {
        String result = "0";
        if ((!NumberUtils.isNumber(number)) || (!NumberUtils.isNumber(cacle))) {
            return "0";
        }
        if (NumberUtils.toDouble(number) == 0.00) {
            return "0";
        }
        if (NumberUtils.toInt(cacle) < 0) {
            return "0";
        }
        int srfs = 4;
        // A missing, non-positive or non-integer threshold keeps the default of 4.
        if (NumberUtils.toInt(shenshourufei) > 0) {
            srfs = NumberUtils.toInt(shenshourufei);
        }
        number = round(number, "5");
        int icacle = NumberUtils.toInt(cacle);
        double dnumber = NumberUtils.toDouble(number);
        double scall = Math.pow(10.0, icacle);
        dnumber = Arith.mul(dnumber, scall);
        // Only the first digit after the decimal point of the scaled value is examined. For a
        // scaled 234.6 that digit is 6, which exceeds 4, so the value moves away from zero to 235,
        // while 234.45 moves toward zero to 234. The final regex strips a trailing ".0", so whole
        // results print with no decimals.
        int index = BigDecimal.valueOf(dnumber).toPlainString().indexOf(".");
        if (index > -1) {
            String s = BigDecimal.valueOf(dnumber).toPlainString().substring(index + 1, index + 2);
            if (NumberUtils.toInt(s) > srfs) {
                dnumber = dnumber < 0 ? Math.floor(dnumber) : Math.ceil(dnumber);
            } else {
                dnumber = dnumber < 0 ? Math.ceil(dnumber) : Math.floor(dnumber);
            }
        }
        result = String.valueOf(Arith.div(dnumber, scall)).replaceAll(
                "\\.{1}0{1,}$", "");

        return result;
    }

}
