/*
 * Listens for push broadcasts and acts only on the registration-id action. It copies that intent's
 * id extra into preferences under the key "regId". Every other action is ignored.
 */
package com.zenvitia.taactor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zenvitia.taactor.util.Preference;

/**
 * 推送接收
 * 保存推送服务下发的注册id（regId），登录后首页用它登记设备
 * */

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
			Preference.SetPreference(context, "regId", regId);
		}
	}
}
