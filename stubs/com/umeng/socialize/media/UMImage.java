/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), outside code that cannot be had from a
 * registry. Only what the app calls; no network, no platform apps.
 * An image given by its URL.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class UMImage {

	private final String url;

	public UMImage(Activity context, String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
