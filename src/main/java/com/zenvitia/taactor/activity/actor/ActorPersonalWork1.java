/*
 * Runs the form for adding or editing one entry of an actor's work history. In add mode (type 1)
 * the form starts empty. In edit mode (type 2) onCreate fetches the entry by id through
 * WorkDetailGetThread, and handler fills the fields. Project type, category, theme and role type
 * are chosen in TaxonomyActivity; onActivityResult shows the chosen name and keeps its tid. The
 * join date comes from a date picker. saveEditOrAdd checks the fields and posts them through
 * WorkAddUpdateThread, and handler2 handles the reply: a successful edit reloads the entry and a
 * successful add closes the screen.
 */
package com.zenvitia.taactor.activity.actor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.actor.ActorWorkDetailOutVo;
import com.zenvitia.taactor.model.actor.WorkAddUpdateOutVo;
import com.zenvitia.taactor.myinterface.WorkAddUpdateThread;
import com.zenvitia.taactor.myinterface.WorkDetailGetThread;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.TimeUtil;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActorPersonalWork1 extends Activity implements View.OnClickListener {
	ImageView actor_personal_work1_img;
	TextView actor_personal_work1_tv;
	/**
	 * Save guard: saveEditOrAdd sets it to false once a request is sent, and handler2 sets it back
	 * to true on any reply, so a second tap while the request is pending only shows a toast.
	 */
	private boolean isAdd = true;
	private EditText actor_work_project_name_et;
	private TextView actor_work_project_type_tv;
	private TextView actor_work_project_category_tv;
	private TextView actor_work_project_theme_tv;
	private EditText actor_work_role_name_et;
	private TextView actor_work_role_type_tv;
	private EditText actor_work_director_et;
	private TextView actor_work_pick_date_tv;
	private ActorWorkDetailOutVo outVo;
	private WorkAddUpdateOutVo outVo2;

	/**
	 * Text inputs copied from the edit boxes, trimmed, at the moment save is tapped; they are what
	 * the request sends.
	 */
	private String iProjectName = "";
	private String iRoleName = "";
	private String iDirector = "";
	private String iJoinTime = "";
	/**
	 * Tids of the four taxonomy choices. An empty string means nothing has been chosen yet, which
	 * fails the save checks and sends an empty preselection to the picker.
	 */
	private String iProjectType = "";
	private String iProjectCategory = "";
	private String iProjectTheme = "";
	private String iRoleType = "";

	/**
	 * 1 = add, 2 = edit, read from the intent's type extra with 1 as the default; the initial 0 is
	 * replaced before it is read.
	 */
	private int type = 0;
	/**
	 * Controls the save button: 9192 (the default) hides it, and 9193 shows it and makes it
	 * clickable.
	 */
	private int type2 = 9192;
	/**
	 * Record id sent with edit requests; it is replaced by the id in each loaded detail response.
	 */
	private String id;
	private String uid = ""; // 用户id
	/**
	 * Reusable buffer for the picker's result; it is cleared and refilled on every accepted
	 * result.
	 */
	private List<Mes_info> choosenList;
	TextView tv_title_actor2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_work1);
		initwidget();// 初始化组件
		initDate(); // 初始化日期组件默认值
		initData(); // 初始化业务数据
		initView(); // 初始化业务组件
		// Runs after initData, which sets type and id, so the detail request is sent only in edit
		// mode and carries the id from the intent.
		if (type == 2) {
			getWorkDetail(); // 获取作品详情
		}
	}

	private void initwidget() {
		tv_title_actor2 = (TextView) findViewById(R.id.tv_title_actor2);
		actor_personal_work1_img = (ImageView) findViewById(R.id.actor_personal_work1_img);
		actor_personal_work1_img.setOnClickListener(this);

		// 项目名称
		actor_work_project_name_et = (EditText) findViewById(R.id.actor_work_project_name_et);
		// 项目类型
		actor_work_project_type_tv = (TextView) findViewById(R.id.actor_work_project_type_tv);
		// 项目分类
		actor_work_project_category_tv = (TextView) findViewById(R.id.actor_work_project_category_tv);
		// 项目题材
		actor_work_project_theme_tv = (TextView) findViewById(R.id.actor_work_project_theme_tv);
		// 角色名称
		actor_work_role_name_et = (EditText) findViewById(R.id.actor_work_role_name_et);
		// 戏份
		actor_work_role_type_tv = (TextView) findViewById(R.id.actor_work_role_type_tv);
		// 导演
		actor_work_director_et = (EditText) findViewById(R.id.actor_work_director_et);
		// 选取时间
		actor_work_pick_date_tv = (TextView) findViewById(R.id.actor_work_pick_date_tv);

		actor_work_project_type_tv.setOnClickListener(this);
		actor_work_project_category_tv.setOnClickListener(this);
		actor_work_project_theme_tv.setOnClickListener(this);
		actor_work_role_type_tv.setOnClickListener(this);
		actor_work_pick_date_tv.setOnClickListener(this);

		actor_personal_work1_tv = (TextView) findViewById(R.id.actor_personal_work1_tv);
	}

	/** 初始化日期组件 */
	private void initDate() {
		// 日历组件
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		date = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(date);// 为日历设置时间
		year = mycalendar.get(Calendar.YEAR); // 获取日期中的年份
		month = mycalendar.get(Calendar.MONTH); // 获取日期中的月份
		day = mycalendar.get(Calendar.DAY_OF_MONTH); // 获取日期“日”
		// Calendar.MONTH is zero-based, hence the +1: for 5 March 2020 month is 2 and the string
		// is 2020-3-5, with no zero padding.
		showDate = year + "-" + (month + 1) + "-" + day;
	}

	/** 初始化数据 */
	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);// 1 新建，2 编辑
		type2 = intent.getIntExtra("type2", 9192);// 决定保存按钮是否显示
		uid = intent.getStringExtra("uid"); // uid 用户id

		// When MyApplication.type is 1, the app-wide MyApplication.uid replaces the intent's uid;
		// otherwise the intent's value is kept.
		if (MyApplication.type == 1) {
			uid = String.valueOf(MyApplication.uid);
		} else {
			uid = intent.getStringExtra("uid");
		}

		// 区分是新建还是进行编辑
		switch (type) {
		case 1:

			break;

		case 2:
			// id is read from the intent only in edit mode; in add mode it stays null and no
			// detail request is sent.
			id = intent.getStringExtra("id");
			break;
		}

		choosenList = new ArrayList<Mes_info>();// 用于取出选择项时使用
	}

	/** 初始化显示 */
	private void initView() {
		// 根据 type2 决定是否显示保存按钮
		switch (type2) {
		// Any other type2 value leaves the button as the layout defines it, with no click
		// listener.
		case 9192:
			actor_personal_work1_tv.setVisibility(View.GONE);
			break;
		case 9193:
			actor_personal_work1_tv.setVisibility(View.VISIBLE);
			actor_personal_work1_tv.setOnClickListener(this);
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actor_personal_work1_img:
			finish();
			break;

		case R.id.actor_personal_work1_tv:
			saveEditOrAdd();
			break;

		case R.id.actor_work_project_type_tv:
			// Each picker gets the current tid as a one-item preselection, or an empty list if
			// nothing is chosen. It is opened with choosenType 2 and maxChoose 1, and its request
			// code (9001 to 9004) tells onActivityResult which field to fill.
			List<Mes_info> listProjectType = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iProjectType)) {
				Mes_info mes_info = new Mes_info();
				mes_info.setTid(iProjectType);
				listProjectType.add(mes_info);
			}
			getTaxonomy("project_type", "项目类型 ", 2, 9001, 1, listProjectType);
			break;

		case R.id.actor_work_project_category_tv:
			List<Mes_info> listProjectCategory = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iProjectCategory)) {
				Mes_info mes_info = new Mes_info();
				mes_info.setTid(iProjectCategory);
				listProjectCategory.add(mes_info);
			}
			getTaxonomy("project_category", "项目分类 ", 2, 9002, 1, listProjectCategory);
			break;

		case R.id.actor_work_project_theme_tv:
			List<Mes_info> listTimeThemeType = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iProjectTheme)) {
				Mes_info mes_info = new Mes_info();
				mes_info.setTid(iProjectTheme);
				listTimeThemeType.add(mes_info);
			}
			getTaxonomy("time_theme_type", "项目题材 ", 2, 9003, 1, listTimeThemeType);
			break;
		case R.id.actor_work_role_type_tv:
			List<Mes_info> listRoleType = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iRoleType)) {
				Mes_info mes_info = new Mes_info();
				mes_info.setTid(iRoleType);
				listRoleType.add(mes_info);
			}
			getTaxonomy("role_type", "戏份 ", 2, 9004, 1, listRoleType);
			break;
		case R.id.actor_work_pick_date_tv:
			// Starts from date: today after initDate, then the loaded join time or the last date
			// picked.
			showDatePick(date);
			break;
		}
	}

	/** 获取作品详情 */
	private void getWorkDetail() {
		String url = "http://api.castingapp.example/Member/work?id=" + id;
		WorkDetailGetThread nt = new WorkDetailGetThread(this, handler, url);
		nt.excute();
	}

	/**
	 * Handles replies to the detail request: 200011 carries an ActorWorkDetailOutVo, and 200012
	 * opens the error screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200011:
				outVo = (ActorWorkDetailOutVo) msg.obj;
				dealWithResult(outVo);
				break;
			case 200012:
				toError();
				break;
			}
		};
	};

	/** 处理作品经历的详情 */
	private void dealWithResult(ActorWorkDetailOutVo outVo) {
		// Only code 10010 counts as a failure here; any other code, including ones not listed,
		// refreshes the form from the response.
		switch (outVo.getError_code()) {
		case 10010:
			Toast.makeText(ActorPersonalWork1.this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			refreshView(outVo);
			break;
		}
	}

	/** 刷新视图 */
	private void refreshView(ActorWorkDetailOutVo outVo) {
		// The id in the response replaces the one from the intent, so the next save edits this
		// record.
		id = outVo.getId();

		// 区分是新建还是进行编辑
		switch (type) {
		case 1:
			actor_work_project_name_et.setText("");
			actor_work_project_type_tv.setText("");
			actor_work_project_category_tv.setText("");
			actor_work_project_theme_tv.setText("");
			actor_work_role_name_et.setText("");
			actor_work_role_type_tv.setText("");
			actor_work_director_et.setText("");
			actor_work_pick_date_tv.setText("");

			iProjectType = "";
			iProjectCategory = "";
			iProjectTheme = "";
			iRoleType = "";

			setDate(TimeUtil.dateToString("yyyy-MM-dd", new Date()));
			break;
		case 2:
			actor_work_project_name_et.setText(outVo.getProject_name());
			actor_work_project_type_tv.setText(outVo.getProject_type_name());
			actor_work_project_category_tv.setText(outVo.getProject_category_name());
			actor_work_project_theme_tv.setText(outVo.getTime_theme_type_name());
			actor_work_role_name_et.setText(outVo.getRole_name());
			actor_work_role_type_tv.setText(outVo.getRole_type_name());
			actor_work_director_et.setText(outVo.getDirector());
			actor_work_pick_date_tv.setText(outVo.getJoin_time());

			// Tids are kept as strings because both the save checks and the request parameters use
			// them in that form.
			iProjectType = String.valueOf(outVo.getProject_type());
			iProjectCategory = String.valueOf(outVo.getProject_category());
			iProjectTheme = String.valueOf(outVo.getTime_theme_type());
			iRoleType = String.valueOf(outVo.getRole_type());

			// Keeps date, the picker's starting point, in step with the join time now shown.
			setDate(outVo.getJoin_time());
			break;
		}

	}

	/**
	 * Parses a yyyy-MM-dd string into date. If either exception is thrown, it falls back to the
	 * current time, so the picker opens on today.
	 */
	private void setDate(String dateStr) {
		try {
			date = TimeUtil.stringToDate("yyyy-MM-dd", dateStr);
		} catch (IllegalArgumentException e) {
			date = new Date();
			e.printStackTrace();
		} catch (ParseException e) {
			date = new Date();
			e.printStackTrace();
		}

	}

	/** 保存 编辑状态和添加状态都用同一个按钮 */
	private void saveEditOrAdd() {
		// A request is still pending, so nothing is read or sent.
		if (!isAdd) {
			Toast.makeText(this, "请不要点击过快!", Toast.LENGTH_SHORT).show();
		} else {
			iProjectName = actor_work_project_name_et.getText().toString().trim();
			iRoleName = actor_work_role_name_et.getText().toString().trim();
			iDirector = actor_work_director_et.getText().toString().trim();
			iJoinTime = actor_work_pick_date_tv.getText().toString().trim();

			// Checks run in form order and stop at the first failure, which shows one toast and
			// sends nothing. Join time is not among these checks.
			if (StringUtil.isEmpty(iProjectName)) {
				Toast.makeText(this, "请输写项目名称", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(iProjectType)) {
				Toast.makeText(this, "请选择项目类型", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(iProjectCategory)) {
				Toast.makeText(this, "请选择项目分类", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(iProjectTheme)) {
				Toast.makeText(this, "请选择项目题材", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(iRoleName)) {
				Toast.makeText(this, "请填写角色名称", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(iRoleType)) {
				Toast.makeText(this, "请选择戏份", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isEmpty(iDirector)) {
				Toast.makeText(this, "请填写导演名称", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams params = new RequestParams();
				// Only edit mode sends id; an add request carries no id.
				switch (type) {
				case 1: // 添加作品经历和奖获奖经历
					break;
				case 2: // 编辑作品经历和获奖经历
					params.addBodyParameter("id", id);
					Log.e("id", "id >> " + id);
					break;
				}

				params.addBodyParameter("uid", uid);
				params.addBodyParameter("project_name", iProjectName);
				params.addBodyParameter("role_name", iRoleName);
				params.addBodyParameter("director", iDirector);
				params.addBodyParameter("project_type", iProjectType);
				params.addBodyParameter("project_category", iProjectCategory);
				params.addBodyParameter("time_theme_type", iProjectTheme);
				params.addBodyParameter("role_type", iRoleType);
				params.addBodyParameter("join_time", iJoinTime);
				Log.e("uid", "uid >> " + uid);
				Log.e("project_name", "project_name >> " + iProjectName);
				Log.e("role_name", "role_name >> " + iRoleName);
				Log.e("director", "director >> " + iDirector);
				Log.e("project_type", "project_type >> " + iProjectType);
				Log.e("project_category", "project_category >> " + iProjectCategory);
				Log.e("time_theme_type", "time_theme_type >> " + iProjectTheme);
				Log.e("role_type", "role_type >> " + iRoleType);
				Log.e("iJoinTime", "iJoinTime >> " + iJoinTime);

				String url = "http://api.castingapp.example/Member/work";
				// type is passed along. handler2 treats 200013/200014 as edit replies and
				// 200015/200016 as add replies.
				WorkAddUpdateThread nt = new WorkAddUpdateThread(this, handler2, params, url, type);
				nt.excute();

				// Set after the request is started; only handler2 sets it back.
				isAdd = false;
			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			// Reset first, so any reply, including the error codes, allows saving again.
			isAdd = true;
			outVo2 = (WorkAddUpdateOutVo) msg.obj;
			switch (msg.what) {
			case 200013: // 编辑状态
				dealWithEditResult(outVo2);
				break;
			case 200014: // 编辑状态
				toError();
				break;
			case 200015: // 添加状态
				dealWithAddResult(outVo2);
				break;
			case 200016: // 添加状态
				toError();
				break;
			}
		};
	};

	/** 编辑状态要处理的数据 */
	private void dealWithEditResult(final WorkAddUpdateOutVo outVo2) {
		// Codes not listed below show nothing.
		switch (outVo2.getError_code()) {
		case 0:
			Toast.makeText(ActorPersonalWork1.this, "更新成功", Toast.LENGTH_SHORT).show();
			// The detail reply goes through handler to refreshView, which reloads every field and
			// tid from the server.
			getWorkDetail(); // 获取作品详情, 更新成功后应需要重新刷新一次
			break;
		case 8204:
			Toast.makeText(ActorPersonalWork1.this, "参演时间不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8501:
			Toast.makeText(ActorPersonalWork1.this, "更新失败", Toast.LENGTH_SHORT).show();
			break;
		case 8502:
			Toast.makeText(ActorPersonalWork1.this, "项目名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8503:
			Toast.makeText(ActorPersonalWork1.this, "角色名称不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8504:
			Toast.makeText(ActorPersonalWork1.this, "导演不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8505:
			Toast.makeText(ActorPersonalWork1.this, "参演时间格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 8506:
			Toast.makeText(ActorPersonalWork1.this, "项目类型不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8507:
			Toast.makeText(ActorPersonalWork1.this, "项目分类不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8508:
			Toast.makeText(ActorPersonalWork1.this, "时间题材不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8509:
			Toast.makeText(ActorPersonalWork1.this, "戏份不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(ActorPersonalWork1.this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/** 添加状态要处理的数据 */
	private void dealWithAddResult(final WorkAddUpdateOutVo outVo2) {
		switch (outVo2.getError_code()) {
		case 0:
			Toast.makeText(ActorPersonalWork1.this, "添加成功", Toast.LENGTH_SHORT).show();
			// Closes the screen half a second later, so the success toast is shown first. The
			// handler is used only as a timer.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ActorPersonalWork1.this.finish();
				}
			}, 500);
			break;
		case 8204:
			Toast.makeText(ActorPersonalWork1.this, "参演时间不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8501:
			Toast.makeText(ActorPersonalWork1.this, "添加失败", Toast.LENGTH_SHORT).show();
			break;
		case 8502:
			Toast.makeText(ActorPersonalWork1.this, "项目名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8503:
			Toast.makeText(ActorPersonalWork1.this, "角色名称不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8504:
			Toast.makeText(ActorPersonalWork1.this, "导演不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8505:
			Toast.makeText(ActorPersonalWork1.this, "参演时间格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 8506:
			Toast.makeText(ActorPersonalWork1.this, "项目类型不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8507:
			Toast.makeText(ActorPersonalWork1.this, "项目分类不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8508:
			Toast.makeText(ActorPersonalWork1.this, "时间题材不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8509:
			Toast.makeText(ActorPersonalWork1.this, "戏份不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(ActorPersonalWork1.this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Starts ErrorActivity without finishing this one, so this screen stays on the back stack
	 * beneath it.
	 */
	private void toError() {
		Intent intent = new Intent(this, ErrorActivity.class);
		startActivity(intent);
	}

	// **************************************************
	// 调用选择项列表****************************
	// **************************************************
	private void getTaxonomy(String taxonomy, String taxonomyDesc, int choosenType, int RequestCode, int maxChoose, List<Mes_info> preChooseList) {
		// Packs the picker's options as intent extras. The request code comes back unchanged in
		// onActivityResult, which uses it to decide which field receives the result.
		Intent intent = new Intent(this, TaxonomyActivity.class);
		intent.putExtra("taxonomy", taxonomy);
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		intent.putExtra("choosenType", choosenType);
		intent.putExtra("maxChoose", maxChoose);
		// The lists built in onClick are ArrayLists, which are Serializable, so the cast holds for
		// them.
		intent.putExtra("preChooseList", (Serializable) preChooseList);
		Log.d("taxonomy", "preChooseList >> " + preChooseList.size());
		startActivityForResult(intent, RequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is applied; any other result code, such as a cancel, leaves the
		// fields and tids unchanged.
		switch (resultCode) {
		case 1001:
			choosenList.clear();
			// Only the first item is read, which matches maxChoose 1, so the returned list must
			// hold at least one item.
			choosenList.addAll((List<Mes_info>) data.getSerializableExtra("choosenList"));
			switch (requestCode) {
			case 9001:
				actor_work_project_type_tv.setText(choosenList.get(0).getName());
				iProjectType = choosenList.get(0).getTid();
				Log.e("iProjectType", "iProjectType >>" + iProjectType);
				break;
			case 9002:
				actor_work_project_category_tv.setText(choosenList.get(0).getName());
				iProjectCategory = choosenList.get(0).getTid();
				Log.e("iProjectCategory", "iProjectCategory >> " + iProjectCategory);
				break;
			case 9003:
				actor_work_project_theme_tv.setText(choosenList.get(0).getName());
				iProjectTheme = choosenList.get(0).getTid();
				Log.e("iProjectTheme", "iProjectTheme >> " + iProjectTheme);
				break;
			case 9004:
				actor_work_role_type_tv.setText(choosenList.get(0).getName());
				iRoleType = choosenList.get(0).getTid();
				Log.e("iRoleType", "iRoleType >> " + iRoleType);
				break;
			}
			break;

		default:
			break;
		}
	}

	// ///////////////////////////////////////////////
	private Date date; // 当前日期Date对象
	/**
	 * One Calendar shared by every date dialog; showDatePick sets it from date and onDateSet
	 * writes the picked day into it.
	 */
	Calendar c = Calendar.getInstance();
	private int year; // 年
	private int month; // 月
	private int day; // 日
	private String showDate; // 当前时间文本形式
	private int selectYear; // 选中的年份
	private int selectMonth; // 选中的月份
	private int selectDay; // 选中的日

	// 显示日期选择Dialog
	private void showDatePick(Date initialDate) {
		// The dialog opens on initialDate: its year, month and day are read from c below.
		c.setTime(initialDate);
		DatePickerDialog dialog = new DatePickerDialog(ActorPersonalWork1.this, new DatePickerDialog.OnDateSetListener() {

			// 用户选定日期后同步到文本和当前日期
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based like Calendar: picking 5 March 2020 gives (2020, 2,
				// 5), which is shown as 2020-03-05 and also stored in date so the next dialog
				// opens there.
				c.set(year, monthOfYear, dayOfMonth);
				actor_work_pick_date_tv.setText(DateFormat.format("yyyy-MM-dd", c));
				ActorPersonalWork1.this.date = c.getTime();
			}
		}, c.get(Calendar.YEAR), // 传入年份
				c.get(Calendar.MONTH), // 传入月份
				c.get(Calendar.DAY_OF_MONTH) // 传入天数
				);

		dialog.setTitle("请选择参演时间");
		// Cancel only dismisses the dialog; the shown text and date stay as they were.
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {// 监听取消按钮
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		DatePicker datepicker = dialog.getDatePicker();
		Date date = new Date();
		// The picker's maximum is the current moment, so a join date later than today cannot be
		// selected.
		datepicker.setMaxDate(date.getTime());
		dialog.show();// 显示DatePickerDialog组件
	}

}
