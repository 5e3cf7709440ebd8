/*
 * Loads bitmaps by URL through a soft-reference memory cache. A hit returns at once; a miss starts
 * a thread that downloads the image, caches it and posts it to the main thread through
 * ImageCallback. The caller's thread and the download threads both use the map, so every access
 * locks on the map itself.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片，内存缓存（软引用）
 */
public class AsyncImageLoader {
	/**
	 * Soft references let the VM drop bitmaps when memory runs low, so an entry can exist while
	 * its referent is already cleared.
	 */
	private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
	}

	/**
	 * 缓存中有时直接返回图片；否则返回null，在后台线程下载，下载成功后在主线程回调imageCallback
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			// A cleared reference counts as a miss, and the image is downloaded again.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// Each miss starts its own thread, so two calls for one URL made before the first finishes
		// download it twice.
		new Thread() {
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				// A failed download leaves the cache unchanged and never calls imageCallback.
				if (bitmap == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				// The callback runs on the main looper so it can touch views.
				handler.post(new Runnable() {
					public void run() {
						imageCallback.imageLoaded(bitmap);
					}
				});
			}
		}.start();
		return null;
	}

	private static Bitmap loadImageFromUrl(String url) {
		try {
			// The connect timeout is 10 s and the read timeout 20 s. Any exception is printed and
			// gives null, and decodeStream also returns null for data it cannot decode.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream is = null;
			try {
				is = conn.getInputStream();
				return BitmapFactory.decodeStream(is);
			} finally {
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 图片下载完成的回调（主线程）
	 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable);
	}
}
