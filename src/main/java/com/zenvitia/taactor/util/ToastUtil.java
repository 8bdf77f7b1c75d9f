/*
 * Shows Android toasts; the short-duration call forwards to TextToast.
 */
package com.zenvitia.taactor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

	/** 短时提示 */
	public static void show(Context context, String msg) {
		TextToast(context, msg, Toast.LENGTH_SHORT);
	}

	/** duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1) */
	public static void TextToast(Context context, String msg, int duration) {
		// Must run on a thread with a Looper, normally the UI thread.
		Toast.makeText(context, msg, duration).show();
	}
}
