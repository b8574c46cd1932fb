/*
 * Sends GET or POST requests, each on a pooled background thread, and delivers the outcome on the
 * main thread. get folds the parameters into the url, post turns them into a form body, and both
 * go through sendRequest, where a null or non-null body picks the method.
 */
package com.app.onenet.sync.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a background thread over HttpURLConnection and hands the result to the
 * handler on the main thread.
 */
public class AsyncHttpClient {
	private static final int TIMEOUT = 15000;
	/**
	 * A cached pool reuses idle threads and starts a new one otherwise, with no upper bound on how
	 * many run at once.
	 */
	private ExecutorService threadPool = Executors.newCachedThreadPool();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		if (params != null && params.getParamString().length() > 0) {
			// Joins with & when the url already has a query, e.g. a?x=1 plus y=2 gives a?x=1&y=2;
			// an empty parameter string adds nothing.
			url += (url.contains("?") ? "&" : "?") + params.getParamString();
		}
		sendRequest(url, null, responseHandler);
	}

	public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// An empty string, not null, so a post with no params is still sent as POST with an empty
		// body.
		sendRequest(url, params == null ? "" : params.getParamString(), responseHandler);
	}

	private void sendRequest(final String url, final String body, final AsyncHttpResponseHandler responseHandler) {
		// Runs on the caller's thread before the request is queued, unlike the other callbacks,
		// which run on the main thread.
		responseHandler.onStart();
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				String content = null;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (body != null) {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					int code = conn.getResponseCode();
					// For codes of 400 and up the body is on the error stream, which can be null.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					content = in == null ? null : read(in);
					// Any code of 300 or more counts as a failure, but the body read above still
					// reaches onFailure.
					if (code >= 300) {
						error = new IOException("HTTP " + code + " " + conn.getResponseMessage());
					}
					conn.disconnect();
				} catch (Throwable e) {
					error = e;
				}
				final String result = content;
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							responseHandler.onSuccess(result);
						} else {
							responseHandler.onFailure(failure, result);
						}
						responseHandler.onFinish();
					}
				});
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
