/*
 * Stand-in for the China Construction Bank MD5 helper (CCB.UTIL), which no registry here serves:
 * new MD5ONCE(text), calc(), then toString() gives the MD5 digest of the text as lower-case hex
 * (the MAGIC value of the bank's payment link in CheckPayTypeActivity/CheckPayTypeActivity2).
 */
package CCB.UTIL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5ONCE {

	private final String text;
	private String digest = "";

	public MD5ONCE(String text) {
		this.text = text;
	}

	public void calc() {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : hash) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			digest = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The digest from the last calc(); empty before calc(). */
	@Override
	public String toString() {
		return digest;
	}
}
