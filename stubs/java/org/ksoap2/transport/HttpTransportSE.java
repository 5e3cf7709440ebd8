/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: posts a SOAP 1.1 envelope
 * over HttpURLConnection and reads the reply into the envelope. Written from RequestData's use.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;
	private final int timeout;
	/** Set by RequestData; nothing more is kept when it is on. */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends the envelope's bodyOut to the URL with the SOAPAction header and sets bodyIn from the
	 * reply. Throws on an HTTP error or a SOAP fault.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.createRequestData();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream os = conn.getOutputStream();
			os.write(request);
			os.close();
			int code = conn.getResponseCode();
			if (code >= 400) {
				InputStream err = conn.getErrorStream();
				if (err != null) {
					try {
						// A SOAP 1.1 fault comes with HTTP 500; its faultstring is the better message.
						envelope.parseResponse(err);
					} catch (IOException fault) {
						if (fault.getMessage() != null && fault.getMessage().startsWith("SOAP fault")) {
							throw new IOException("HTTP " + code + " " + fault.getMessage(), fault);
						}
					} finally {
						err.close();
					}
				}
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				envelope.parseResponse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
