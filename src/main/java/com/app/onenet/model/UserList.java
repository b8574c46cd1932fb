/*
 * One page of User objects in data, on top of the Base fields; data may be null.
 */
package com.app.onenet.model;

import java.util.List;

/**
 * One page of Users.
 */
public class UserList extends Base {

	private static final long serialVersionUID = 1L;

	private List<User> data;

	public List<User> getData() {
		return data;
	}
}
