/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), outside code that cannot be had from a
 * registry. Only what the app calls; no network, no platform apps.
 * The platforms the app shares to and signs in with; toString() gives the lower-case platform
 * name ("weixin", "weixin_circle", "qq", "sina"), which the app puts into its sns_type URLs.
 */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.US);
	}
}
