package com.app.onenet.model;

/**
 * Holds two boolean flags, isfans and isidol, read through getIsfans and getIsidol; both are false
 * until set.
 */
public class Relation extends Base {
	
	private boolean isfans;
	public boolean getIsfans() {
		return isfans;
	}
	public void setIsfans(boolean isfans) {
		this.isfans = isfans;
	}
	public boolean getIsidol() {
		return isidol;
	}
	public void setIsidol(boolean isidol) {
		this.isidol = isidol;
	}
	private boolean isidol;

}
