/*
 * Computes month-grid inputs from a year and a 1-based month through a cleared Calendar.
 */
package com.zenvitia.taactor.util;

import java.util.Calendar;

/**
 * 日历格子用的日期计算，month 从 1 开始（1 = 一月）。
 */
public class DateUtil {

	/**
	 * 该月 1 号是星期几：0 = 星期日 … 6 = 星期六。
	 */
	public static int getWeekDayFromDate(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time, leaving only year, month and day 1.
		c.clear();
		// Calendar months start at 0.
		c.set(year, month - 1, 1);
		// DAY_OF_WEEK is 1 for Sunday, giving 0..6.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** 该月天数（含闰年二月） */
	public static int getMonthDays(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
