/*
 * Stand-in for the kobjects Base64 helper that came with ksoap2, which no registry here serves:
 * decodes Base64 text (PraseXML.parseUpdateInfo). Line breaks in the text are allowed.
 */
package org.kobjects.base64;

public class Base64 {

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
