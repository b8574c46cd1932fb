/*
 * Keeps one shared loader that returns a picture at once when it is still in memory and otherwise
 * downloads it on a pool of three threads. A download that decodes is cached under its url behind
 * a soft reference, which lets the garbage collector reclaim it under memory pressure. The
 * callback then gets the result on the main thread.
 */
package com.app.onenet.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the net on background threads and keeps them in memory.
 */
public class AsynImageLoader {
	private static AsynImageLoader instance;
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private ExecutorService threadPool = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AsynImageLoader getInstance() {
		if (instance == null) {
			instance = new AsynImageLoader();
		}
		return instance;
	}

	public interface ImageCallback {
		void loadImage(String imageUrl, Bitmap bitmap);
	}

	/**
	 * @return the cached picture, or null: then callback.loadImage runs on the main thread once
	 *         it is loaded (with null when it could not be). The last argument's meaning can't be
	 *         told from the callers; it is not used.
	 */
	public Bitmap loadImageAsyn(final String imageUrl, final ImageCallback callback, int mode) {
		// The map is shared with the worker threads, so every access locks on it.
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(imageUrl).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					bitmap = null;
				}
				// Failed loads are not cached, so a later call for the same url tries again.
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.loadImage(imageUrl, result);
					}
				});
			}
		});
		return null;
	}
}
