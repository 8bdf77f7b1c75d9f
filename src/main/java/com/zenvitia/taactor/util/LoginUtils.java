/*
 * Drives third-party login through the Umeng social SDK: init registers WeChat, WeChat Moments, QQ
 * and QZone handlers and Sina SSO, Login runs OAuth for a platform, and an authorization with a
 * non-empty uid chains into getUserInfo, which posts an identifier string to the Handler given to
 * the constructor. init must run before Login, and only the Handler constructor sets handler and
 * message. Errors and cancels only show a toast; nothing reaches the Handler.
 */
package com.zenvitia.taactor.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvitia.taactor.constant.AppKey;
import com.zenvitia.taactor.myinterface.LoginInterface;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class LoginUtils implements LoginInterface {
	/**
	 * Initial controller; init replaces it, so calls made before init use this one.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService(AppKey.DESCRIPTOR);
	public String openid;
	public String uid;
	Handler handler;
	Message message;
	public boolean flag;
	public LoginUtils(){
		
	}
	/**
	 * Creates the single Message that every result reuses, with only its obj set before each send.
	 */
	public LoginUtils(Handler handler){
		this.handler=handler;
		message=new Message();
	}

	public UMSocialService getUMController(){
		return mController;
	}
	@Override
	public void init(Activity context) {
		// 参数1为当前Activity，参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		UMWXHandler wxHandler = new UMWXHandler(context, AppKey.WEIXIN_ID,AppKey.WEIXIN_SECRET);
		wxHandler.addToSocialSDK();
		
		UMWXHandler wxCircleHandler = new UMWXHandler(context,AppKey.WEIXIN_ID, AppKey.WEIXIN_SECRET);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context,AppKey.QQ_ID,AppKey.QQ_SECRET);
		qqSsoHandler.addToSocialSDK();
		
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context,
				AppKey.QQ_ID, AppKey.QQ_SECRET);
		qZoneSsoHandler.addToSocialSDK();
		// The Sina handler and closeToast below are set on this new controller, not on the one
		// created with the field.
		mController = UMServiceFactory.getUMSocialService(AppKey.DESCRIPTOR,RequestType.SOCIAL);

		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().closeToast();
	}

	@Override
	public void Login(final Activity context , final SHARE_MEDIA platform) {
		mController.doOauthVerify(context, platform,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(context, "授权失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA media) {
						// Only a non-empty uid leads on to fetching user info, and getUserInfo
						// gets the platform passed to Login rather than the callback's media.
						uid = value.getString("uid");
						if (!TextUtils.isEmpty(uid)) {
							getUserInfo(context,platform);
							// flag turns true as soon as the info request is issued, before its
							// result arrives, so it records authorization success, not that an
							// identifier was posted.
							flag = true;
						} else {
							Toast.makeText(context,
									"授权失败...", Toast.LENGTH_LONG).show();
							flag = false;
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(context, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	
	/**
	 * Static and shared by all instances; the shown code only reads it, and exactly 1 makes
	 * getUserInfo send the access_token instead of the openid.
	 */
	static public int count= 0 ;
	@Override
	public void getUserInfo(Activity context , final SHARE_MEDIA platform) {
		/** 获取开发者授权信息 */

		mController.getPlatformInfo(context, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Only status 200 with a non-null map sends anything; count 0 reads the
						// openid entry, count 1 the access_token entry, and a missing entry makes
						// toString throw a NullPointerException.
						if (status == 200 && info != null) {
							Log.i("count",count+"");
							if(count==1){
								Log.i("openid", info.toString());
								openid=info.get("access_token").toString();
								message.obj=openid;
								handler.sendMessage(message);		
								
							}else{
								Log.i("openid", info.toString());
								openid=info.get("openid").toString();
								message.obj=openid;
								handler.sendMessage(message);
							}
						}
					}
				});

	}

	@Override
	public void logout(final Activity context ,final SHARE_MEDIA platform) {
		/** 删除授权 */
		mController.deleteOauth(context, platform,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
						String showText = "解除" + platform.toString() + "平台授权成功";
						// Any status other than 200 is shown with its code, so status 40000 gives
						// a text ending in [40000].
						if (status != 200) {
							showText = "解除" + platform.toString() + "平台授权失败["+ status + "]";
						}
						Toast.makeText(context, showText, Toast.LENGTH_SHORT)
								.show();
					}
				});

	}
}
