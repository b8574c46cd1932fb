package com.tencent.mm.sdk.openapi;

/** Plain stand-in for the old WeChat SDK's shared message: a media object with title, text and thumbnail. */
public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
