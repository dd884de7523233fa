/*
 * Loads network bitmaps in three tiers: a memory cache shared by every loader, an optional
 * per-loader file cache in cachedDir, then an HTTP download on a pool of three threads. A memory
 * hit is still posted to the main thread, so the callback never runs inside downloadImage. Each
 * task reads cache2File and cachedDir when it runs, so set them before loading.
 */
package com.evtano.huazhi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先查内存缓存，再查文件缓存，最后在后台线程下载。结果总在主线程回调，失败时为null。
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		public void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	/**
	 * Sized in bytes, since sizeOf counts each bitmap's byte count against an eighth of the heap
	 * limit. For example, a 256 MB limit gives a 32 MB cache before least-recently-used entries
	 * are dropped.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * Three shared threads, so at most three downloads or file decodes run at once across all
	 * loaders.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cache2File = false;
	private String cachedDir;

	public AsyncImageLoader(Context context) {
		cachedDir = context.getCacheDir().getAbsolutePath();
	}

	/** 是否同时缓存到文件 */
	public void setCache2File(boolean cache2File) {
		this.cache2File = cache2File;
	}

	/** 文件缓存目录 */
	public void setCachedDir(String cachedDir) {
		this.cachedDir = cachedDir;
	}

	/**
	 * 加载图片
	 *
	 * @param cache 是否缓存下载结果
	 */
	public void downloadImage(final String url, final boolean cache, final ImageCallback callback) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			deliver(callback, bitmap, url);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap result = null;
				// The file is named by the URL's hash code, so the same URL always maps to the
				// same file in the current cachedDir.
				File file = new File(cachedDir, String.valueOf(url.hashCode()));
				if (cache2File && file.exists()) {
					result = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				if (result == null) {
					byte[] data = download(url);
					if (data != null) {
						result = BitmapFactory.decodeByteArray(data, 0, data.length);
						// Written only after the bytes decode, so data that is not an image is
						// never kept on disk.
						if (result != null && cache && cache2File) {
							writeFile(file, data);
						}
					}
				}
				// With cache false, a file hit is still decoded but is not kept in memory.
				if (result != null && cache) {
					memoryCache.put(url, result);
				}
				deliver(callback, result, url);
			}
		});
	}

	private void deliver(final ImageCallback callback, final Bitmap bitmap, final String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onImageLoaded(bitmap, url);
			}
		});
	}

	private static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeFile(File file, byte[] data) {
		// Creates the cache directory on first write. A failed write is only logged, and the
		// bitmap is still delivered.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
