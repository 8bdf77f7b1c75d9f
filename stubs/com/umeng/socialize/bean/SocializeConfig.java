/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), outside code that cannot be had from a
 * registry. Only what the app calls; no network, no platform apps.
 * What UMSocialService.getConfig() returns. No platform sign-in activity is ever started here, so
 * no request code belongs to an SSO handler.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void closeToast() {
	}

	/** Always null: no activity result here is the SDK's. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
