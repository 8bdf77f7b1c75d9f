/*
 * Builds a filter panel from JSON with three categories, project_category, project_type and
 * time_theme_type, and hands the chosen option ids to FilterCallback when confirm is tapped.
 * addradio turns one category into a heading and rows of up to four buttons, taking each button's
 * id from the option's tid. addorder puts a "不限" entry with tid 1000 first in each category. Every
 * row is a separate RadioGroup tagged with its category key; the shared listener clears a
 * category's other rows on each new check, and getvalue maps checked ids back to keys by that tag.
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

/**
 *筛选窗口
 */
public class ProjectFilterPopupwindow  extends PopupWindow {

	private View v;
	private Context context;
	private LinearLayout tv_reset,tv_queren;
	private PopupWindow popupwindow;
	private List<RadioGroup> radiogroups;
	/**
	 * The unrestricted option prepended to every category. Its tid 1000 also becomes the button
	 * id, which getvalue reads as no filter.
	 */
	private String buxian = "{\"tid\": \"1000\",\"vid\": \"11\",\"name\": \"不限\",\"weight\": \"1\",\"initial\": \"\"}";
	private Boolean changeGroup = false;
	/**
	 * Static, so the map handed to the callback is shared by all instances and is replaced on each
	 * getvalue call.
	 */
	private static HashMap<String, String> values;
	private FilterCallback dialogcallback;
	LinearLayout linear_groupcondition ;
	/**
	 * data must be a JSON object whose three keys each hold an object with "name" and a "data"
	 * array of options that have "name" and "tid". A missing key throws, which skips that category
	 * and the ones listed after it.
	 */
	public ProjectFilterPopupwindow(Context context,View v,String list ,int Width,int Height,String data){
		super();
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popupwindow_init_layout, null);
		popupwindow = new PopupWindow(view, Width,Height);
		popupwindow.setAnimationStyle(R.style.filteranimation);
		popupwindow.setOutsideTouchable(true);
		radiogroups = new ArrayList<>();
		linear_groupcondition = (LinearLayout) view.findViewById(R.id.linear_groupcondition);
		
		try {
			JSONObject dataobj = new JSONObject(data);
			// The order of these calls sets the order of the categories on screen.
			addradio(dataobj.getString("project_category"),"project_category");
			addradio(dataobj.getString("project_type"),"project_type");
			addradio(dataobj.getString("time_theme_type"),"time_theme_type");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 
		
		
		tv_queren = (LinearLayout) view.findViewById(R.id.tv_queren);
		tv_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm reads the selection and hands it to the callback before closing, so
				// setcallback must already have been called. Closing goes straight to the inner
				// window, so unlike dismiss() the choices are kept for the next show.
				getvalue();
				dialogcallback.dialogdo(values);
				popupwindow.dismiss();
			}
		});
		tv_reset = (LinearLayout) view.findViewById(R.id.tv_reset);
		tv_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setdefault();
			}
		});
		
	}
	public void show(View v) {
		
		popupwindow.showAsDropDown(v,0,5 );
		popupwindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL, 0,0);
		popupwindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				
			}
		});
	}
	public void dismiss() {
		// Resets every category to "不限" before closing, so the next show opens with no filter
		// chosen.
		setdefault();
		popupwindow.dismiss();
	}

	public RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			if (group != null && checkedId > -1 && !changeGroup) {
				// Rows of one category share a tag, and clearing every other row with that tag
				// keeps one choice per category. changeGroup and the checkedId > -1 test make the
				// listener ignore the callbacks that this clearing raises.
				String typetag = (String) group.getTag();
				for (int i = 0; i < radiogroups.size(); i++) {
					if (radiogroups.get(i).getTag().equals(typetag)&&group!=radiogroups.get(i)) {
						changeGroup = true;
						radiogroups.get(i).clearCheck();
						changeGroup = false;
					}
				}
				
			}
		}
	};
	
	
	public void addradio(String data,String type){
		try {
			JSONObject obj = new JSONObject(data);
			String filtertype = obj.getString("name");
			JSONArray fir_array = obj.getJSONArray("data");
			// The prepended entry makes the option count one more than the list in data. For
			// example, 6 options become 7 buttons, which need 2 rows of 4 and 3.
			JSONArray array = addorder(buxian, fir_array);
			
			TextView txt = new TextView(context);
			
			LinearLayout line = new LinearLayout(context);
			line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1)));
			line.setBackgroundColor(context.getResources().getColor(R.color.gray_path));
			// Unlike FilterPopupwindow, a divider is added before every category, the first one
			// included.
			linear_groupcondition.addView(line);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 10, 0, 20);
			txt.setTextSize(16);
			txt.setLayoutParams(lp);
			txt.setTextColor(context.getResources().getColor(R.color.filter_fontcolor));
			txt.setText(filtertype);
			linear_groupcondition.addView(txt);
			
			int j = array.length();
			int count = 1;
			if (j%4==0) {
				count = j/4;
			}else{
				count = j/4+1;
			}
			for (int k = 0; k < count; k++) {
				RadioGroup radio = new RadioGroup(context);
				RadioGroup.LayoutParams lp_radio = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 40));
				radio.setLayoutParams(lp_radio);
				radio.setOrientation(LinearLayout.HORIZONTAL);
				radio.setOnCheckedChangeListener(mOnCheckedChangeListener);
				radio.setWeightSum(4.0f);
				for (int l = k*4; l < (k+1)*4; l++) {
					if (l<array.length()) {
						JSONObject shaiobj = array.getJSONObject(l);
						RadioButton radiobt = new RadioButton(context);

						radiobt.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
						radiobt.setText(shaiobj.getString("name"));
						// The option's tid becomes the view id, so getCheckedRadioButtonId later
						// returns the tid directly. org.json's getInt also accepts the string
						// "1000" of the prepended entry.
						radiobt.setId(shaiobj.getInt("tid"));
						radiobt.setTextSize(14);
						RadioGroup.LayoutParams lp_radiobt = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
						lp_radiobt.setMargins(20, 10, 10, 10);
						lp_radiobt.weight = 1.0f;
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
				// The tag records the category key that both the listener and getvalue use to
				// group rows.
				radio.setTag(type);
				linear_groupcondition.addView(radio);
				radiogroups.add(radio);
			}
			
			
		 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns a new array with the object parsed from data first and the elements of array after
	 * it, in their original order. If data fails to parse, an empty array comes back.
	 */
	public JSONArray addorder(String data,JSONArray array){
		JSONArray myarray = new JSONArray();
		try {
			JSONObject obj = new JSONObject(data);
			myarray.put(obj);
			for (int i = 0; i < array.length(); i++) {
				myarray.put(array.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myarray;
	}
	
	//回调接口
		public interface FilterCallback{
		abstract void dialogdo(HashMap<String, String> result);
		}

		public void setcallback(FilterCallback callback){
			this.dialogcallback = callback;
		}
	    /**
	     * A category's first row has the prepended entry at child 0, and the text test picks those
	     * rows. check() on that button fires the listener, which clears the category's other rows.
	     */
	    public void setdefault(){
	    	for (int i = 0; i < radiogroups.size(); i++) {
	    		RadioButton bt = (RadioButton) radiogroups.get(i).getChildAt(0);
	    		if (bt.getText().equals("不限")) {
	    			radiogroups.get(i).check(bt.getId());
				}
			}
		}
	    public void getvalue(){
	    	// Every key starts as an empty string, so a category left on "不限" or with nothing
	    	// checked is reported as "".
	    	values = new HashMap<>();
	    	values.put("project_category", "");
	    	values.put("project_type", "");
	    	values.put("time_theme_type", "");
	    	for (int i = 0; i < radiogroups.size(); i++) {
	    		int id = radiogroups.get(i).getCheckedRadioButtonId();
	    		// -1 means no button is checked in this row, and 1000 is the prepended "不限"; both
	    		// leave the key empty. For example, a checked button with tid 5 in a row tagged
	    		// project_type puts "5" under project_type.
	    		if (id!=-1&&id!=1000) {
	    			if (radiogroups.get(i).getTag().equals("project_category")) {
	    				values.put("project_category", id+"");
					}else if (radiogroups.get(i).getTag().equals("project_type")) {
						values.put("project_type", id+"");
					}else if (radiogroups.get(i).getTag().equals("time_theme_type")) {
						values.put("time_theme_type", id+"");
					}
				}
			}
	    	
		}
}
