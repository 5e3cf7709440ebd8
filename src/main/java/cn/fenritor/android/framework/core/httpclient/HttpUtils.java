/*
 * Static helpers for plain network access. get() opens an HttpURLConnection and rejects any status
 * other than 200. It then reads the whole body into memory and decodes it with the charset named
 * in Content-Type. isNetworkAvailable() asks the ConnectivityManager whether an active network is
 * connected. The two methods share no state.
 */
package cn.fenritor.android.framework.core.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求与网络状态
 */
public class HttpUtils {

	/**
	 * GET请求，返回响应正文（按响应声明的字符集，缺省UTF-8）；非200时抛IOException
	 */
	public static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			int code = conn.getResponseCode();
			// Any status but 200 is an error, including other 2xx codes such as 204.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			String charset = "UTF-8";
			String type = conn.getContentType();
			if (type != null && type.toLowerCase().contains("charset=")) {
				// For a Content-Type of text/html; Charset="GBK"; x=1 the text after charset= is
				// "GBK"; x=1. Removing the quotes gives GBK; x=1, and keeping what comes before
				// the first semicolon and trimming leaves GBK.
				charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).replace("\"", "").split(";")[0].trim();
			}
			InputStream is = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// The body is decoded only after every chunk is collected, so multi-byte
				// characters split across reads stay intact. An unknown charset name makes
				// toString throw UnsupportedEncodingException, which is an IOException.
				return out.toString(charset);
			} finally {
				is.close();
			}
		} finally {
			// This runs even when the status check throws, so a non-200 reply still releases the
			// connection.
			conn.disconnect();
		}
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network both count as offline.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
