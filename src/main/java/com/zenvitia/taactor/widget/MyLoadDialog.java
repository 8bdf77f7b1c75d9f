/*
 * Builds a loading dialog entirely in code: a centred vertical panel holding a spinner and an
 * optional white caption on a rounded translucent black background. The panel sits inside a
 * title-less Dialog whose window is transparent.
 */
package com.zenvitia.taactor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.StringUtil;

/**
 * 加载中对话框（转圈 + 文字），界面在代码里搭，不用布局资源。
 */
public class MyLoadDialog {

	/**
	 * 返回未显示的 Dialog，由调用方 show/dismiss；msg 为 null 或 "" 时只显示转圈。
	 * 点外面不消失（请求结束时由请求线程关闭）。
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// 16dp of padding, converted for the screen density; the caption gets half of it on top.
		int pad = DensityUtil.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// ARGB with alpha 0xCC, so the panel is mostly opaque black.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(DensityUtil.dip2px(context, 8));
		layout.setBackgroundDrawable(bg);
		layout.addView(new ProgressBar(context));
		if (!StringUtil.isEmpty(msg)) {
			TextView tv = new TextView(context);
			tv.setText(msg);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(0, pad / 2, 0, 0);
			layout.addView(tv);
		}
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, or the window feature request is rejected.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// A transparent window background leaves only the rounded panel visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
