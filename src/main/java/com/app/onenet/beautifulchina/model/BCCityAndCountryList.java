/*
 * Response model carrying two BCCity lists, cityvote and countryvote, next to whatever Base holds;
 * BCCityAndCountryListParse builds it from JSON.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

import java.util.List;

public class BCCityAndCountryList extends Base{
	private List<BCCity> cityvote;
	private List<BCCity> countryvote;
	public List<BCCity> getCityvote() {
		return cityvote;
	}
	public void setCityvote(List<BCCity> cityvote) {
		this.cityvote = cityvote;
	}
	public List<BCCity> getCountryvote() {
		return countryvote;
	}
	public void setCountryvote(List<BCCity> countryvote) {
		this.countryvote = countryvote;
	}

}
