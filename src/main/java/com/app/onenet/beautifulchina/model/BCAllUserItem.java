/*
 * Response model holding a list of BCUserItem entries in data, which BCAllUserItemParse fills from
 * JSON.
 */
package com.app.onenet.beautifulchina.model;

import com.app.onenet.model.Base;

import java.util.List;

public class BCAllUserItem extends Base {
	private List<BCUserItem> data;

	public List<BCUserItem> getData() {
		return data;
	}

	public void setData(List<BCUserItem> data) {
		this.data = data;
	}
	

    
}
