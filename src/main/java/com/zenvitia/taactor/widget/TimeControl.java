/*
 * Helpers for date-picker dialogs that show either a full day or only the year and month.
 * YmDatepicker writes its mode into the shared static type, and its onDateChanged reads that field
 * to build the title, so the most recently constructed picker sets the mode for all of them.
 * findDatePicker locates the DatePicker inside a dialog's view tree, and setTime hides part of it
 * in month mode.
 */
package com.zenvitia.taactor.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>* <b>TimeControl</b></p>
 * <p>* 时间对话框管理类</p>
 */
public class TimeControl {
private static Calendar calendar = Calendar.getInstance();    
private static String type;
 
    /**格式化月与日*/
    public static String formatMonthAndDay(int d){
        // Pads one-digit values with a leading zero: 7 gives "07" and 12 stays "12".
        String str = "";
        if(d<10){
            str = "0"+d;
        }else{
            str = d+"";
        }
        return str;
    }
    /**日期选择对话框*/
    public static class YmDatepicker extends DatePickerDialog{
        public YmDatepicker(Context context, OnDateSetListener callBack,
                int year, int monthOfYear, int dayOfMonth,String type) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
            TimeControl.type = type;
            if("0".equals(type)|| "日".equals(type)){
               // Months arrive zero-based, hence the +1, so monthOfYear 0 is shown as 1月. Any type
               // other than the four handled values keeps the default title.
               this.setTitle(year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日"); 
            }else if("1".equals(type)|| "月".equals(type)){
                this.setTitle(year+"年"+(monthOfYear+1)+"月"); 
            }
        }
        /**日期改变*/
        @Override
        public void onDateChanged(DatePicker view, int year, int month,
                int day) {
            super.onDateChanged(view, year, month, day);
            Date date = new Date();
            // The minimum date is reset to the current time minus one second on every change, so
            // days before today cannot be picked.
            view.setMinDate(date.getTime()-1000);
            if("0".equals(type)|| "日".equals(type)){
                this.setTitle(year+"年"+(month+1)+"月"+day+"日"); 
             }else if("1".equals(type)|| "月".equals(type)){
                 this.setTitle(year+"年"+(month+1)+"月"); 
             }
        }
    }
    /**查找日期View*/
    public  static DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            
            // Searches depth-first and returns the first DatePicker found in child order, going
            // into nested groups. It returns null for a null group or when no picker is found.
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
       
    }
    /*设置一些控制信息*/
    public static void setTime(DatePicker dp,String type){
        if("0".equals(type)|| "日".equals(type)){
            return;
         }else if("1".equals(type)|| "月".equals(type)){
             // In month mode this hides the third child of the picker's nested first-level layout;
             // in day mode nothing is changed.
             if(dp != null){
                 ((ViewGroup)((ViewGroup)dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
             }
         }
    }
}
