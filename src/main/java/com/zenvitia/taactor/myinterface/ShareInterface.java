/*
 * Declares the share operations. Once init has been given an activity and a SHARE_MEDIA target,
 * each share method takes the same title, content, url and imageUrl arguments for its destination.
 */
package com.zenvitia.taactor.myinterface;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareInterface
{
	
	public void init(Activity activity,SHARE_MEDIA  share_MEDIA);   //初始化分享
	
	public void shareToWeiXin(Activity activity,String title,String content, String url,String imageUrl);   //分享到微信

	public void shareToWeiXinFriend(Activity activity,String title,String content,String url,String imageUrl);   //分享到微信朋友圈

	public void shareToQQ(Activity activity,String title,String content,String url,String imageUrl);   //分享到QQ

	public void shareToWeiBo(Activity activity,String title,String content,String url,String imageUrl);   //分享到新浪微博

	
}
