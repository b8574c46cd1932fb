package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Plain stand-in for the old WeChat SDK's factory. The handle it makes reports a support level that
 * allows timeline shares and keeps the last request sent in lastRequest, as no WeChat client is here.
 */
public class WXAPIFactory {
	public static final int SUPPORT_API = 0x21020001;
	public static SendMessageToWX.Req lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return SUPPORT_API;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				// Accepts any request; the WeChat SDK refuses one that fails its argument checks.
				lastRequest = req;
				return true;
			}
		};
	}
}
