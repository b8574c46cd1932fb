/*
 * Holds a channel name and channel id as strings, on top of Base.
 */
package com.app.onenet.model;

public class Channel extends Base {
	private static final long serialVersionUID = 1L;
	private String Channelname;
	private String Channelid;

	public String getChannelname() {
		return Channelname;
	}

	public void setChannelname(String channelname) {
		// The parameter is lowercase and the field capitalized, so a plain assignment reaches the
		// field without this.
		Channelname = channelname;
	}

	public String getChannelid() {
		return Channelid;
	}

	public void setChannelid(String channelid) {
		Channelid = channelid;
	}

}
