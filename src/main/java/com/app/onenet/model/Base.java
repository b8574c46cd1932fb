/*
 * Holds the status pair shared by every reply class here: state and error_code, plain ints that
 * are 0 until set. Subclasses inherit its Serializable marker.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * The status every server answer carries. Subclasses add their own fields, so this class
 * declares no other field name.
 */
public class Base implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private int error_code;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
}
