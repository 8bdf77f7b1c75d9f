package com.zenvitia.taactor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtil {

	/**
	 * 时间戳字符串转日期文字：time(服务器给的 unix 秒) × multiple(1000) 得毫秒，再按 pattern 格式化。
	 * null/"" 返回 ""；非数字抛 NumberFormatException。
	 */
	public static String getDateStringFromTimePrint(String time, String pattern, int multiple) {
		if (StringUtil.isEmpty(time)) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim()) * multiple));
	}

	/** 日期按 pattern 转文字 */
	public static String dateToString(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 文字按 pattern 转日期；null/"" 抛 IllegalArgumentException，格式不符抛 ParseException。
	 */
	public static Date stringToDate(String pattern, String dateStr) throws ParseException {
		if (StringUtil.isEmpty(dateStr)) {
			throw new IllegalArgumentException("empty date");
		}
		return new SimpleDateFormat(pattern).parse(dateStr);
	}
}
