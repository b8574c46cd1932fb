/*
 * One class serves both as a single vote row (cityName, date) and as the reply that holds those
 * rows in data. BCMineVoteRecordActivity reads data and shows each row's cityName and date. It
 * treats a null data as nothing to show.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

import java.util.List;

/**
 * A vote cast for a candidate; the reply carries the team's votes in data.
 */
public class BCVoteRecordItem extends Base {
	private static final long serialVersionUID = 1L;
	private String cityName;
	private String date;
	private List<BCVoteRecordItem> data;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<BCVoteRecordItem> getData() {
		return data;
	}

	public void setData(List<BCVoteRecordItem> data) {
		this.data = data;
	}
}
