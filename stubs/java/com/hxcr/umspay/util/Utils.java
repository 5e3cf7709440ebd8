/*
 * Stand-in for the UnionPay (UMS) mobile payment plug-in (com.hxcr.umspay), which no registry here serves:
 * holds the result text of the last payment screen (Initialize) until the caller clears it.
 * PayOrderActivity reads it in onResume: "中途退出" (left midway), "支付成功" (paid), anything else
 * (here "支付失败") makes it ask the server for the order's pay status.
 */
package com.hxcr.umspay.util;

public class Utils {

	private static String payResult;

	public static void initPayResult() {
		payResult = null;
	}

	/** The last result, or null when none is waiting. */
	public static String getPayResult() {
		return payResult;
	}

	public static void setPayResult(String result) {
		payResult = result;
	}
}
