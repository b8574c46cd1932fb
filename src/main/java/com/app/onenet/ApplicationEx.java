/*
 * Holds the process-wide state that every screen reads and writes through static fields: the
 * current account, expired accounts, theme, push tags and the shared HTTP client. At start-up it
 * loads the saved theme, reads the package's version code and picks a storage folder. It then sets
 * up the image loader once, before any screen can display an image.
 */
package com.app.onenet;

import android.app.Application;
import android.content.pm.PackageManager;

import com.app.onenet.constant.Constants;
import com.app.onenet.model.UserInfo;
import com.app.onenet.sync.http.AsyncHttpClient;
import com.app.onenet.utils.ThemeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app: its state shared by all screens, the image loader's and the HTTP client's set-up.
 */
public class ApplicationEx extends Application {
	/** The account in use */
	public static UserInfo userInfo;
	/** authIds whose authorisation has expired */
	public static List<String> expiredAccounts = new ArrayList<String>();
	/** pid of the blog platform */
	public static String pid;
	/** ThemeUtils.THEME_DEFAULT or THEME_RED */
	public static int mTheme = ThemeUtils.THEME_DEFAULT;
	/** set when the skin changed, so screens rebuild */
	public static boolean restartFlag;
	/**
	 * `versionCode` from the package manager; 0 if the app's own package could not be looked up.
	 */
	public static int mVersionCode;
	/** the push tags last sent */
	public static Set<String> tags;
	/**
	 * One client for the whole app, so every request goes through the same `AsyncHttpClient`
	 * instance.
	 */
	public static AsyncHttpClient client = new AsyncHttpClient();
	/** the app's folder on the sd card */
	public static String appSdCardPath;

	@Override
	public void onCreate() {
		super.onCreate();
		// Reads the `theme` key of the app's preference file, falling back to `THEME_DEFAULT` when
		// nothing was saved.
		mTheme = getSharedPreferences(Constants.SP_FILE_NAME, MODE_PRIVATE).getInt("theme", ThemeUtils.THEME_DEFAULT);
		try {
			mVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			mVersionCode = 0;
		}
		File dir = getExternalFilesDir(null);
		// `getExternalFilesDir` returns null when shared storage is unavailable; the app's
		// internal files folder is used then, so `appSdCardPath` is never null after `onCreate`.
		appSdCardPath = (dir != null ? dir : getFilesDir()).getAbsolutePath();

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// `ImageLoader` must be initialised before its first display call. Every image it shows by
		// default is cached both in memory and on disc.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
	}
}
