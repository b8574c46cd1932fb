/*
 * Holds one skin entry: a name and two int values, skinIcon and skinId. Both ints default to 0
 * until set.
 */
package com.app.onenet.model;

/**
 * 皮肤
 *
 */
public class Skin extends Base {

	private static final long serialVersionUID = 1L;
	
	private String skinName;
	private int skinIcon;
	private int skinId;
	public String getSkinName() {
		return skinName;
	}
	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
	public int getSkinIcon() {
		return skinIcon;
	}
	public void setSkinIcon(int skinIcon) {
	    this.skinIcon = skinIcon;
    }
	
	public void setSkinId(int skinId) {
	    this.skinId = skinId;
    }
	
	public int getSkinId() {
	    return this.skinId;
    }
}
