package com.ralnoren.myphone.screen.lock.pstr;

/**
 * One app of the exit screen's list: its logo URL, name and store link.
 */
public class RecordName {
	private String logo, appName, link;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
