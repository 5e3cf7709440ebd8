/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: the envelope base that
 * RequestData fills (bodyOut, encodingStyle) and reads back (bodyIn). Written from its callers.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** The envelope version RequestData asks for; it is written as a SOAP 1.1 envelope. */
	public static final int VER10 = 100;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;
	/** The body of the reply, set by the transport: a SoapObject for the response element. */
	public Object bodyIn;
	/** The body to send (the operation SoapObject). */
	public Object bodyOut;
	/** RequestData puts the charset name here; the envelope is always sent as UTF-8. */
	public String encodingStyle;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
