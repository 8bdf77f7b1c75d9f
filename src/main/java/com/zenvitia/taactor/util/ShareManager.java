/*
 * Shares a title, text, link and image to WeChat, QQ or Sina Weibo through the Umeng social SDK,
 * or to any app through the system share sheet. The private constructor runs init, which registers
 * the QQ, WeChat and Sina handlers, so every instance from createInstance is ready to share. share
 * builds platform content from the PLATFORM_ constant, posts it directly and reports the outcome
 * through mShareListener as a toast.
 */
package com.zenvitia.taactor.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenvitia.taactor.constant.AppKey;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareManager {
	/**
	 * PLATFORM_WEIXIN to PLATFORM_SINA double as indices into SNS_MAP, so their order must match
	 * it; PLATFORM_SYSTEM, 3, lies past the array and is handled without it.
	 */
	public static final int PLATFORM_WEIXIN = 0;
	public static final int PLATFORM_QQ = 1;
	public static final int PLATFORM_SINA = 2;
	public static final int PLATFORM_SYSTEM = 3;
	private static final SHARE_MEDIA[] SNS_MAP = { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.QQ, SHARE_MEDIA.SINA };

	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("myshare");
	private Activity activity;

	public static ShareManager createInstance(Activity activity) {
		return new ShareManager(activity);
	}

	private ShareManager(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		// 添加QQ
		UMQQSsoHandler qqHandler = new UMQQSsoHandler(activity, AppKey.QQ_ID,
				AppKey.QQ_SECRET);
		qqHandler.addToSocialSDK();
		// 微信
		UMWXHandler wxHandler = new UMWXHandler(activity, AppKey.WEIXIN_ID,
				AppKey.WEIXIN_SECRET);
		wxHandler.addToSocialSDK();
		// 新浪
		final SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
		sinaSsoHandler.addToSocialSDK();
	}

	public void share(int shareTo, String title, String shareTxt,
			String shareUrl, UMImage image) {
		// Values outside 0 to 3 return silently with nothing shared.
		if (shareTo < PLATFORM_WEIXIN || shareTo > PLATFORM_SYSTEM)
			return;
		if (shareTo == PLATFORM_SYSTEM) {
			shareBySystem(shareTxt, shareUrl);
		} else {
			if (PLATFORM_QQ == shareTo) {
				QQShareContent qqShareContent = new QQShareContent();
				qqShareContent.setTitle(title);
				qqShareContent.setTargetUrl(shareUrl);
				qqShareContent.setShareContent(shareTxt);
				qqShareContent.setShareImage(image);
				mController.setShareMedia(qqShareContent);
			} else if (shareTo == PLATFORM_WEIXIN) {
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setTitle(title);
				weixinContent.setShareContent(shareTxt);
				weixinContent.setTargetUrl(shareUrl);
				weixinContent.setShareImage(image);
				mController.setShareMedia(weixinContent);
			} else if (PLATFORM_SINA == shareTo) {
				// Sina gets no title; text and link are joined with no separator, so "Hi" and "u"
				// give "Hiu".
				mController.setShareContent(shareTxt + shareUrl);
				mController.setShareMedia(image);
			}
			// Reached only for 0, 1 or 2, so SNS_MAP[shareTo] stays in range; PLATFORM_QQ, 1,
			// selects SHARE_MEDIA.QQ.
			mController.directShare(activity, SNS_MAP[shareTo], mShareListener);
		}
	}

	private SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int st, SocializeEntity entity) {
			String showText = "分享";
			// Only status 200 counts as success; any other code is appended to the failure toast.
			if (st == 200) {
				showText += "成功";
				Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
			} else {
				showText += "失败";
				Toast.makeText(activity, showText + " : error code : " + st,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Sends plain text through the chooser: the subject is the text alone, the body adds the link
	 * after it, and the title and image are not used. FLAG_ACTIVITY_NEW_TASK starts the chooser in
	 * a new task.
	 */
	private void shareBySystem(String shareTxt, String shareUrl) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTxt);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt + " 链接:" + shareUrl);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(shareIntent, "分享场景"));
	}
}
