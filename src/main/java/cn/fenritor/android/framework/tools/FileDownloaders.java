/*
 * The constructor makes one probe request to learn the content length, range support and file
 * name, and it fixes the thread count. download pre-sizes the file, starts one thread per segment,
 * then polls the threads and posts the shared byte count to the listener on the main looper on
 * every pass. Workers add to downloadSize through synchronized methods. A worker exception is
 * placed in a shared slot, and download rethrows it.
 */
package cn.fenritor.android.framework.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 多线程下载文件：按线程数把文件分段，各线程用Range请求下载自己那一段写入同一文件。
 * 服务端不支持分段或不给文件长度时用单线程下载。进度在主线程回调
 */
public class FileDownloaders {
	/**
	 * 下载进度的通知编号
	 */
	public int notifityid;

	private final String downloadUrl;
	private final File saveFile;
	private final int fileSize;
	private final int threadNum;
	/**
	 * 已下载的字节数
	 */
	private int downloadSize = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 连接服务端取得文件长度和文件名，文件存到fileSaveDir
	 */
	public FileDownloaders(Context context, String downloadUrl, File fileSaveDir, int threadNum, int softid)
			throws IOException {
		this.downloadUrl = downloadUrl;
		this.notifityid = softid;
		HttpURLConnection conn = open(downloadUrl);
		try {
			conn.connect();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + downloadUrl);
			}
			this.fileSize = conn.getContentLength();
			boolean ranges = "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
			// Ranges are used only when the length is known and positive and the server sends
			// "Accept-Ranges: bytes". The count is clamped to 1..fileSize so that no segment is
			// empty; for example, 3 requested threads for a 2-byte file gives 2.
			this.threadNum = (fileSize > 0 && ranges) ? Math.max(1, Math.min(threadNum, fileSize)) : 1;
			if (!fileSaveDir.isDirectory()) {
				fileSaveDir.mkdirs();
			}
			this.saveFile = new File(fileSaveDir, getFileName(conn, softid));
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 文件长度，服务端未给出时为-1
	 */
	public int getFileSize() {
		return fileSize;
	}

	public File getSaveFile() {
		return saveFile;
	}

	/**
	 * 开始下载，下载完才返回；下载中和下载完都会回调listener（主线程）
	 */
	public int download(final DownloadProgressListener listener) throws Exception {
		// Setting the length first lets each thread seek to its own offset and write out of order.
		RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
		try {
			if (fileSize > 0) {
				raf.setLength(fileSize);
			}
		} finally {
			raf.close();
		}
		final Exception[] error = new Exception[1];
		Thread[] threads = new Thread[threadNum];
		for (int i = 0; i < threadNum; i++) {
			// Segments split [0, fileSize) evenly, using long math so the product cannot overflow
			// an int. For example, 10 bytes over 3 threads gives 0-2, 3-5 and 6-9. An end of -1
			// marks a single whole-file request.
			final long start = threadNum == 1 ? 0 : (long) i * fileSize / threadNum;
			final long end = threadNum == 1 ? -1 : (long) (i + 1) * fileSize / threadNum - 1;
			threads[i] = new Thread() {
				public void run() {
					try {
						downloadPart(start, end);
					} catch (Exception e) {
						error[0] = e;
					}
				}
			};
			threads[i].start();
		}
		boolean running = true;
		// Each pass waits up to 500 ms on the first thread still alive, then checks for an error
		// and reports progress. The listener therefore gets about one update every half second,
		// plus a final one after all threads have finished.
		while (running) {
			running = false;
			for (Thread t : threads) {
				t.join(500);
				if (t.isAlive()) {
					running = true;
					break;
				}
			}
			if (error[0] != null) {
				throw error[0];
			}
			notifyProgress(listener, getDownloadSize());
		}
		return getDownloadSize();
	}

	/**
	 * 下载[start, end]一段（end为-1时下载整个文件），从start处写入文件
	 */
	private void downloadPart(long start, long end) throws IOException {
		HttpURLConnection conn = open(downloadUrl);
		if (end >= 0) {
			// The range end is inclusive, so the 0-2 worker asks for 3 bytes and needs a 206
			// reply; a whole-file request needs 200.
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		}
		RandomAccessFile raf = new RandomAccessFile(saveFile, "rw");
		try {
			int code = conn.getResponseCode();
			if (end >= 0 ? code != HttpURLConnection.HTTP_PARTIAL : code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + downloadUrl);
			}
			raf.seek(start);
			InputStream is = conn.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = is.read(buffer)) != -1) {
					raf.write(buffer, 0, len);
					append(len);
				}
			} finally {
				is.close();
			}
		} finally {
			raf.close();
			conn.disconnect();
		}
	}

	private synchronized void append(int size) {
		downloadSize += size;
	}

	private synchronized int getDownloadSize() {
		return downloadSize;
	}

	private void notifyProgress(final DownloadProgressListener listener, final int size) {
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onDownloadSize(size);
			}
		});
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		return conn;
	}

	/**
	 * 文件名：取Content-Disposition的filename，否则取网址路径的最后一段，都没有时用download_softid
	 */
	private static String getFileName(HttpURLConnection conn, int softid) {
		String name = null;
		String disposition = conn.getHeaderField("Content-Disposition");
		if (disposition != null && disposition.toLowerCase().contains("filename=")) {
			// Takes the text after "filename=", removes quotes and cuts at the first ";". For
			// example, attachment; filename="a.apk"; size=9 gives a.apk.
			name = disposition.substring(disposition.toLowerCase().indexOf("filename=") + 9).replace("\"", "")
					.split(";")[0].trim();
		}
		if (name == null || name.length() == 0) {
			String path = conn.getURL().getPath();
			name = path.substring(path.lastIndexOf('/') + 1);
		}
		try {
			name = URLDecoder.decode(name, "UTF-8");
		} catch (Exception e) {
		}
		// Decoding can turn %2F into "/", so only the text after the last slash is kept. A name
		// that is empty, "." or ".." becomes download_ followed by softid.
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.length() == 0 || name.equals(".") || name.equals("..")) {
			name = "download_" + softid;
		}
		return name;
	}

	/**
	 * 下载进度：size为已下载的字节数
	 */
	public interface DownloadProgressListener {
		public void onDownloadSize(int size);
	}
}
