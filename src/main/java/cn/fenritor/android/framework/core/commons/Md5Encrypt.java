/*
 * Computes a lowercase MD5 hex digest of a string's UTF-8 bytes.
 */
package cn.fenritor.android.framework.core.commons;

import java.security.MessageDigest;

/**
 * MD5签名
 */
public class Md5Encrypt {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 字符串按UTF-8取MD5，返回32位小写十六进制
	 */
	public static String md5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The shift sign-extends negative bytes, so the mask keeps only the high nibble:
				// byte 0xA5 gives 'a' then '5'.
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (Exception e) {
			// Java SE requires both MD5 and UTF-8 to be present, so the checked exceptions are
			// wrapped and the signature stays free of them.
			throw new RuntimeException(e);
		}
	}
}
