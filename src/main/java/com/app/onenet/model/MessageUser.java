/*
 * Read-only holder for one side of a private message: two name strings, a profile image URL, and a
 * verified flag that is false unless set.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * The sender or the recipient of a private message.
 */
public class MessageUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String screenName;
	private String profileImageUrl;
	private boolean verified;

	public String getName() {
		return name;
	}

	public String getScreenName() {
		return screenName;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public boolean isVerified() {
		return verified;
	}
}
