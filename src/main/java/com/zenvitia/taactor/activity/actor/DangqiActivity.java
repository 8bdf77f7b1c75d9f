/*
 * Shows a two-month availability calendar for one member: the current month and the next. It can
 * save the member's chosen free dates back to the server. onCreate builds two grids of ChildItem
 * cells and fetches the saved dates with a GET, handled by handler. The reply is used to rebuild
 * both month lists so saved days come up marked. In edit mode the edit_save_tv button toggles
 * editing; a second press joins the adapters' checked dates and POSTs them, and handler2 handles
 * the result.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.adapter.MyGridViewAdapter;
import com.zenvitia.taactor.model.actor.FreeTimeOutVo;
import com.zenvitia.taactor.model.actor.FreeTimeUpdateOutVo;
import com.zenvitia.taactor.myinterface.FreeTimeGetThread;
import com.zenvitia.taactor.myinterface.FreeTimePostThread;
import com.zenvitia.taactor.util.ChildItem;
import com.zenvitia.taactor.util.DateUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.MyGridView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DangqiActivity extends Activity implements View.OnClickListener{

	TextView tv_firstmonth;
	TextView tv_secondmonth;
	ImageView img_back_index;
	MyGridView my_grid2;
	MyGridView my_grid1;
	List<ChildItem> month1;
	List<ChildItem> month2;
	private TextView edit_save_tv;
	private MyGridViewAdapter adapter1;
	private MyGridViewAdapter adapter2;
	private Calendar today;
	private String uid = "";
	private FreeTimeOutVo outVo;
	private FreeTimeUpdateOutVo postOutVo;
	/**
	 * Raw free-date string from the server; the comma-joined string this screen uploads is kept in
	 * free_time.
	 */
	private String free_time_origin = "";
	private String free_time = "";
	private List<String> freedatesList;
	private Map<String, ChildItem> choosenDates1;
	private Map<String, ChildItem> choosenDates2;
	private List<ChildItem> choosenList;
	/**
	 * Toggled only by setEditable; onClick passes its current value, so each press flips between
	 * editing and saving.
	 */
	private boolean isEditMode = false;
	/**
	 * Read from the "type" intent extra, defaulting to 9192. It decides whether the edit button is
	 * shown and, with MyApplication.type, where uid comes from.
	 */
	private int type = 9192;

	/**
	 * Handles replies to getFreeTime: 200029 carries a FreeTimeOutVo in msg.obj, and 200030 opens
	 * the error screen.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200029:
				outVo = (FreeTimeOutVo) msg.obj;
				dealFreeTime(outVo);
				break;
			case 200030:
				toError();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Handles replies to updateFreeDate: 200031 carries a FreeTimeUpdateOutVo, and 200032 opens
	 * the error screen.
	 */
	private Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200031:
				postOutVo = (FreeTimeUpdateOutVo) msg.obj;
				dealWith(postOutVo);
				break;
			case 200032:
				toError();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Order matters: initwidget must run before initdata, which writes the month titles. The
	 * adapters are built only after month1 and month2 are filled. getFreeTime runs last because
	 * its reply refills those same lists and notifies the adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_detail_kongxian);
		initwidget();
		initdata();
		initView();

		adapter1 = new MyGridViewAdapter(this, month1,my_grid1);
		adapter1.setEditable(isEditMode);
		my_grid1.setAdapter(adapter1);

		adapter2 = new MyGridViewAdapter(this, month2,my_grid2);
		adapter2.setEditable(isEditMode);
		my_grid2.setAdapter(adapter2);

		getFreeTime();
	}

	
	public void initwidget(){

		edit_save_tv = (TextView) findViewById(R.id.edit_save_tv);
		edit_save_tv.setOnClickListener(this);
		tv_firstmonth = (TextView) findViewById(R.id.tv_firstmonth);
		tv_secondmonth = (TextView) findViewById(R.id.tv_secondmonth);
		my_grid2 = (MyGridView) findViewById(R.id.my_grid2);
		my_grid1 = (MyGridView) findViewById(R.id.my_grid1);
		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);
	}

	
	/**
	 * Builds both months with an empty free list, so nothing is marked until the server reply
	 * arrives. The second month rolls over the year; for example, December 2016 is followed by
	 * "2017年1月" with January's cells.
	 */
	public void initdata(){
		month1 = new ArrayList<ChildItem>();
		month2 = new ArrayList<ChildItem>();
		freedatesList = new ArrayList<String>();
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 9192);
		// Uses the logged-in member's own id only in editable mode when MyApplication.type is 1.
		// Otherwise it uses the "uid" intent extra, which may be null if absent.
		if(MyApplication.type == 1 && type == 9193){
			uid = String.valueOf(MyApplication.uid);
		}else{
			uid = intent.getStringExtra("uid");
		}

		today = Calendar.getInstance();
		int i = today.get(Calendar.MONTH ) + 1;//当前的月份
		int year = today.get(Calendar.YEAR);//年
		tv_firstmonth.setText(new StringBuilder().append(year)
				.append("年").append(i).append("月").toString());

		month1.clear();
		month1.addAll(setmonthList(i, year,freedatesList));
		String next = null;
		if(i == 12){
			next = new StringBuilder().append(year + 1)
					.append("年").append(1).append("月").toString();
		}else{
			next = new StringBuilder().append(year)
					.append("年").append(i + 1).append("月").toString();
		}
		if(i == 12){
			month2.clear();
			month2.addAll(setmonthList(1, year + 1,freedatesList));
		}else{
			month2.clear();
			month2.addAll(setmonthList(i + 1, year,freedatesList));
		}
		tv_secondmonth.setText(next);
	}
	
	private void initView() {
		switch (type) {
			case 9192://只能查看档期
				edit_save_tv.setVisibility(View.GONE);
				break;
			case 9193://可以修改档期
				edit_save_tv.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

	}
	
	/**
	 * Both clickable views register this activity as listener in initwidget.
	 */
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.img_back_index:
				finish();
				break;
			case R.id.edit_save_tv:
				setEditable(isEditMode);
				break;
			default:
				break;
		}
	}

	/**
	 * When called with false, it enters editing and the button reads "保存". When called with true,
	 * it leaves editing, the button reads "编辑", and the selection is uploaded.
	 */
	private void setEditable(boolean mode) {
		
		if(!mode){
			edit_save_tv.setText("保存");
			adapter1.setEditable(true);
			adapter2.setEditable(true);
			isEditMode = true;
			my_grid1.setFocusable(false);
		}else{
			edit_save_tv.setText("编辑");
			adapter1.setEditable(false);
			adapter2.setEditable(false);
			isEditMode = false;
			my_grid1.setFocusable(true);
			// free_time must be set before updateFreeDate, which reads the field rather than
			// taking a parameter.
			free_time = getChoosenListStr();
			updateFreeDate();
		}
	}

	private void getFreeTime() {
		String url = "http://api.castingapp.example/Member/free/uid/" + uid;
		FreeTimeGetThread nt = new FreeTimeGetThread(this, handler, url);
		nt.excute();
	}

	/**
	 * Any error code other than 10010 is treated as success and its free_time is shown.
	 */
	private void dealFreeTime(FreeTimeOutVo outVo) {
		switch (outVo.getError_code()) {
			case 10010:
				Toast.makeText(this, "参数错误!", Toast.LENGTH_SHORT).show();
				break;
			default:
				free_time_origin =  outVo.getFree_time();
				Log.e("free_time_origin", "free_time_origin >> " + free_time_origin+"" );
				setView(free_time_origin);
				break;
		}
	}

	/**
	 * An empty or null string leaves the grids unchanged. Otherwise quotes are stripped, the text
	 * is split on commas, and both months are rebuilt. Matching in setmonthList is exact, so only
	 * entries written like "2016-04-02" mark a cell.
	 */
	private void setView(String free_time_origin) {

		if (!StringUtil.isEmpty(free_time_origin)) {
			String tempFt = (String) free_time_origin.replace("\"", "");
			Log.e("tempFt", "tempFt >> " + tempFt);
			String[] freedates = tempFt.split(",");
			freedatesList.clear();
			for(int i=0;i<freedates.length;i++ ){
				freedatesList.add(String.valueOf(freedates[i]));
			} 
			Log.e("freedatesList", "freedatesList.size >> " + freedatesList.size());
				
			month1.clear();
			month1.addAll(setmonthList(today.get(Calendar.MONTH ) + 1, today.get(Calendar.YEAR),freedatesList));
			if(today.get(Calendar.MONTH ) + 1 == 12){
				month2.clear();
				month2.addAll(setmonthList(1, today.get(Calendar.YEAR) + 1,freedatesList));
			}else{
				month2.clear();
				month2.addAll(setmonthList(today.get(Calendar.MONTH ) + 1 + 1, today.get(Calendar.YEAR),freedatesList));
			}

			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
		}

	}

	/**
	 * Collects the checked cells of month1 first, then month2, in each map's iteration order, and
	 * joins their date strings with commas. With nothing checked it returns an empty string.
	 */
	private String getChoosenListStr() {
		choosenDates1 = new LinkedHashMap<String, ChildItem>();
		choosenDates2 = new LinkedHashMap<String, ChildItem>();
		choosenList = new ArrayList<ChildItem>();
		choosenDates1.clear();
		choosenDates2.clear();
		choosenList.clear();
		choosenDates1.putAll(adapter1.getCheckedMap());
		choosenDates2.putAll(adapter2.getCheckedMap());
		Log.e("choosenDates1", "choosenDates1.size()+ >>>" + choosenDates1.size());
		Log.e("choosenDates2", "choosenDates2.size()+ >>>" + choosenDates2.size());
		Iterator<Map.Entry<String, ChildItem>> iter = choosenDates1.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, ChildItem> entry = (Map.Entry<String, ChildItem>) iter
					.next();
			String key = entry.getKey();
			ChildItem val = entry.getValue();
			choosenList.add(val);
		}

		Iterator<Map.Entry<String, ChildItem>> iter2 = choosenDates2.entrySet()
				.iterator();
		while (iter2.hasNext()) {
			Map.Entry<String, ChildItem> entry = (Map.Entry<String, ChildItem>) iter2
					.next();
			String key = entry.getKey();
			ChildItem val = entry.getValue();
			choosenList.add(val);
		}
		Log.e("choosenList", "choosenList.size()  >>> " + choosenList.size());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < choosenList.size(); i++) {
			if (i != choosenList.size() - 1) {
				sb.append(choosenList.get(i).getDateStr()).append(",");
			} else {
				sb.append(choosenList.get(i).getDateStr());
			}
		}
		// Leading zeros are then stripped from month and day. For example, "2016-04-02,2016-10-05"
		// becomes "2016-4-2,2016-10-5", because "-10" contains no "-01" to match.
		String dateUpStr = sb.toString();
		Log.e("dateUpStr", "dateUpStr >>> " + dateUpStr);
		// 处理类似2016-04-02 应该传2016-4-2的格式
		dateUpStr = dateUpStr.replace("-01", "-1").replace("-02", "-2")
				.replace("-03", "-3").replace("-04", "-4").replace("-05", "-5")
				.replace("-06", "-6").replace("-07", "-7").replace("-08", "-8")
				.replace("-09", "-9");
		Log.e("dateUpStr", "dateUpStr dealed>>> " + dateUpStr);
		return dateUpStr;
	}
	
	/**
	 * Sends uid and free_time as form body parameters; the result returns through handler2.
	 */
	private void updateFreeDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("free_time", free_time);
		String url = "http://api.castingapp.example/Member/free";
		FreeTimePostThread nt = new FreeTimePostThread(this,handler2, params, url);
		nt.excute();
	}
	
	/**
	 * On code 0 it shows a toast and closes the screen one second later via handler2. Codes 8301
	 * and 10010 show a message and keep the screen open, and other codes are ignored.
	 */
	private void dealWith(FreeTimeUpdateOutVo postOutVo) {
		switch (postOutVo.getError_code()) {
			case 0:
				Toast.makeText(this, "保存成功!", Toast.LENGTH_SHORT).show();
				handler2.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
				break;
			case 8301:
				Toast.makeText(this, "日期格式错误!", Toast.LENGTH_SHORT).show();
				break;
			case 10010:
				Toast.makeText(this, "参数错误!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}

	}
	
	// 获取自定义月份
		public List<ChildItem> setmonthList(int month, int year,
				List<String> freeList) {
			// Builds one month as a grid of cells. The value from DateUtil.getWeekDayFromDate is
			// taken as the cell index of day 1, and 0 is turned into 7. The local today shadows
			// the field and is read fresh on each call.
			List<ChildItem> aa = new ArrayList<ChildItem>();
			Calendar today = Calendar.getInstance();
			int firstweek = DateUtil.getWeekDayFromDate(year, month);
			if (firstweek == 0) {
				firstweek = 7;
			}
			int currentMonthDays = DateUtil.getMonthDays(year, month);
			// The loop runs from 1 to count-1, giving 35 cells, or 42 when day 1's index plus the
			// month length exceeds 36. For example, index 3 with 31 days gives 34, so 35 cells:
			// cells 1–2 blank, cell 3 is day 1, cell 33 is day 31, cells 34–35 blank. Index 7 with
			// 31 days gives 38, so 42 cells.
			int count = 36;
			if (firstweek + currentMonthDays > 36) {
				count = 36 + 7;
			}
			for (int j = 1; j < count; j++) {
				ChildItem child = new ChildItem();
				// 格式如 2016-04-02
				child.setDateStr(new StringBuilder()
						.append(year)
						.append("-")
						.append(month >= 10 ? month : ("0" + month))
						.append("-")
						.append((j - firstweek + 1) >= 10 ? (j - firstweek + 1)
								: ("0" + (j - firstweek + 1))).toString());

				// Cells before day 1 and after the last day get an empty title and can't be
				// selected, though they still receive a date string.
				if (j < firstweek) {
					child.title = "";
					child.istoday = false;
					child.isSelectable = false;
					child.isSelectDay = false;
				} else if (j > firstweek + currentMonthDays - 1) {//超出当月天数的格子
					child.title = "";
					child.istoday = false;
					child.isSelectable = false;
					child.isSelectDay = false;
				} else {
					child.title = new StringBuilder().append(j - firstweek + 1)
							.toString();
					// 本月的今天
					if ((month == today.get(Calendar.MONTH) + 1 && j - firstweek + 1 == today
							.get(Calendar.DAY_OF_MONTH))) {
						child.istoday = true;
						//今天以前的不能选择
					} else if (month == today.get(Calendar.MONTH) + 1
							&& j - firstweek + 1 < today
									.get(Calendar.DAY_OF_MONTH)) {
						child.isSelectable = false;
						child.istoday = false;
						child.isSelectDay = false;
						//今天以后的可以选择
					} else if ((month == today.get(Calendar.MONTH) + 1
							&& j - firstweek + 1 > today
									.get(Calendar.DAY_OF_MONTH))
							|| year == today.get(Calendar.YEAR) + 1) {
						child.isSelectable = true;
						child.istoday = false;
						// A cell is marked only when its zero-padded date string appears exactly
						// in the server list.
						if(freeList.contains(child.getDateStr())){
							child.isSelectDay = true;//服务器端返回的已选日期
						}else{
							child.isSelectDay = false;
						}
						//其它月份可以选择
					} else if (month > today.get(Calendar.MONTH) + 1 ) {
						child.isSelectable = true;
						child.istoday = false;
						if(freeList.contains(child.getDateStr())){
							child.isSelectDay = true;//服务器端返回的已选日期
						}else{
							child.isSelectDay = false;
						}
					} else {
						child.istoday = false;
					}

				}

				aa.add(child);
			}

			return aa;
		}
		
		/**
		 * Opens the error screen without finishing this activity.
		 */
		private void toError(){
			Intent intent = new Intent();
			intent.setClass(this, ErrorActivity.class);
			startActivity(intent);
		}
}
