package com.tencent.mm.sdk.openapi;

/** Plain stand-in for the old WeChat SDK's web-page media object. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
