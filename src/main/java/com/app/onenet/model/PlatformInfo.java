/*
 * A serializable bean for one platform: a numeric id, two names and two picture strings, each read
 * and written through plain getters and setters that do no checks.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * A social or blog platform.
 */
public class PlatformInfo implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization treats changed field sets as the same class version.
	 */
	private static final long serialVersionUID = 1L;

	private int pid;//平台ID
	private String name;//本地图片名
	private String sname;//显示名
	private String img;
	private String icon;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
