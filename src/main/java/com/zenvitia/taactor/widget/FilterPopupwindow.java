/*
 * Builds a filter panel from a fixed JSON list of three categories and hosts it in an inner
 * PopupWindow that show and dismiss act on. Each category is a heading followed by rows of up to
 * four option buttons. Each row is its own RadioGroup, so the shared listener keeps one choice per
 * category by clearing that category's other rows whenever a row gets a check. The constructor
 * fills radiogroups and radiosindex in step, so entry n of radiosindex gives the category of row n
 * of radiogroups.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *筛选窗口
 */
public class FilterPopupwindow  extends PopupWindow {

	private View v;
	private Context context;
	private LinearLayout tv_reset,tv_queren;
	private PopupWindow popupwindow;
	private List<RadioGroup> radiogroups;
	/**
	 * Same length and order as radiogroups, and each value is the position of the row's category
	 * in list1. The categories have 4, 8 and 8 options, giving 1, 2 and 2 rows, so the list
	 * becomes [0,1,1,2,2].
	 */
	private List<Integer> radiosindex;//分组对应的index
	/**
	 * Each content value holds the options separated by "、". The constructor splits on that mark,
	 * so an option text must not contain it.
	 */
	private static String list1=" [{\"filtertype\":\"时间题材\",\"content\":\"不限、古装、年代、现代\"}, " +
			" {\"filtertype\":\"项目分类\",\"content\":\"不限、院线电影、电视剧、微电影、网络剧、记录片、音乐剧、室内情景剧\"}, " +
			" {\"filtertype\":\"项目类型\",\"content\":\"不限、剧情、悬疑、偶像、伦理、喜剧、爱情、犯罪\"}]";
	/**
	 * Set only while the listener clears other rows, so any callback raised by that clearing is
	 * ignored.
	 */
	private Boolean changeGroup = false;
	public FilterPopupwindow(Context context,View v,String list ,int Width,int Height){
		super();
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popupwindow_init_layout, null);
		// The panel lives in this inner window, and show and dismiss work on it rather than on the
		// instance itself.
		popupwindow = new PopupWindow(view, Width,Height);
		popupwindow.setAnimationStyle(R.style.filteranimation);
		popupwindow.setOutsideTouchable(true);
		radiogroups = new ArrayList<>();
		radiosindex = new ArrayList<>();
		LinearLayout linear_groupcondition = (LinearLayout) view.findViewById(R.id.linear_groupcondition);
		
		try {
			 JSONArray jsonarray = new JSONArray(list1);
			 for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject obj = jsonarray.getJSONObject(i);
				String filtertype = obj.getString("filtertype");
				String content = obj.getString("content");
				String[] cons = content.split("、");
				TextView txt = new TextView(context);
				
				LinearLayout line = new LinearLayout(context);
				line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1)));
				line.setBackgroundColor(context.getResources().getColor(R.color.gray_path));
				// A divider whose height is dip2px(context, 1) goes before every category except
				// the first.
				if (i!=0) {
					linear_groupcondition.addView(line);
				}
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 10, 0, 20);
				txt.setTextSize(16);
				txt.setLayoutParams(lp);
				txt.setTextColor(context.getResources().getColor(R.color.filter_fontcolor));
				txt.setText(filtertype);
				linear_groupcondition.addView(txt);
				
				// Rows needed is the option count divided by four, rounded up. For example, 8
				// options give 2 full rows, and 10 would give 3 rows with 2 buttons in the last.
				int j = cons.length;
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
					// A weight sum of 4 with weight 1 per button gives each button a quarter of
					// the row. A short last row therefore leaves blank space instead of stretching
					// its buttons.
					radio.setWeightSum(4.0f);
					for (int l = k*4; l < (k+1)*4; l++) {
						if (l<cons.length) {
							RadioButton radiobt = new RadioButton(context);
							radiobt.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
							radiobt.setText(cons[l]);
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
							// The "不限" option starts checked, so each category opens with its
							// unrestricted choice selected.
							if (cons[l].equals("不限")) {
								radiobt.setChecked(true);
							}
							radio.addView(radiobt,lp_radiobt);
						}
					}
					linear_groupcondition.addView(radio);
					radiogroups.add(radio);
					// Records the category of the row just added, which keeps radiosindex aligned
					// with radiogroups.
					radiosindex.add(i);
				}
			}
			
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		tv_queren = (LinearLayout) view.findViewById(R.id.tv_queren);
		tv_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
			}
		});
		tv_reset = (LinearLayout) view.findViewById(R.id.tv_reset);
		tv_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (RadioGroup group:radiogroups) {
				}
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
		popupwindow.dismiss();
	}

	public RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checkedId of -1 comes from clearCheck, and changeGroup is true during this
			// listener's own clearing. Both cases are skipped, so only a new check clears the
			// sibling rows.
			if (group != null && checkedId > -1 && !changeGroup) {
				int raindex = 0;
				// Finds the row's position in radiogroups by identity; radiosindex at that
				// position gives the row's category.
				for (int i = 0; i < radiogroups.size(); i++) {
					if (group==radiogroups.get(i)) {
						raindex = i;
					}
				}
				int radiotag =  radiosindex.get(raindex);
				List<Integer> raindexs = new ArrayList<>();
				// Collects every other row of the same category. For example, a check in row 1
				// looks up category 1 and, with [0,1,1,2,2], collects row 2.
				for (int i = 0; i < radiosindex.size(); i++) {
					if (radiosindex.get(i)==radiotag&&group!=radiogroups.get(i)) {
						raindexs.add(i);
					}
				}
				for (int i = 0; i < raindexs.size(); i++) {
					changeGroup = true;
					radiogroups.get(raindexs.get(i)).clearCheck();
					changeGroup = false;
				}   
			}
		}
	};
}
