/*
 * Same four fields as HomeList, plus a Version.VersionData, on top of Base.
 */
package com.app.onenet.model;

import java.util.List;

public class LogoList extends Base {
	private static final long serialVersionUID = 1L;
	private List<AccountData.Account> accouts;
	private List<AccountData.Account> reminds;
	private Activity activity;
	private List<PlatformData.Platform> platforms;
	/**
	 * Holds the nested VersionData type directly, not a Version wrapper.
	 */
	private Version.VersionData version;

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
	 * Stores the passed list itself, not a copy.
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

	public Version.VersionData getVersion() {
		return version;
	}

	public void setVersion(Version.VersionData version) {
		this.version = version;
	}

}
