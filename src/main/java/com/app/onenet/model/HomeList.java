/*
 * Groups two lists of AccountData.Account (accouts and reminds), one Activity and a list of
 * PlatformData.Platform, on top of Base.
 */
package com.app.onenet.model;

import java.util.List;

public class HomeList extends Base {
	private static final long serialVersionUID = 1L;
	/**
	 * accouts and reminds share one element type and are kept apart only by field.
	 */
	private List<AccountData.Account> accouts;
	private List<AccountData.Account> reminds;
	private Activity activity;
	private List<PlatformData.Platform> platforms;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public List<AccountData.Account> getAccouts() {
		return accouts;
	}

	/**
	 * Stores the passed list itself, so later changes to that list show through the getter.
	 */
	public void setAccouts(List<AccountData.Account> accouts) {
		this.accouts = accouts;
	}

	public List<PlatformData.Platform> getPlatforms() {
		return platforms;
	}

	public void setPlatforms(List<PlatformData.Platform> platforms) {
		this.platforms = platforms;
	}

	public List<AccountData.Account> getReminds() {
		return reminds;
	}

	public void setReminds(List<AccountData.Account> reminds) {
		this.reminds = reminds;
	}

}
