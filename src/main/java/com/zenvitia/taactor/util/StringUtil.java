package com.zenvitia.taactor.util;

import com.zenvitia.taactor.url.ServerAddress;

/**
 * 字符串工具
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * null 或 "" 为空；不去空格（需要的调用方自己 trim）。
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 图片地址：服务器返回的 thumb_img/origin_img 已是完整地址，原样返回；
	 * 相对路径则拼上 ServerAddress.SERVER_IP；null 返回 ""（UIL 按空地址处理）。
	 */
	public static String getimgageurl(String path) {
		if (isEmpty(path)) {
			return "";
		}
		if (path.startsWith("http")) {
			return path;
		}
		return ServerAddress.SERVER_IP + (path.startsWith("/") ? path.substring(1) : path);
	}
}
