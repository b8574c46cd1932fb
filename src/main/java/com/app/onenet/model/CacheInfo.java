/*
 * Record for one cached entry: an id, a numeric type, the cached text, an authId and an expiry
 * time, with string constants that name those properties.
 */
package com.app.onenet.model;

public class CacheInfo {
	public static final String ID = "_id";
	public static final String TYPE = "type";
	/**
	 * The value is "info", while the field it pairs with is named cacheInfo.
	 */
	public static final String INFO = "info";
	public static final String AUTHID = "authId";
	public static final String EXPIREDTIME = "expiredTime";

	/**
	 * Public fields, so they can be set directly as well as through the setters.
	 */
	public String id;
	/**
	 * Boxed, so it is null until set.
	 */
	public Integer type;
	public String cacheInfo;
	public String authId;
	/**
	 * Long, so it is null when unset; unboxing it to long in that state throws
	 * NullPointerException.
	 */
	public Long expiredTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getCacheInfo() {
		return cacheInfo;
	}

	public void setCacheInfo(String cacheInfo) {
		this.cacheInfo = cacheInfo;
	}

	public String getAuthId() {
		return authId;
	}

	public void setAuthId(String authId) {
		this.authId = authId;
	}

	public Long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(Long expiredTime) {
		this.expiredTime = expiredTime;
	}


}
