/*
 * Shows web images in ImageViews through three tiers: a shared LRU memory cache, a file cache
 * named by the URL's hash, and a download on a three-thread pool. The imageViews map holds the
 * last URL requested for each view. The loader checks it before working and again on the main
 * thread, so a recycled list view never shows an outdated image.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先查内存缓存，再查文件缓存（FileManager.getSaveFilePath()），都没有时在后台线程下载，
 * 下载完在主线程显示。列表中复用的ImageView只显示最后一次要求的图片
 */
public class ImageLoader {
	/**
	 * 内存缓存，按图片字节数计，最多占可用内存的1/8
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		// Sizes are counted in bytes to match the limit of one eighth of the VM's maximum heap; a
		// 100×100 ARGB_8888 bitmap counts 400 × 100 = 40000.
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	/**
	 * The pool and the memory cache are static and shared by every instance, while each instance
	 * has its own view map.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Weak keys let discarded views drop out of the map, and the synchronized wrapper is needed
	 * because pool threads read it.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final File cacheDir;

	public ImageLoader(Context context) {
		File dir = new File(FileManager.getSaveFilePath());
		// If the save folder is missing and cannot be created, the app's cache directory is used
		// instead.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			dir = context.getCacheDir();
		}
		cacheDir = dir;
	}

	/**
	 * 显示url的图片；isLoadOnlyFromCache为true时只用缓存，不下载
	 */
	public void DisplayImage(String url, ImageView imageView, boolean isLoadOnlyFromCache) {
		if (StringUtils.isBlank(url)) {
			return;
		}
		// The URL is recorded before the cache lookup, so a load still running for an older URL on
		// this view is discarded.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Memory misses, cache-only requests included, go to the pool so the file read stays off
		// the calling thread.
		executor.submit(new Loader(url, imageView, isLoadOnlyFromCache));
	}

	private class Loader implements Runnable {
		private final String url;
		private final ImageView imageView;
		private final boolean onlyFromCache;

		Loader(String url, ImageView imageView, boolean onlyFromCache) {
			this.url = url;
			this.imageView = imageView;
			this.onlyFromCache = onlyFromCache;
		}

		public void run() {
			// The work is skipped if the view was given another URL while this task waited in the
			// queue.
			if (!url.equals(imageViews.get(imageView))) {
				return;
			}
			final Bitmap bitmap = getBitmap(url, onlyFromCache);
			if (bitmap == null) {
				return;
			}
			// The bitmap is cached even if the view has moved on, so a later request for it is a
			// memory hit.
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				public void run() {
					// The URL is checked again on the main thread because the view may have been
					// reassigned during the download.
					if (url.equals(imageViews.get(imageView))) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	private Bitmap getBitmap(String url, boolean onlyFromCache) {
		// The file name is the decimal hashCode of the URL, so the same URL always maps to the
		// same file.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// Cache-only requests stop here and get null when the file is absent or cannot be decoded.
		if (bitmap != null || onlyFromCache) {
			return bitmap;
		}
		File tmp = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream is = conn.getInputStream();
			// Data goes to a temporary file first and is renamed into place only when complete, so
			// a broken download never sits under the final name.
			tmp = File.createTempFile("img", null, cacheDir);
			OutputStream os = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			// If the rename fails, the temp file is deleted, and the decode below gives null
			// unless the final file already existed.
			if (!tmp.renameTo(file)) {
				tmp.delete();
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			// On any error the partial temp file is removed.
			if (tmp != null) {
				tmp.delete();
			}
			return null;
		}
	}
}
