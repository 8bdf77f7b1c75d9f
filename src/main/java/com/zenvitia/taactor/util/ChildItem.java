/*
 * Holds the state of one day cell in a calendar: its title, a date string, and flags for today,
 * selected day, selectable and before today, each reachable through its public field or a getter
 * and setter.
 */
package com.zenvitia.taactor.util;

public class ChildItem {
	public String title;
	/**
	 * Unlike the other flags this is a boxed Boolean, so setIstoday(null) is accepted and unboxing
	 * the result would then throw a NullPointerException.
	 */
	public Boolean istoday=false;
	public boolean isSelectDay=false;//是否是选择的那天
	public boolean isSelectable=false;//是否可选（当前天不能选择是灰色的，周围的天不能选择）
	public boolean isBeforeToday=false;//是否是今天之前(今天之前的都不能选择)
	public String dateStr="";
	
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	public boolean isBeforeToday() {
		return isBeforeToday;
	}
	public void setBeforeToday(boolean isBeforeToday) {
		this.isBeforeToday = isBeforeToday;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Boolean getIstoday() {
		return istoday;
	}
	public void setIstoday(Boolean istoday) {
		this.istoday = istoday;
	}
	public boolean isSelectDay() {
		return isSelectDay;
	}
	public void setSelectDay(boolean isSelectDay) {
		this.isSelectDay = isSelectDay;
	}
	public boolean isSelectable() {
		return isSelectable;
	}
	public void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}
	
	
	
}
