/*
 * Wraps the TelephonyManager fetched once in the constructor, and each getter reads its value from
 * it on every call. getProvidersName maps the IMSI prefixes listed to carrier names. It returns
 * null both when there is no IMSI and when no listed prefix matches.
 */
package com.app.onenet.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息
 */
public class SIMCardInfo {
	private TelephonyManager telephonyManager;
	
	/**
	 * Overwritten by each getProvidersName call, so it holds only the last IMSI read.
	 */
	private String IMSI;
	
	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		
	}
	
	/**
	 * 获取手机号码
	 * @return
	 */
	public String getNativePhoneNumber() {
		String NativePhoneNumber = null;
		NativePhoneNumber = telephonyManager.getLine1Number();
		return NativePhoneNumber;
	}

	/**
	 * 手机运营商名称
	 */
	public String getProvidersName() {
		String ProvidersName = null;
		
		IMSI = telephonyManager.getSubscriberId();
		// 无SIM卡时IMSI为null
		if (IMSI == null) {
			return null;
		}
		// "46000" and "46002" map to the same name. All listed prefixes have equal length and
		// differ, so the order of the checks does not change the result.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		
		return ProvidersName;
	}
	
	/**
	 * 获取手机的设备号
	 * @return
	 */
	public String getDeviceId() {
		return telephonyManager.getDeviceId();
	}

	/** 
	 * 获取android版本
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public  String getVersion() {
		return android.os.Build.VERSION.SDK;
	}
	
	/**
	 * 获取设备型号
	 * @return
	 */
	public String getDeviceModel() {
		@SuppressWarnings("unused")
		Build  bd=new Build();
		return Build.MODEL;
	}
}
