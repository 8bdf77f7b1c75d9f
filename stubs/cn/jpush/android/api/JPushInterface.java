/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), outside code that cannot be had from a
 * registry. No network and no messages: it only keeps whether push is stopped, so the app's push
 * switch can be checked (isPushStopped).
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {

	/** 推送是否已停止 */
	private static boolean pushStopped;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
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
