/*
 * Serializable bean for one activity, with string constants that name its properties; the value of
 * each constant matches a field name, except ID and ACTIVITY_ID.
 */
package com.app.onenet.model;

import java.io.Serializable;

public class Activity implements Serializable {
	/**
	 * ID maps to "_id", and ACTIVITY_ID has no field with the same name.
	 */
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String FOCUS = "focus";
	public static final String ACTIVITY_ID = "activity_id";
	public static final String IS_STATE = "is_state";
	public static final String TOPIC = "topic";
	public static final String PIC_URL = "pic_url";
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so it is null until set, unlike the primitive id below; the two are separate fields
	 * with separate accessors whose names differ only by case (getiD versus getId).
	 */
	private Integer iD;
	private String name;
	private String topic;
	private int id;
	private int is_state;
	private String pic_url;
	private String focus;

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public Integer getiD() {
		return iD;
	}

	public void setiD(Integer iD) {
		this.iD = iD;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIs_state() {
		return is_state;
	}

	public void setIs_state(int is_state) {
		this.is_state = is_state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

}
