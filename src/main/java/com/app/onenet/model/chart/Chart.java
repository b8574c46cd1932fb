/*
 * A mutable chart holder: format and swf are fixed at construction, while data starts null and is
 * filled later through setData.
 */
package com.app.onenet.model.chart;

/**
 * A chart for the chart page: the player file (swf) that draws it, the format of its data and the
 * data itself.
 */
public class Chart {
	private String format;
	private String swf;
	private String data;

	public Chart(String format, String swf) {
		this.format = format;
		this.swf = swf;
	}

	public String getFormat() {
		return format;
	}

	public String getSwf() {
		return swf;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
