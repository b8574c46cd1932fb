/*
 * Wraps a list of Square entries in data. Each Square exposes public fields such as name, sort and
 * times, read and written directly with no accessors.
 */
package com.app.onenet.model;

import java.util.List;

public class SquareList extends Base {
	
	private static final long serialVersionUID = 1L;

	private List<Square> data;

	public List<Square> getData() {
		return data;
	}

	public void setData(List<Square> data) {
		this.data = data;
	}
	
	public static class Square extends Base{
		public static final long serialVersionUID = 1L;
		
		public int id;
		public String name;
		public int type;
		public String pic_url;
		public String link_url;
		public int is_sys;
		public int is_new;
		public int sort;
		/**
		 * create_time and del_time are longs that default to 0; nothing here formats them.
		 */
		public long create_time;
		public long del_time;

	}
	
}
