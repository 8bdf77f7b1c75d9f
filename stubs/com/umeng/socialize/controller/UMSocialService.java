/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), outside code that cannot be had from a
 * registry. Only what the app calls; no network, no platform apps.
 * Listeners are called at once, on the caller's thread. Sign-in answers with the account a test set
 * through UMServiceFactory.setAccount (cancelled while none is set for the platform); sharing
 * records the content in UMServiceFactory.lastShare* and reports it as done (status 200).
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();
	/** 各平台的分享内容 */
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
	/** 通用分享内容（没有平台内容时使用） */
	private String shareContent;
	private UMImage shareImage;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void doOauthVerify(Activity context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String[] account = UMServiceFactory.account(platform);
		if (account == null) {
			listener.onCancel(platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", account[0]);
		value.putString("access_token", account[1]);
		listener.onComplete(value, platform);
	}

	/** status 200 with uid/openid/access_token, or 40000 with no info when no account is set. */
	public void getPlatformInfo(Activity context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String[] account = UMServiceFactory.account(platform);
		if (account == null) {
			listener.onComplete(40000, null);
			return;
		}
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", account[0]);
		info.put("openid", account[0]);
		info.put("access_token", account[1]);
		listener.onComplete(200, info);
	}

	public void deleteOauth(Activity context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, entity);
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	public void setShareMedia(UMImage image) {
		this.shareImage = image;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void setShareImage(UMImage image) {
		this.shareImage = image;
	}

	/** Shares this platform's content if one was set, else the plain text and image. */
	public void directShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		BaseShareContent content = media.get(platform);
		UMImage image = content != null ? content.getShareImage() : shareImage;
		synchronized (UMServiceFactory.class) {
			UMServiceFactory.lastSharePlatform = platform;
			UMServiceFactory.lastShareText = content != null ? content.getShareContent() : shareContent;
			UMServiceFactory.lastShareTitle = content != null ? content.getTitle() : null;
			UMServiceFactory.lastShareTargetUrl = content != null ? content.getTargetUrl() : null;
			UMServiceFactory.lastShareImageUrl = image != null ? image.getUrl() : null;
		}
		listener.onComplete(platform, 200, entity);
	}
}
