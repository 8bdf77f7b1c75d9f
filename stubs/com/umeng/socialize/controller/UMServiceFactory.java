/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), outside code that cannot be had from a
 * registry. Only what the app calls; no network, no platform apps.
 * Besides the factory methods it holds what tests set and read: the account each platform signs in
 * with (setAccount / clearAccounts) and the last content shared (the lastShare* fields).
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMServiceFactory {

	/** platform → {uid/openid, access_token}; a platform without one answers sign-in as cancelled */
	static final Map<SHARE_MEDIA, String[]> ACCOUNTS = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

	/** 最近一次分享: platform, text, title, target url, image url (null where not given) */
	public static SHARE_MEDIA lastSharePlatform;
	public static String lastShareText;
	public static String lastShareTitle;
	public static String lastShareTargetUrl;
	public static String lastShareImageUrl;

	private UMServiceFactory() {
	}

	/** Test hook: sign-in with this platform succeeds with this account. */
	public static synchronized void setAccount(SHARE_MEDIA platform, String openid, String accessToken) {
		ACCOUNTS.put(platform, new String[] { openid, accessToken });
	}

	/** Test hook: forget the accounts and the last share. */
	public static synchronized void clearAccounts() {
		ACCOUNTS.clear();
		lastSharePlatform = null;
		lastShareText = lastShareTitle = lastShareTargetUrl = lastShareImageUrl = null;
	}

	static synchronized String[] account(SHARE_MEDIA platform) {
		return ACCOUNTS.get(platform);
	}

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
