package com.tencent.mm.sdk.openapi;

/** Plain stand-in for the old WeChat SDK's API handle, as widget/ShareDialog uses it. */
public interface IWXAPI {
	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	/**
	 * The WeChat SDK's sendReq takes any BaseReq.
	 */
	boolean sendReq(SendMessageToWX.Req req);
}
