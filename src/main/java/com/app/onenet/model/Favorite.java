/*
 * Pairs a favorited timestamp with a Status object, on top of Base.
 */
package com.app.onenet.model;

public class Favorite extends Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so it reads 0 until set.
	 */
	private long favoritedTimeStamp;
	private Status status;

	public long getFavoritedTimeStamp() {
		return favoritedTimeStamp;
	}

	public void setFavoritedTimeStamp(long favoritedTimeStamp) {
		this.favoritedTimeStamp = favoritedTimeStamp;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
