/*
 * Holds one app listing as a mutable bean: an icon bitmap, a display name and a link address, each
 * read and set through plain accessors with no checks.
 */
package com.meldemex.music;

import android.graphics.Bitmap;

public final class AppEntry {

	/**
	 * Stays null until set; the parser tests expect null here when the icon could not be fetched.
	 */
	private Bitmap image;
	private String appName;
	private String appUrl;

	public final Bitmap getImage() {
		return this.image;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getAppUrl() {
		return this.appUrl;
	}

	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
