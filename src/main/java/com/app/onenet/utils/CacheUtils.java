/*
 * Stores and reads one UTF-8 text per key as a file in a cache folder under
 * ApplicationEx.appSdCardPath, so the same key always maps to the same file. Read and write
 * failures return null or remove the file instead of throwing.
 */
package com.app.onenet.utils;

import com.app.onenet.ApplicationEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the last answer of a list screen in a file under the app's folder, named by the MD5 of
 * its key.
 */
public class CacheUtils {
	private static final int MB = 1024 * 1024;

	/** the cached content, or null */
	public static String getFixedUrlCache(String key) {
		File file = cacheFile(key);
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			int off = 0, n;
			// One read may return fewer bytes than asked, so this loops until the buffer is full
			// or the stream ends; off then counts the bytes actually read.
			while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
				off += n;
			}
			in.close();
			return new String(bytes, 0, off, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static void setFixedUrlCache(String content, String key) {
		File file = cacheFile(key);
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			file.delete();
		}
	}

	/** the free space of the app's folder, in MB */
	public static int freeSpaceOnSd() {
		// Integer division rounds down, e.g. 1.9 MB free reports 1.
		return (int) (new File(ApplicationEx.appSdCardPath).getUsableSpace() / MB);
	}

	private static File cacheFile(String key) {
		return new File(ApplicationEx.appSdCardPath + "/cache", MD5Utils.md5(key));
	}
}
