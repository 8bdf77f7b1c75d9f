/*
 * Builds a filter panel inside an inner PopupWindow from a JSON string and reports the chosen
 * filters through a callback. The constructor adds a fixed sex section, then seven sections read
 * from the "data" object. Each section is a divider, a title and rows of RadioGroups holding up to
 * four buttons, with the 不限 entry (tid 1000) first. Every row group is tagged with its section key
 * and kept in radiogroups, where mOnCheckedChangeListener keeps the rows of one section mutually
 * exclusive. Confirm runs getvalue, hands values to the callback and closes; reset and dismiss()
 * check 不限 again.
 */
package com.zenvitia.taactor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorFilterPopupwindow extends PopupWindow{
    private PopupWindow popupwindow;
    private View v;
    private Context context;
    private LinearLayout tv_queren,tv_reset;
    /**
     * Prepended to every section by addorder; its tid 1000 is the id that getvalue treats as no
     * selection.
     */
    private String buxian="{\"tid\": \"1000\",\"vid\": \"11\",\"name\": \"不限\",\"weight\": \"1\",\"initial\": \"\"}";
    /**
     * Built locally instead of from the constructor's data; its tids 33333 and 44444 are the ids
     * getvalue turns into sex codes.
     */
    private String sexdata="{\"name\":\"性别\",\"data\":[{\"tid\": \"33333\",\"vid\": \"11\",\"name\": \"男\",\"weight\": \"1\",\"initial\": \"\"},{\"tid\": \"44444\",\"vid\": \"11\",\"name\": \"女\",\"weight\": \"3\",\"initial\": \"\"}]}";
    /**
     * Holds every row group of every section in the order added; a section with more than four
     * options contributes several groups with the same tag.
     */
    private List<RadioGroup> radiogroups;
    /**
     * Static, so one map is shared by all instances; getvalue replaces it with a new map on each
     * confirm.
     */
    private static  HashMap<String, String> values;
    LinearLayout linear_groupcondition;
    /**
     * Set while the listener clears sibling groups, so any check event raised during clearCheck
     * returns early.
     */
    private Boolean changeGroup=false;
    /**
     * Set through setcallback; the confirm click calls it without a null check, so setcallback
     * must run before the user confirms.
     */
    private FilterActorCallback dialogcallback;

    public interface FilterActorCallback{
       void dialogdo(HashMap<String, String> values);
    }

    public ActorFilterPopupwindow(Context context,View v,String list,int Width,int Height,String data){
         this.context=context;
         LayoutInflater inflater= LayoutInflater.from(context);
         View view=inflater.inflate(R.layout.popupwindow_init_layout, null);
         // The inner window, not this object, is what gets shown and dismissed; Width and Height
         // size it.
         popupwindow=new PopupWindow(view,Width,Height);
         popupwindow.setAnimationStyle(R.style.filteranimation);
         popupwindow.setOutsideTouchable(true);
         radiogroups=new ArrayList<RadioGroup>();
         linear_groupcondition=(LinearLayout) view.findViewById(R.id.linear_groupcondition);
         try {
             // data must hold a "data" object, and addradio parses each key's value as an object
             // with "name" and "data". A JSONException at any key stops the chain, so later
             // sections are not built; if this outer parse fails, even the sex section is skipped.
             JSONObject dataobj=new JSONObject(data).getJSONObject("data");
             addradiosex(sexdata, "sex");
             addradio(dataobj.getString("user_type"), "user_type");
             addradio(dataobj.getString("ages"), "ages");
             addradio(dataobj.getString("height"), "height");
             addradio(dataobj.getString("figure"), "figure");
             addradio(dataobj.getString("national_looks"), "national_looks");
             addradio(dataobj.getString("tags"), "tags");
             addradio(dataobj.getString("star_grade"), "star_grade");
         } catch (JSONException e) {
             e.printStackTrace();
         }
         //确定按钮
         tv_queren=(LinearLayout) view.findViewById(R.id.tv_queren);
         tv_queren.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // getvalue must rebuild values before the callback reads it. The inner window is
                 // dismissed directly, bypassing the overridden dismiss, so the chosen options
                 // stay checked for the next show.
                 getvalue();
                 dialogcallback.dialogdo(values);
                 popupwindow.dismiss();
             }
         });
         //重置按钮
         tv_reset=(LinearLayout) view.findViewById(R.id.tv_reset);
         tv_reset.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                setdefault();
             }
         });
    }

    public void show(View v){
        popupwindow.showAsDropDown(v,0,5);
        popupwindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupwindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void dismiss() {
        // Resets every section to 不限 before closing, unlike the confirm path, which keeps the
        // selection.
        setdefault();
        popupwindow.dismiss();
    }

    /**
     * Appends one section: a 1dp gray divider, the title from "name", then the options with 不限
     * prepended, in rows of four. Each button's id is its tid, so tids must parse as int. Any
     * exception ends the section early, possibly after the divider, title and earlier rows were
     * already added.
     */
    public void addradio(String data,String type){
        try {
            JSONObject obj=new JSONObject(data);
            String filtertype=obj.getString("name");
            JSONArray fir_array=obj.getJSONArray("data");
            JSONArray array=addorder(buxian,fir_array);
            TextView txt=new TextView(context);
            LinearLayout line=new LinearLayout(context);
            LinearLayout.LayoutParams lp;
            RadioGroup radio;
            RadioGroup.LayoutParams lp_radio;
            RadioGroup.LayoutParams lp_radiobt;
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 1)));
            line.setBackgroundColor(context.getResources().getColor(R.color.gray_path));
            linear_groupcondition.addView(line);
            lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 10, 0, 20);
            txt.setTextSize(16);
            txt.setLayoutParams(lp);
            txt.setTextColor(context.getResources().getColor(R.color.filter_fontcolor));
            txt.setText(filtertype);
            linear_groupcondition.addView(txt);
           // Row count is the ceiling of options over four: nine entries (不限 plus eight) give
           // 9/4+1 = 3 rows holding 4, 4 and 1.
           int j=array.length();
           int count;
           if(j%4==0){
               count=j/4;
           }else {
               count=j/4+1;
           }
            for(int k=0;k<count;k++){
                radio=new RadioGroup(context);
                lp_radio=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(context, 40));
                radio.setLayoutParams(lp_radio);
                radio.setOrientation(RadioGroup.HORIZONTAL);
                radio.setOnCheckedChangeListener(mOnCheckedChangeListener);
                // weightSum 4 with each button at weight 1 sizes a row as if it held four buttons,
                // so the single button of a short last row does not take all the spare width.
                radio.setWeightSum(4);
                // l runs over this row's slots k*4 to k*4+3; the bounds check skips the empty
                // slots of the last row.
                for(int l=k*4;l<(k+1)*4;l++){
                    if(l<array.length()) {
                        JSONObject shaiobj=array.getJSONObject(l);
                        RadioButton radiobt=new RadioButton(context);
                        radiobt.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
                        // Height labels lose their "cm" suffix; other sections show the name
                        // unchanged.
                        if(type.equals("height")){
                            radiobt.setText(shaiobj.getString("name").replace("cm", ""));
                        }else {
                            radiobt.setText(shaiobj.getString("name"));
                        }
                        radiobt.setId(shaiobj.getInt("tid"));
                        radiobt.setTextSize(14);
                        //weight 权重
                        lp_radiobt=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_radiobt.setMargins(20,10,10,10);
                        lp_radiobt.weight=1;
                        radiobt.setLayoutParams(lp_radiobt);
                        radiobt.setPadding(10, 10, 10, 10);
                        radiobt.setMinimumWidth(DensityUtil.dip2px(context, 80));
                        radiobt.setMaxHeight(1200);
                        radiobt.setGravity(Gravity.CENTER);
                        radiobt.setButtonDrawable(context.getResources().getColor(R.color.transparent));
                        radiobt.setTextColor(context.getResources().getColorStateList(R.color.filter_fontcolor_selector));
                        radiobt.setBackgroundResource(R.drawable.filter_background_selector);

                        radio.addView(radiobt,lp_radiobt);
                    }
                }
                radio.setTag(type);
                linear_groupcondition.addView(radio);
                radiogroups.add(radio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same layout as addradio for the sex section, except that labels are never trimmed. With
     * sexdata, addorder yields 不限, 男, 女, so j is 3 and count is 3/4+1 = 1 row.
     */
    public void addradiosex(String data,String type){
        try {
            JSONObject obj=new JSONObject(data);
            String filtertype=obj.getString("name");
            JSONArray fir_array=obj.getJSONArray("data");
            JSONArray array=addorder(buxian,fir_array);
            TextView txt=new TextView(context);
            LinearLayout line=new LinearLayout(context);
            LinearLayout.LayoutParams lp;
            RadioGroup radio;
            RadioGroup.LayoutParams lp_radio;
            RadioGroup.LayoutParams lp_radiobt;
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 1)));
            line.setBackgroundColor(context.getResources().getColor(R.color.gray_path));
            linear_groupcondition.addView(line);
            lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 10, 0, 20);
            txt.setTextSize(16);
            txt.setLayoutParams(lp);
            txt.setTextColor(context.getResources().getColor(R.color.filter_fontcolor));
            txt.setText(filtertype);
            linear_groupcondition.addView(txt);
            int j=array.length();
            int count;
            if(j%4==0){
                count=j/4;
            }else {
                //多出的一行一个孤子
                count=j/4+1;
            }
            for(int k=0;k<count;k++){
                radio=new RadioGroup(context);
                lp_radio=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(context, 40));
                radio.setLayoutParams(lp_radio);
                radio.setOrientation(RadioGroup.HORIZONTAL);
                radio.setOnCheckedChangeListener(mOnCheckedChangeListener);
                 radio.setWeightSum(4);
                for(int l=k*4;l<(k+1)*4;l++){
                    if(l<array.length()) {
                        JSONObject shaiobj=array.getJSONObject(l);
                        RadioButton radiobt=new RadioButton(context);
                        radiobt.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
                        radiobt.setText(shaiobj.getString("name"));
                        radiobt.setId(shaiobj.getInt("tid"));
                        radiobt.setTextSize(14);
                        //weight 权重
                        lp_radiobt=new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp_radiobt.setMargins(20,10,10,10);
                        lp_radiobt.weight=1;
                        radiobt.setLayoutParams(lp_radiobt);
                        radiobt.setPadding(10, 10, 10, 10);
                        radiobt.setMinimumWidth(DensityUtil.dip2px(context, 80));
                        radiobt.setMaxHeight(1200);
                        radiobt.setGravity(Gravity.CENTER);
                        radiobt.setButtonDrawable(context.getResources().getColor(R.color.transparent));
                        radiobt.setTextColor(context.getResources().getColorStateList(R.color.filter_fontcolor_selector));
                        radiobt.setBackgroundResource(R.drawable.filter_background_selector);
                        radio.addView(radiobt, lp_radiobt);
                    }
                }
                radio.setTag(type);
                linear_groupcondition.addView(radio);
                radiogroups.add(radio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //默认设置不限
    public JSONArray addorder(String data,JSONArray array){
        // Builds a new array with the parsed data object first, followed by each element of array,
        // which itself is left unchanged; if data fails to parse, the result is empty.
        JSONArray myarray=new JSONArray();
        try {
            JSONObject obj=new JSONObject(data);
            myarray.put(obj);
            for(int i=0;i<array.length();i++){
                myarray.put(array.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  myarray;
    }

    public void setcallback(FilterActorCallback callback){
         dialogcallback=callback;
    }

    public void setdefault(){
       // Only the first button of each row group is inspected, and only where it reads 不限, which
       // is true for the first row of each section. When that check changes the selection, the
       // listener clears the section's other rows, so the section ends up with only 不限 set.
       for(int i=0;i<radiogroups.size();i++){
           RadioButton bt= (RadioButton) radiogroups.get(i).getChildAt(0);
           if(bt.getText().equals("不限")){
               radiogroups.get(i).check(bt.getId());
           }
       }
    }

    public void getvalue(){
        // A fresh map on each call, with every key preset to "", so sections with nothing chosen
        // or left on 不限 are present but empty.
        values=new HashMap<>();
        //初始化
        values.put("user_type", "");
        values.put("star_grade", "");
        values.put("ages", "");
        values.put("height", "");
        values.put("figure", "");
        values.put("national_looks", "");
        values.put("tags", "");
        values.put("sex", "");

        for(int i=0;i<radiogroups.size();i++){
            // -1 means nothing in this row is checked and 1000 is the 不限 tid; both leave the key
            // at "". Since the listener keeps at most one row per section checked, at most one row
            // writes each key.
            int id=radiogroups.get(i).getCheckedRadioButtonId();
            if(id!=-1&&id!=1000){
                if(radiogroups.get(i).getTag().equals("user_type")){
                    values.put("user_type",String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("star_grade")){
                    values.put("star_grade",String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("ages")){
                    values.put("ages", String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("height")){
                    values.put("height", String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("figure")){
                    values.put("figure", String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("national_looks")){
                    values.put("national_looks",String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("tags")){
                    values.put("tags",String.valueOf(id));
                }else if(radiogroups.get(i).getTag().equals("sex")){
                    // Sex is reported as a code, not as the id: 33333 gives "g" and 44444 gives
                    // "m", and any other id leaves it "".
                    if(id==33333){
                        values.put("sex", "g");
                    }else if(id==44444){
                        values.put("sex", "m");
                    }
                }
            }
        }
    }

    /**
     * When a button is checked in one row, every other row with the same tag is cleared, so a
     * section spread over several RadioGroups acts as one choice. For example, picking an option
     * in the second row of ages clears the 不限 in its first row. The -1 reported by a cleared group
     * fails the checkedId>-1 test.
     */
    public RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(group!=null&&checkedId>-1){
                if(changeGroup){
                    return;
                }else {
                    //找到点击的标签
                    String typetag=(String) group.getTag();
                    for(int j=0;j<radiogroups.size();j++){
                        //设置其他标签对应的radio将id赋值-1
                        if(radiogroups.get(j).getTag().equals(typetag)&&group!=radiogroups.get(j)){
                            changeGroup=true;
                            radiogroups.get(j).clearCheck();
                            changeGroup=false;
                        }
                    }
                }
            }
        }
    };

}
