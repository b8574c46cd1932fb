/*
 * Gathers a snapshot of the device into a DeviceInfo: model, manufacturer, OS release and SDK
 * string, telephony details read from TelephonyManager, whether a Wi-Fi network is connected, the
 * screen size as "width*height" and the current time. getDeviceInfo is the entry point and fills
 * the object by calling the other static helpers, which can also be used alone. Nothing is cached,
 * so each call reads every value afresh.
 */
package com.app.onenet.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.app.onenet.model.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfoHelper {
	public static DeviceInfo getDeviceInfo(Context cx) {
		DeviceInfo deviceInfo = new DeviceInfo();
		TelephonyManager tm = (TelephonyManager) cx
				.getSystemService(Context.TELEPHONY_SERVICE);
		Build bd = new Build();

		deviceInfo.setDeviceName(Build.MODEL); // 获取设备名称
		deviceInfo.setOsVersion(Build.VERSION.RELEASE);

		deviceInfo.setDeviceSoftwareVersion(tm.getDeviceSoftwareVersion()); // 获取设备软件版本
		deviceInfo.setImei(tm.getDeviceId()); // 获取IMEI号，唯一识别设备

		// isWiFiActive returns false both when no Wi-Fi network is connected and when its lookup
		// throws, so "false" does not by itself prove a mobile connection.
		deviceInfo.setIsWifi(String.valueOf(isWiFiActive(cx))); // 是否是wifi

		deviceInfo.setLine1Number(tm.getLine1Number()); // 获取手机号码
		deviceInfo.setNetworkCountryIso(tm.getNetworkCountryIso()); // 获取联网国家
		// Network type and phone type are stored as the platform's integer constants written as
		// decimal text, not as readable names.
		deviceInfo.setNetworkType(String.valueOf(tm.getNetworkType())); // 获取联网类型
		deviceInfo.setOperatorName(tm.getNetworkOperatorName()); // 获取运营商名称
		deviceInfo.setPhoneType(String.valueOf(tm.getPhoneType())); // 获取手机类型

		deviceInfo.setScreenSize(getDisplayMetrics(cx));

		deviceInfo.setSysDateTime(getSysDateTime());

		deviceInfo.setUserID("");

		deviceInfo.setSdk(getVersion());

		deviceInfo.setManufacturer(Build.MANUFACTURER);

		deviceInfo.setAppSource("官网");
		return deviceInfo;
	}

	/**
	 * 获取手机分辨率
	 */
	public static String getDisplayMetrics(Context cx) {
		String str = "";

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localDisplayMetrics = cx.getApplicationContext().getResources()
				.getDisplayMetrics();

		int screenWidth = localDisplayMetrics.widthPixels;

		int screenHeight = localDisplayMetrics.heightPixels;

		float density = localDisplayMetrics.density;

		float xdpi = localDisplayMetrics.xdpi;

		float ydpi = localDisplayMetrics.ydpi;

		str += ("The absolute width:" + String.valueOf(screenWidth) + "pixels\n");
		str += ("The absolute heightin:" + String.valueOf(screenHeight) + "pixels\n");
		str += ("The logical density of the display.:" + String.valueOf(density) + "\n");
		str += ("X dimension :" + String.valueOf(xdpi) + "pixels per inch\n");
		str += ("Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n");
		// Only width and height reach the result; for example, widthPixels 720 and heightPixels
		// 1280 give "720*1280". The values come from the application resources and follow the
		// current orientation.
		return String.valueOf(screenWidth) + "*" + String.valueOf(screenHeight);
	}

	/**
	 * 获取当前系统时间 时间格式：yyyy-MM-dd HH:mm:ss
	 */
	public static String getSysDateTime() {
		String time = "";
		Date dNow = new Date(System.currentTimeMillis());
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
		// formats with the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time = formatter.format(dNow);
		return time;
	}

	/**
	 * wifi是否可以使用
	 */
	public static boolean isWiFiActive(Context inContext) {
		try {
			Context context = inContext.getApplicationContext();
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					// Returns on the first entry whose type name is exactly "WIFI" and that is
					// connected; any exception thrown along the way is swallowed and yields false.
					for (int i = 0; i < info.length; i++) {
						if (info[i].getTypeName().equals("WIFI")
								&& info[i].isConnected()) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获取android版本
	 */
	@SuppressWarnings("deprecation")
	public static String getVersion() {
		return android.os.Build.VERSION.SDK;
	}
}
