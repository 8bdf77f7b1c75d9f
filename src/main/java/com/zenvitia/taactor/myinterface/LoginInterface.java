/*
 * Declares third-party login operations, each given an Activity and, except init, the SHARE_MEDIA
 * platform to act on.
 */
package com.zenvitia.taactor.myinterface;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginInterface {

     void init(Activity activity);

     void Login(Activity context, SHARE_MEDIA platform);

     void logout(Activity context, SHARE_MEDIA platform);

     void getUserInfo(Activity context, SHARE_MEDIA platform);
}
