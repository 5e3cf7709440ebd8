/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: writes the SOAP 1.1 request
 * envelope from bodyOut and reads the reply's Body into bodyIn. Written from RequestData's use.
 */
package org.ksoap2.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** true: the properties are written in the operation's namespace (qualified), as .NET/XFire services expect. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request envelope as UTF-8 bytes. */
	public byte[] createRequestData() throws IOException {
		SoapObject op = (SoapObject) bodyOut;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Writer w = new OutputStreamWriter(out, "UTF-8");
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		w.write("<soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"" + XSD + "\">");
		w.write("<soap:Body>");
		String opTag = dotNet ? op.getName() : "n0:" + op.getName();
		w.write("<" + opTag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(op.getNamespace()) + "\">");
		for (int i = 0; i < op.getPropertyCount(); i++) {
			String name = op.getPropertyName(i);
			Object value = op.getProperty(i);
			if (value == null) {
				w.write("<" + name + " xsi:nil=\"true\"/>");
			} else {
				w.write("<" + name + ">" + escape(value.toString()) + "</" + name + ">");
			}
		}
		w.write("</" + opTag + ">");
		w.write("</soap:Body></soap:Envelope>");
		w.flush();
		return out.toByteArray();
	}

	/**
	 * Reads a reply envelope: bodyIn becomes a SoapObject for the first element in Body, whose
	 * properties are the texts of its child elements. A Fault throws an IOException with its
	 * faultstring.
	 */
	public void parseResponse(InputStream in) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler() {
				@Override
				public void error(SAXParseException e) throws SAXException {
					throw e;
				}
			});
			doc = b.parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("SOAP reply is not XML: " + e.getMessage(), e);
		}
		Element body = firstChild(doc.getDocumentElement(), "Body");
		if (body == null) {
			throw new IOException("SOAP reply has no Body");
		}
		Element response = firstChild(body, null);
		if (response == null) {
			throw new IOException("SOAP reply Body is empty");
		}
		if ("Fault".equals(response.getLocalName())) {
			Element faultString = firstChild(response, "faultstring");
			Element faultCode = firstChild(response, "faultcode");
			throw new IOException("SOAP fault " + (faultCode == null ? "" : faultCode.getTextContent()) + ": "
					+ (faultString == null ? "" : faultString.getTextContent()));
		}
		SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
		for (Node n = response.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				result.addProperty(n.getLocalName(), n.getTextContent());
			}
		}
		bodyIn = result;
	}

	/** First child element with the local name (any namespace), or the first child element when name is null. */
	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
