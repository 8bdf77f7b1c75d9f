package com.zenvitia.taactor.widget;

/**
 * 年份选择对话框。只作 ActorPersonalHonorActivity1 的字段类型出现，从未创建；
 * 获奖年份实际用的是普通 DatePickerDialog，故这里没有成员。
 */
public class YearPickDialog {
}
