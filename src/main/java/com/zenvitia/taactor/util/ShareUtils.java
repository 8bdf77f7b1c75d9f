/*
 * Shares a title, text, optional image and link to WeChat chat, WeChat Moments, Sina Weibo or QQ
 * through the Umeng social SDK. init registers the platform handlers and creates the
 * UMSocialService, so it must run before any share method, since mController is assigned only
 * there. Each share method fills a platform content object (for Weibo, the controller's own text
 * and image), stores the calling activity in context and calls directShare with the one
 * mShareListener. That listener reads context to show its success toast, so the toast uses the
 * activity passed to the latest share call.
 */
package com.zenvitia.taactor.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zenvitia.taactor.constant.AppKey;
import com.zenvitia.taactor.myinterface.ShareInterface;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享方法工具类
 *
 */
public class ShareUtils implements ShareInterface {

	/**
	 * Assigned only in init and reused by every share method, both to hold the content and to make
	 * the direct share call.
	 */
	UMSocialService mController;
	/**
	 * Overwritten by each share method just before directShare, so the listener's toast has an
	 * activity to attach to.
	 */
	Context context;
	
	public ShareUtils(){
		
	}

	@Override
	public void init(Activity context, SHARE_MEDIA name) {
		// 初始化微信
		UMWXHandler wxHandler = new UMWXHandler(context, AppKey.WEIXIN_ID,AppKey.WEIXIN_SECRET);
		wxHandler.addToSocialSDK();

		// A second WeChat handler with the same id and secret, flagged with setToCircle(true) for
		// the Moments target that shareToWeiXinFriend uses.
		UMWXHandler wxCircleHandler = new UMWXHandler(context,AppKey.WEIXIN_ID, AppKey.WEIXIN_SECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, AppKey.QQ_ID,AppKey.QQ_SECRET);
		qqSsoHandler.addToSocialSDK();
		// QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, AppKey.QQ_ID,AppKey.QQ_SECRET);
		// QZone is registered with the same QQ id and secret pair as the QQ handler above.
		qZoneSsoHandler.addToSocialSDK();
		// 初始化分享服务
		mController = UMServiceFactory.getUMSocialService(AppKey.DESCRIPTOR,RequestType.SOCIAL);
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// Turns off the SDK's own toasts, which leaves the listener's 分享成功 toast as the only
		// success feedback.
		mController.getConfig().closeToast();
	}

	/**
	 * @param context
	 * @param title 微信消息的标题
	 * @param content 微信消息的内容
	 * @param image 微信的图片地址
	 * @param link 微信链接地址
	 */
	@Override
	public void shareToWeiXin(Activity context, String title, String content, String image, String link) {

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(link);
		// A null image path leaves the message without a picture, while the title, text and link
		// are still sent; the same holds in the other share methods.
		if (image != null) {
			UMImage shareImage = new UMImage(context, image);
			weixinContent.setShareImage(shareImage);
		}
		mController.setShareMedia(weixinContent);
		this.context=context;
		mController.directShare(this.context, SHARE_MEDIA.WEIXIN, mShareListener);
	}

	/**
	 * @param title 分享到微信朋友圈时显示标题
	 * @param content 分享到微信朋友圈时显示内容
	 * @param image 分享到微信朋友圈时显示图片地址
	 * @param link 分享转发的链接地址
	 */
	@Override
	public void shareToWeiXinFriend(Activity context, String title, String content, String image, String link) {

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		if (image != null) {
			UMImage shareImage = new UMImage(context, image);
			circleMedia.setShareImage(shareImage);
		}
		circleMedia.setTargetUrl(link);
		mController.setShareMedia(circleMedia);
		this.context=context;
		mController.directShare(this.context, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);

	}

	/**
	 * @param content 
	 *            转发内容
	 * @param image 
	 *            图片路径
	 */
	@Override
	public void shareToWeiBo(Activity context, String title, String content, String image, String link) {

		// Weibo gets no separate link field here, so the link is appended to the text with no
		// separator: content "Hi" and link "x" become "Hix".
		mController.setShareContent(content + link);
		if (image != null) {
			UMImage shareImage = new UMImage(context, image);
			mController.setShareImage(shareImage);
		}
		
		this.context=context;
		mController.directShare(this.context, SHARE_MEDIA.SINA, mShareListener);
	}

	@Override
	public void shareToQQ(Activity context, String title, String content, String image, String link) {
		QQShareContent qqShareContent = new QQShareContent();

		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		if (image != null) {
			UMImage shareImage = new UMImage(context, image);
			qqShareContent.setShareImage(shareImage);
		}
		qqShareContent.setTargetUrl(link);
		mController.setShareMedia(qqShareContent);
		this.context=context;
		mController.directShare(this.context, SHARE_MEDIA.QQ, mShareListener);
	}

	private SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			// Only status 200 shows a toast; any other code ends without feedback to the user.
			if (stCode == 200) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
