/*
 * A base handler whose callbacks all do nothing, so subclasses override only the ones they need.
 * The two-argument onFailure forwards to the one-argument form unless overridden.
 */
package com.app.onenet.sync.http;

/**
 * Callbacks of one request; AsyncHttpClient calls them on the main thread: onStart, then
 * onSuccess or onFailure, then onFinish.
 */
public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error) {
	}

	/**
	 * content is the body of an HTTP error answer, or null
	 */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}
}
