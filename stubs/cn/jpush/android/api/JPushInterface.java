/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), outside code that cannot be had from a
 * registry. No network and no messages: init hands the app a registration id made at that moment
 * (random), in one broadcast to the app's package as the service does, and it keeps whether push
 * is stopped, so the app's push switch can be checked (isPushStopped).
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class JPushInterface {

	/** 注册id下发的广播 */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

	/** 推送是否已停止 */
	private static boolean pushStopped;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION_ID);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", ""));
		context.sendBroadcast(intent);
	}

	public static void stopPush(Context context) {
		pushStopped = true;
	}

	public static void resumePush(Context context) {
		pushStopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return pushStopped;
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
