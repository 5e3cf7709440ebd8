/*
 * Holds one HTTP result as response headers plus a byte array and/or a string. Each result getter
 * returns its own field when it is set and otherwise converts the other field, so callers can read
 * whichever form they need.
 */
package cn.fenritor.android.framework.alipay1;

import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.Header;

public class HttpResponse {

    private Header[] responseHeaders;
    private byte[]   byteResult;
    private String   stringResult;

    public Header[] getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Header[] responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * When only the string is set, it is encoded with the platform default charset, whereas
     * getStringResult decodes bytes with AlipayConfig.input_charset.
     */
    public byte[] getByteResult() {
        if (this.byteResult != null) {
            return byteResult;
        }
        else if (this.stringResult != null) {
            return stringResult.getBytes();
        }
        else {
            return null;
        }
    }

    public void setByteResult(byte[] byteResult) {
        this.byteResult = byteResult;
    }

    /**
     * Returns null when neither field is set, and throws if input_charset names an encoding the
     * runtime does not support.
     */
    public String getStringResult() throws UnsupportedEncodingException {

        // A stored string takes priority over stored bytes, so when both are set the bytes are
        // never read here.
        if (this.stringResult != null) {
            return stringResult;
        }
        else if (this.byteResult != null) {
            return new String(this.byteResult,
                    AlipayConfig.input_charset);
        }
        else {
            return null;
        }
    }

    public void setStringResult(String stringResult) {
        this.stringResult = stringResult;
    }

}
