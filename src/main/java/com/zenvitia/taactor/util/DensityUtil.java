package com.zenvitia.taactor.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

	/**
	 * dp 转 px（四舍五入），密度取自 ctx 的 DisplayMetrics。
	 */
	public static int dip2px(Context ctx, float dp) {
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 无 Context 的 dp 转 px，用系统 Resources 的密度。
	 */
	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
