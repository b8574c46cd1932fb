/*
 * A serializable holder of one name string, which can be read here but has no setter.
 */
package com.app.onenet.model;

import java.io.Serializable;

/**
 * The client a post, comment or message was sent from.
 */
public class Source implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
