/*
 * Base of the app's screens. onCreate applies the theme, then runs setupViewLayout, initView,
 * listener and logicDispose in that order, so views are found before listeners are set and data
 * loads last. buildData runs one HTTP request through the shared ApplicationEx client, parses the
 * answer with the request's parser and reports each step to a DataCallback. The default callback
 * steps show toasts and close the shared progress dialog. handler lets other threads post Messages
 * that reach processHandler on the main thread.
 */
package com.app.onenet.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.app.onenet.ApplicationEx;
import com.app.onenet.R;
import com.app.onenet.model.DataRequest;
import com.app.onenet.sync.http.AsyncHttpResponseHandler;
import com.app.onenet.utils.ThemeUtils;
import com.app.onenet.utils.Utils;

/**
 * A screen: onCreate calls setupViewLayout, initView, listener and logicDispose in that order.
 * buildData fetches and parses one server answer for it.
 */
public abstract class DefaultActivity extends BaseActivity {
	/**
	 * Set to this in onCreate before any of the four steps run, so those steps and the callbacks
	 * can use it.
	 */
	protected Context context;
	protected Intent intent;
	protected Bundle bundle;
	/**
	 * Created on the first showProgressDialog call and reused for every later request of the
	 * screen.
	 */
	private ProgressDialog progressDialog;

	/** Its messages go to processHandler, on the main thread. */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			processHandler(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView, so the views are built
		// with it.
		ThemeUtils.onActivityCreateSetTheme(this, ApplicationEx.mTheme);
		super.onCreate(savedInstanceState);
		context = this;
		setupViewLayout();
		initView();
		listener();
		logicDispose();
	}

	/** setContentView */
	public abstract void setupViewLayout();

	/** findViewById */
	public abstract void initView();

	/** set the listeners */
	public abstract void listener();

	/** load the data */
	public abstract void logicDispose();

	protected void processHandler(Message msg) {
	}

	/**
	 * A tab's child shows its dialog through the tab host (getParent()).
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getParent() != null ? getParent() : this);
			progressDialog.setMessage(getString(R.string.app_msg_loading));
		}
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Requests dr.url with dr.requestParams (POST when dr.requestMethod is 1, else GET), parses the
	 * answer with dr.jsonParse and hands it to callback.processData on the main thread, with
	 * checkJson's verdict on its state.
	 */
	@SuppressWarnings("unchecked")
	public <T> void buildData(final DataRequest<?> dr, final DataCallback<T> callback) {
		// onStart always runs first. With no network, onNetFailed and then onFinish run, and no
		// request is made.
		callback.onStart();
		if (!isNetworkAvailable()) {
			callback.onNetFailed();
			callback.onFinish();
			return;
		}
		if (dr.showDialgFlag) {
			showProgressDialog();
		}
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					// The cast to T is unchecked. A parser whose result is not of the callback's
					// type fails inside processData, which is still within this try, so it ends in
					// onError.
					T result = (T) dr.jsonParse.parseJSON(content);
					if (result == null) {
						callback.onError();
						return;
					}
					// processData runs even when checkJson reports a failed state, so each caller
					// checks parseState itself.
					callback.processData(result, dr.jsonParse.checkJson(content));
				} catch (Exception e) {
					// Any exception from parsing or from processData is logged with the URL and
					// reported as a server error.
					Log.w("DefaultActivity", dr.url, e);
					callback.onError();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				callback.onFailed(error);
			}

			@Override
			public void onFinish() {
				callback.onFinish();
			}
		};
		// requestMethod 1 sends a POST; any other value sends a GET.
		if (dr.requestMethod == 1) {
			ApplicationEx.client.post(this, dr.url, dr.requestParams, responseHandler);
		} else {
			ApplicationEx.client.get(this, dr.url, dr.requestParams, responseHandler);
		}
	}

	/**
	 * The steps of one buildData request.
	 */
	public abstract class DataCallback<T> {

		public void onStart() {
		}

		/**
		 * @param result the parsed answer, also when its state says failure
		 * @param parseState false when the answer's state is 0
		 */
		public abstract void processData(T result, boolean parseState) throws Exception;

		public void onFinish() {
			// An override of onFinish must call super, or the progress dialog stays open.
			closeProgressDialog();
		}

		public void onFailed(Throwable error) {
			Utils.showToast(context, R.string.app_net_request_failed);
		}

		public void onError() {
			Utils.showToast(context, R.string.app_server_error);
		}

		public void onNetFailed() {
			Utils.showToast(context, R.string.app_net_failed);
		}
	}
}
