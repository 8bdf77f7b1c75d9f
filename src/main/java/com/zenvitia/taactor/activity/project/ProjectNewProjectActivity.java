/*
 * Drives the create-or-edit screen for one casting project: a form of text fields, three
 * single-choice taxonomy pickers, a start-date picker, a picture upload, at most two extra job
 * entries and a collapsible list of roles. The mode comes from the launching intent, and the add
 * flow switches itself to edit mode once the server returns a project id. Each network call hands
 * its result to one of several Handlers, which route it to the matching deal or setView method on
 * the main thread. Child activities report back through onActivityResult, keyed mostly on the
 * result code, and update the shared lists, selections and pic_id that the next save reads. Roles
 * can only be listed or created after a project id exists, so several paths save the project first
 * when that id is empty.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.adapter.project.AddCharaAdapter;
import com.zenvitia.taactor.adapter.project.ExtendJobAdapter;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.project.ProjectAddOutVo;
import com.zenvitia.taactor.model.project.ProjectCharasOutVo;
import com.zenvitia.taactor.model.project.ProjectSingleOutVo;
import com.zenvitia.taactor.model.project.ProjectUpdateOutVo;
import com.zenvitia.taactor.model.vo.ExtendJobVo;
import com.zenvitia.taactor.model.vo.ProjectCharaVo;
import com.zenvitia.taactor.model.vo.UploadPhotoVo;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.myinterface.project.ProjectAddPostThread;
import com.zenvitia.taactor.myinterface.project.ProjectCharaListGetThread;
import com.zenvitia.taactor.myinterface.project.ProjectSingleGetThread;
import com.zenvitia.taactor.myinterface.project.ProjectUpdatePutThread;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.UriUtil;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.MyListView;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.PhotoDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新项目
 */
public class ProjectNewProjectActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "ProjectNewProjectActivity";
	private TextView titleCenterTv, titleRightBtn, add_new_position_count_tv;
	private ImageButton titleLeftReturnBtn, projectCharactorIb;
	private RelativeLayout project_add_new_position_rl, projectAddNewCharactorRl, projectCharactorRl, project_img_ll, project_time_theme_ll, project_type_ll, project_category_ll,
			project_open_time_ll, project_brife_intro_ll, project_remarks_ll, project_shoot_loc_ll;
	private LinearLayout projectCharactorLayoutRl;
	private ScrollView scrollViewContent;
	private MyListView extend_job_lv, chara_lv;
	/**
	 * Tracks whether the role section is expanded; openCloseCharactor flips it together with the
	 * section's visibility.
	 */
	private boolean isAddCharactor = false;
	private TextView project_open_time_tv, project_time_theme_tv, project_type_tv, project_category_tv;
	private EditText project_name_et, project_organization_et, project_director_et, project_deputy_director_et, project_producer_et, project_screen_writer_et, project_shoot_cycle_et,
			project_shoot_loc_et, project_brife_intro_et, project_remarks_et;
	private CircularImage project_img_cim;
	/**
	 * Cap on how many extra job entries onClick lets the user add; the counter text elsewhere
	 * writes the same limit as a literal 2.
	 */
	private int maxPositionCount = 2;
	private Mes_info iSelectTimeThemeType, iSelectProjectType, iSelectProjectCategory;
	private ExtendJobAdapter extendJobAdapter;
	private AddCharaAdapter addCharaAdapter;
	/**
	 * jobList holds every extra field the server returned, while jobshowList holds only the
	 * entries shown in the list and sent on save.
	 */
	private List<ExtendJobVo> jobList, jobshowList;
	private List<ProjectCharaVo> addCharaList;
	/**
	 * 1 means adding a new project and 2 means editing, as the switches in initView and onClick
	 * show; dealAdd changes it from 1 to 2 after a successful create.
	 */
	private int type = 1;
	/**
	 * id is the project id passed to getProjectDetail; project_id is the id used for saving and
	 * for all role requests, and role actions stay blocked while it is empty.
	 */
	private String id = "";
	private String project_id = "";
	private String uid = "";
	/**
	 * These strings mirror the form fields, and both save methods refill them from the widgets
	 * just before building the request body.
	 */
	private String project_name = "";
	private String time_theme_type = "";
	private String project_type = "";
	private String project_category = "";
	private String producer_company = "";
	private String director = "";
	private String assistant_director = "";
	private String producer = "";
	private String scenarist = "";
	private String job_name = "";
	private String job_value = "";
	private String start_date = "";
	private String period = "";
	private String work_place = "";
	private String project_description = "";
	private String project_remark = "";
	/**
	 * Id of the uploaded picture, set by the upload handler or by setView when editing, and sent
	 * as pic_id on every save.
	 */
	private String pic_id = "";
	private ProjectSingleOutVo projectSingleOutVo;
	private ProjectAddOutVo projectAddOutVo;
	private ProjectUpdateOutVo projectUpdateOutVo;
	private ProjectCharasOutVo projectCharasOutVo;
	/**
	 * Shared calendar that both seeds the date picker and receives the chosen date, so reopening
	 * the picker starts on the last choice.
	 */
	Calendar c = Calendar.getInstance();
	/**
	 * One loading dialog reused by the add, update and upload requests.
	 */
	private Dialog loaddialog;

	/**
	 * Data must be read before the views are built, because initView chooses the title from type;
	 * only edit mode loads existing details.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_new_project);
		initData();
		initView();
		if (type == 2) {
			getProjectDetail(id);
		}

	}

	/**
	 * Reads the mode and ids from the intent and creates the empty selections and lists that the
	 * adapters and pickers later hold on to.
	 */
	private void initData() {
		iSelectProjectType = new Mes_info();
		iSelectTimeThemeType = new Mes_info();
		iSelectProjectCategory = new Mes_info();
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		// In edit mode both ids come from the same "id" extra; in add mode id is cleared so no
		// detail request is made.
		if (type == 2) {
			id = intent.getStringExtra("id");
			project_id = intent.getStringExtra("id");
		} else {
			id = "";
			project_id = intent.getStringExtra("");
		}
		// The current user's uid is captured once here and sent with every save.
		uid = String.valueOf(MyApplication.uid);
		jobList = new ArrayList<ExtendJobVo>();
		jobshowList = new ArrayList<ExtendJobVo>();
		addCharaList = new ArrayList<ProjectCharaVo>();
	}

	/**
	 * Finds and wires every widget, attaches the two list adapters to the lists made in initData,
	 * sets the title by mode and starts with the role section collapsed.
	 */
	private void initView() {
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		add_new_position_count_tv = (TextView) findViewById(R.id.add_new_position_count_tv);
		extend_job_lv = (MyListView) findViewById(R.id.extend_job_lv);
		// The adapter wraps jobshowList itself, so later changes to that list only need
		// notifyDataSetChanged.
		extendJobAdapter = new ExtendJobAdapter(this, jobshowList);
		extend_job_lv.setAdapter(extendJobAdapter);
		// Tapping a job entry opens the position editor with that entry and its index; the result
		// comes back through the 9018 branch of onActivityResult, which edits the entry in place
		// at the same index.
		extend_job_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProjectNewProjectActivity.this, ProjectNewPositionActivity.class);
				intent.putExtra("type", 9018);
				intent.putExtra("extendJobVo", (Serializable) jobshowList.get(position));
				intent.putExtra("position", position);
				startActivityForResult(intent, 9018);
			}
		});
		chara_lv = (MyListView) findViewById(R.id.chara_lv);
		addCharaAdapter = new AddCharaAdapter(this, addCharaList);
		chara_lv.setAdapter(addCharaAdapter);
		// Tapping a role opens the role editor for that role id within the current project;
		// onActivityResult reloads the role list when the result code is 100.
		chara_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProjectNewProjectActivity.this, ProjectNewCharactorActivity.class);
				intent.putExtra("type", 9020);
				intent.putExtra("role_id", addCharaList.get(position).getId());
				intent.putExtra("project_id", project_id);
				startActivityForResult(intent, 9020);
			}
		});

		titleCenterTv = (TextView) findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton) findViewById(R.id.left_return_img);
		titleRightBtn = (TextView) findViewById(R.id.right_title_btn);
		projectCharactorRl = (RelativeLayout) findViewById(R.id.project_charactor_rl);
		projectAddNewCharactorRl = (RelativeLayout) findViewById(R.id.project_add_new_charactor_rl);
		projectCharactorLayoutRl = (LinearLayout) findViewById(R.id.layout_part_charactor_rl);
		projectCharactorIb = (ImageButton) findViewById(R.id.project_charactor_ib);
		scrollViewContent = (ScrollView) findViewById(R.id.scroll_content_sv);
		project_add_new_position_rl = (RelativeLayout) findViewById(R.id.project_add_new_position_rl);
		titleRightBtn.setVisibility(View.VISIBLE);

		project_img_ll = (RelativeLayout) findViewById(R.id.project_img_ll);
		project_img_ll.setOnClickListener(this);
		project_img_cim = (CircularImage) findViewById(R.id.project_img_cim);
		project_name_et = (EditText) findViewById(R.id.project_name_et);
		project_time_theme_ll = (RelativeLayout) findViewById(R.id.project_time_theme_ll);
		project_type_ll = (RelativeLayout) findViewById(R.id.project_type_ll);
		project_category_ll = (RelativeLayout) findViewById(R.id.project_category_ll);
		project_organization_et = (EditText) findViewById(R.id.project_organization_et);
		project_time_theme_tv = (TextView) findViewById(R.id.project_time_theme_tv);
		project_type_tv = (TextView) findViewById(R.id.project_type_tv);
		project_category_tv = (TextView) findViewById(R.id.project_category_tv);
		project_director_et = (EditText) findViewById(R.id.project_director_et);
		project_deputy_director_et = (EditText) findViewById(R.id.project_deputy_director_et);
		project_producer_et = (EditText) findViewById(R.id.project_producer_et);
		project_screen_writer_et = (EditText) findViewById(R.id.project_screen_writer_et);
		project_open_time_ll = (RelativeLayout) findViewById(R.id.project_open_time_ll);
		project_open_time_tv = (TextView) findViewById(R.id.project_open_time_tv);
		project_open_time_tv.setOnClickListener(this);
		project_shoot_cycle_et = (EditText) findViewById(R.id.project_shoot_cycle_et);
		project_shoot_loc_ll = (RelativeLayout) findViewById(R.id.project_shoot_loc_ll);
		project_shoot_loc_et = (EditText) findViewById(R.id.project_shoot_loc_et);
		project_brife_intro_ll = (RelativeLayout) findViewById(R.id.project_brife_intro_ll);
		project_remarks_ll = (RelativeLayout) findViewById(R.id.project_remarks_ll);
		project_brife_intro_et = (EditText) findViewById(R.id.project_brife_intro_et);
		project_remarks_et = (EditText) findViewById(R.id.project_remarks_et);

		titleLeftReturnBtn.setOnClickListener(this);
		titleRightBtn.setOnClickListener(this);
		projectCharactorRl.setOnClickListener(this);
		projectAddNewCharactorRl.setOnClickListener(this);
		project_add_new_position_rl.setOnClickListener(this);
		project_time_theme_ll.setOnClickListener(this);
		project_type_ll.setOnClickListener(this);
		project_category_ll.setOnClickListener(this);

		// Any other type value leaves the title and button text as set in the layout.
		switch (type) {
		case 1:
			// add
			titleCenterTv.setText("新增项目");
			titleRightBtn.setText("保存");
			break;
		case 2:
			// edit
			titleCenterTv.setText("编辑项目");
			titleRightBtn.setText("保存");
			break;
		}
		// Matches the initial false value of isAddCharactor so the first toggle expands the
		// section.
		closeCharactorLayout();
	}

	/**
	 * Routes every click registered in initView; the save button calls a different request
	 * depending on type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			finish();
			break;
		case R.id.right_title_btn:
			switch (type) {
			case 1:
				// add
				saveNewProject();
				break;
			case 2:
				// edit
				saveEditProject();
				break;
			}
			break;
		case R.id.project_img_ll:
			// 项目图片
			initdialog();
			break;
		// The add is allowed only while fewer than maxPositionCount entries are shown, so with 2
		// entries listed a toast is shown instead of opening the editor.
		case R.id.project_add_new_position_rl:
			// 新增职位
			if (jobshowList.size() < maxPositionCount) {
				toAddNewPosition();
			} else {
				Toast.makeText(this, "无法添加更多职位了!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.project_charactor_rl:
			openCloseCharactor();
			break;
		case R.id.project_add_new_charactor_rl:
			// 新建角色
			toAddNewCharactor();
			break;
		case R.id.project_open_time_tv:
			// 选择时间
			getDate();
			break;
		// 选择时间题材
		case R.id.project_time_theme_ll: {
			// Each picker is opened with the current choice pre-selected only when its tid is
			// non-empty, and is limited to one choice; the request codes 9003, 9001 and 9002 tell
			// onActivityResult which selection to replace.
			List<Mes_info> listTimeThemeType = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iSelectTimeThemeType.getTid())) {
				listTimeThemeType.add(iSelectTimeThemeType);
			}
			getTaxonomy("time_theme_type", "时间题材", 2, 9003, 1, listTimeThemeType);
		}
			break;
		// 选择项目类型
		case R.id.project_type_ll: {
			List<Mes_info> listProjectType = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iSelectProjectType.getTid())) {
				listProjectType.add(iSelectProjectType);
			}
			getTaxonomy("project_type", "项目类型", 2, 9001, 1, listProjectType);
		}
			break;

		// 项目分类
		case R.id.project_category_ll: {
			List<Mes_info> listProjectCategory = new ArrayList<Mes_info>();
			if (!StringUtil.isEmpty(iSelectProjectCategory.getTid())) {
				listProjectCategory.add(iSelectProjectCategory);
			}
			getTaxonomy("project_category", "项目分类", 2, 9002, 1, listProjectCategory);
		}
			break;

		default:
			break;

		}
	}

	/**
	 * Toggles the role section and then scrolls so the newly shown or hidden area ends at the
	 * bottom of the view.
	 */
	private void openCloseCharactor() {
		if (isAddCharactor) {
			closeCharactorLayout();
			isAddCharactor = false;
		} else {
			openCharactorLayout();
			isAddCharactor = true;
		}
		scrollToBottom();
	}

	/**
	 * Posting the scroll defers it until after the visibility change has been laid out, so
	 * fullScroll measures the new content height.
	 */
	private void scrollToBottom() {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollViewContent.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/*
	 * 获取项目详情
	 */
	private void getProjectDetail(String id) {
		// Fetches the existing project in edit mode; the result arrives on handler9 and goes
		// through dealResult to setView.
		String url = "http://api.casting-app.example/Project/?id=" + id;
		ProjectSingleGetThread nt = new ProjectSingleGetThread(this, handler9, url);
		nt.excute();
	}

	/**
	 * Only error code 0 fills the form; 10010 shows a parameter error and any other code is
	 * ignored silently.
	 */
	private void dealResult(ProjectSingleOutVo outVo) {
		switch (outVo.getError_code()) {
		case 0:
			setView(outVo);
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the server project into the field strings, the selections and the widgets, so an
	 * unchanged save sends back what was loaded.
	 */
	private void setView(ProjectSingleOutVo outVo) {
		project_id = outVo.getId();
		// project_id is set just before this call, so the role list request uses the loaded id
		// instead of taking the save path inside getAddCharaList.
		getAddCharaList();
		project_name = outVo.getProject_name();
		time_theme_type = outVo.getTime_theme();
		project_type = outVo.getProject_type();
		project_category = outVo.getCategory();
		producer_company = outVo.getProducer();
		director = outVo.getDirector();
		assistant_director = outVo.getAssistant_director();
		producer = outVo.getProducer();
		scenarist = outVo.getScenarist();
		start_date = outVo.getStart_date();
		period = outVo.getPeriod();
		work_place = outVo.getWork_place();
		project_description = outVo.getProject_description();
		project_remark = outVo.getProject_remark();
		pic_id = outVo.getPic_id();
		// Picks the first two entries whose name and value are both non-empty; for example, with
		// three entries where the first has an empty value, the second and third are shown and the
		// counter reads 2/2.
		if (outVo.getExtra_field() != null) {
			jobList.clear();
			jobList.addAll(outVo.getExtra_field());
			int size = 0;
			for (int i = 0; i < jobList.size() && size < 2; i++) {
				if (!StringUtil.isEmpty(jobList.get(i).getJob_name()) && !StringUtil.isEmpty(jobList.get(i).getJob_value())) {
					jobshowList.add(jobList.get(i));
					size++;
				}
			}
			extendJobAdapter.notifyDataSetChanged();
		}
		// Counter text is the number of shown entries over the fixed limit, for example "1/2".
		add_new_position_count_tv.setText(String.valueOf(jobshowList.size()) + "/" + 2);
		Log.e("getThumb_img", "getThumb_img >>" + outVo.getThumb_img());
		ImageLoader.getInstance().displayImage(outVo.getThumb_img(), project_img_cim, ImageLoaderUtil.getListViewImageOption());
		project_name_et.setText(outVo.getProject_name());
		// Filling the three selections with tid and name lets the pickers open with them
		// pre-selected and lets a save send their tids unchanged.
		iSelectTimeThemeType.setTid(outVo.getTime_theme());
		iSelectTimeThemeType.setName(outVo.getTime_theme_name());
		project_time_theme_tv.setText(iSelectTimeThemeType.getName());
		iSelectProjectType.setTid(outVo.getProject_type());
		iSelectProjectType.setName(outVo.getProject_type_name());
		project_type_tv.setText(iSelectProjectType.getName());
		iSelectProjectCategory.setTid(outVo.getCategory());
		iSelectProjectCategory.setName(outVo.getCategory_name());
		project_category_tv.setText(iSelectProjectCategory.getName());
		project_organization_et.setText(outVo.getProducer_company());
		project_director_et.setText(outVo.getDirector());
		project_deputy_director_et.setText(outVo.getAssistant_director());
		project_producer_et.setText(outVo.getProducer());
		project_screen_writer_et.setText(outVo.getScenarist());
		project_open_time_tv.setText(outVo.getStart_date());
		project_shoot_cycle_et.setText(outVo.getPeriod());
		project_shoot_loc_et.setText(outVo.getWork_place());
		project_brife_intro_et.setText(outVo.getProject_description());
		project_remarks_et.setText(outVo.getProject_remark());
	}

	/*
	 * 选择日期
	 */
	private void getDate() {
		// Opens a date dialog seeded from the shared calendar; the chosen date is written into the
		// calendar and shown in the start-time field, which both save methods read back as
		// start_date.
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				c.set(year, monthOfYear, dayOfMonth);
				project_open_time_tv.setText(DateFormat.format("yyy-MM-dd", c));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = dialog.getDatePicker();
		// Past days cannot be chosen; the one-second margin keeps the minimum just below the
		// current moment.
		datePicker.setMinDate(new Date().getTime() - 1000);
		dialog.show();
	}

	/*
	 * 选择类型
	 */
	private void getTaxonomy(String taxonomy, String taxonomyDesc, int choosenType, int RequestCode, int maxChoose, List<Mes_info> preChooseList) {
		// Starts the taxonomy picker with the category key, a display title, the choice mode, the
		// cap on selections and the pre-selected items; the picker replies with result code 1001
		// and a choosenList extra.
		Intent intent = new Intent(this, TaxonomyActivity.class);
		intent.putExtra("taxonomy", taxonomy);
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		intent.putExtra("choosenType", choosenType);
		intent.putExtra("maxChoose", maxChoose);
		intent.putExtra("preChooseList", (Serializable) preChooseList);
		Log.d("taxonomy", "preChooseList >> " + preChooseList.size());
		startActivityForResult(intent, RequestCode);
	}

	/*
	 * 保存
	 */
	private void saveNewProject() {
		// Builds the create request from the current widgets and selections; it is reached from
		// the save button in add mode and also from toAddNewCharactor and getAddCharaList when no
		// project id exists yet.
		project_name = project_name_et.getText().toString().trim();
		// String.valueOf turns a null tid into the text "null", so a picker never chosen sends
		// that text rather than an empty value.
		time_theme_type = "";
		if (iSelectTimeThemeType != null) {
			time_theme_type = String.valueOf(iSelectTimeThemeType.getTid());
			Log.e("time_theme_type", "iSelectTimeThemeType.getTid()>> " + iSelectTimeThemeType.getTid());
		}
		project_type = "";
		if (iSelectProjectType != null) {
			project_type = String.valueOf(iSelectProjectType.getTid());
			Log.e("project_type", "iSelectTimeThemeType.getTid()>> " + iSelectProjectType.getTid());
		}
		project_category = "";
		if (iSelectProjectCategory != null) {
			project_category = String.valueOf(iSelectProjectCategory.getTid());
			Log.e("project_category", "iSelectProjectCategory.getTid()>> " + iSelectProjectCategory.getTid());
		}
		producer_company = project_organization_et.getText().toString().trim();
		director = project_director_et.getText().toString().trim();
		assistant_director = project_deputy_director_et.getText().toString().trim();
		producer = project_producer_et.getText().toString().trim();
		scenarist = project_screen_writer_et.getText().toString().trim();
		job_name = "";
		job_value = "";
		// Joins the shown job names and values into two parallel comma-separated strings with no
		// trailing comma; for example, entries (A,x) and (B,y) give job_name "A,B" and job_value
		// "x,y", and an empty list gives two empty strings.
		for (int i = 0; i < jobshowList.size(); i++) {
			if (i == jobshowList.size() - 1) {
				job_name += jobshowList.get(i).getJob_name();
				job_value += jobshowList.get(i).getJob_value();
			} else {
				job_name += jobshowList.get(i).getJob_name() + ",";
				job_value += jobshowList.get(i).getJob_value() + ",";
			}
		}
		start_date = "";
		period = "";
		work_place = "";
		start_date = project_open_time_tv.getText().toString().trim();
		period = project_shoot_cycle_et.getText().toString().trim();
		work_place = project_shoot_loc_et.getText().toString().trim();
		project_description = "";
		project_remark = "";
		project_description = project_brife_intro_et.getText().toString().trim();
		project_remark = project_remarks_et.getText().toString().trim();
		// The project name is the only field checked on the device; every other field is sent as
		// it stands, including empty strings.
		if (StringUtil.isEmpty(project_name)) {
			Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("project_name", project_name);
			params.addBodyParameter("time_theme_type", time_theme_type);
			params.addBodyParameter("project_type", project_type);
			params.addBodyParameter("project_category", project_category);
			params.addBodyParameter("producer_company", producer_company);
			params.addBodyParameter("director", director);
			params.addBodyParameter("assistant_director", assistant_director);
			params.addBodyParameter("producer", producer);
			params.addBodyParameter("scenarist", scenarist);
			params.addBodyParameter("job_name", job_name);
			params.addBodyParameter("job_value", job_value);
			params.addBodyParameter("start_date", start_date);
			params.addBodyParameter("period", period);
			params.addBodyParameter("work_place", work_place);
			params.addBodyParameter("project_description", project_description);
			params.addBodyParameter("project_remark", project_remark);
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("pic_id", pic_id);
			// The result is posted to handler2, which passes it to dealAdd.
			String url = "http://api.casting-app.example/Project";
			ProjectAddPostThread request = new ProjectAddPostThread(this, handler2, params, url, loaddialog);
			request.excute();

		}
	}

	/**
	 * On success the returned data becomes both id and project_id, which unlocks role creation and
	 * switches this screen into edit mode.
	 */
	private void dealAdd(ProjectAddOutVo outVo) {
		switch (outVo.getError_code()) {
		case 0:
			// 保存成功
			id = outVo.getData();
			project_id = outVo.getData();
			if (!StringUtil.isEmpty(project_id)) {
				getAddCharaList();
			}
			// Only a first-time create goes straight on to the new-role screen; when reached from
			// another path the toast is all that happens.
			if (type == 1) {
				Toast.makeText(getApplicationContext(), "保存成功，项目正在审核，请等待审核结果！", Toast.LENGTH_SHORT).show();
				toAddNewCharactor();
			} else {
				Toast.makeText(this, "保存成功，项目正在审核，请等待审核结果！", Toast.LENGTH_SHORT).show();
			}
			// Setting type to 2 makes the next tap on the save button call saveEditProject instead
			// of creating a second project.
			type = 2;
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		case 8700:
			Toast.makeText(this, "没有数据更新", Toast.LENGTH_SHORT).show();
			break;
		case 8701:
			Toast.makeText(this, "项目名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8702:
			Toast.makeText(this, "项目名字符在2~10之间！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/*
	 * 修改
	 */
	private void saveEditProject() {
		// Same field gathering and name check as saveNewProject, but the body also carries the
		// project id and the request goes out as an update handled by handler3 and dealUpdate.
		project_name = project_name_et.getText().toString().trim();
		time_theme_type = "";
		if (iSelectTimeThemeType != null) {
			time_theme_type = String.valueOf(iSelectTimeThemeType.getTid());
			Log.e("time_theme_type", "iSelectTimeThemeType.getTid()>> " + iSelectTimeThemeType.getTid());
		}
		project_type = "";
		if (iSelectProjectType != null) {
			project_type = String.valueOf(iSelectProjectType.getTid());
			Log.e("project_type", "iSelectTimeThemeType.getTid()>> " + iSelectProjectType.getTid());
		}
		project_category = "";
		if (iSelectProjectCategory != null) {
			project_category = String.valueOf(iSelectProjectCategory.getTid());
			Log.e("project_category", "iSelectProjectCategory.getTid()>> " + iSelectProjectCategory.getTid());
		}
		producer_company = project_organization_et.getText().toString().trim();
		director = project_director_et.getText().toString().trim();
		assistant_director = project_deputy_director_et.getText().toString().trim();
		producer = project_producer_et.getText().toString().trim();
		scenarist = project_screen_writer_et.getText().toString().trim();
		job_name = "";
		job_value = "";
		for (int i = 0; i < jobshowList.size(); i++) {
			if (i == jobshowList.size() - 1) {
				job_name += jobshowList.get(i).getJob_name();
				job_value += jobshowList.get(i).getJob_value();
			} else {
				job_name += jobshowList.get(i).getJob_name() + ",";
				job_value += jobshowList.get(i).getJob_value() + ",";
			}
		}
		start_date = "";
		period = "";
		work_place = "";
		start_date = project_open_time_tv.getText().toString().trim();
		period = project_shoot_cycle_et.getText().toString().trim();
		work_place = project_shoot_loc_et.getText().toString().trim();
		project_description = "";
		project_remark = "";
		project_description = project_brife_intro_et.getText().toString().trim();
		project_remark = project_remarks_et.getText().toString().trim();
		if (StringUtil.isEmpty(project_name)) {
			Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			// project_id, not id, identifies the record being updated, so it must already hold the
			// loaded or newly created id.
			params.addBodyParameter("id", project_id);
			params.addBodyParameter("project_name", project_name);
			params.addBodyParameter("time_theme_type", time_theme_type);
			params.addBodyParameter("project_type", project_type);
			params.addBodyParameter("project_category", project_category);
			params.addBodyParameter("producer_company", producer_company);
			params.addBodyParameter("director", director);
			params.addBodyParameter("assistant_director", assistant_director);
			params.addBodyParameter("producer", producer);
			params.addBodyParameter("scenarist", scenarist);
			params.addBodyParameter("job_name", job_name);
			params.addBodyParameter("job_value", job_value);
			params.addBodyParameter("start_date", start_date);
			params.addBodyParameter("period", period);
			params.addBodyParameter("work_place", work_place);
			params.addBodyParameter("project_description", project_description);
			params.addBodyParameter("project_remark", project_remark);
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("pic_id", pic_id);
			String url = "http://api.casting-app.example/Project";
			ProjectUpdatePutThread request = new ProjectUpdatePutThread(this, handler3, params, url, loaddialog);
			request.excute();
		}
	}

	/**
	 * Shows the server message on success when one is present, otherwise a fixed
	 * saved-and-pending-review text; error codes map to the same toasts as in dealAdd.
	 */
	private void dealUpdate(ProjectUpdateOutVo outVo) {
		switch (outVo.getError_code()) {
		case 0:
			// 修改成功
			Toast.makeText(this, StringUtil.isEmpty(outVo.getMessage()) ? "保存成功，项目正在审核，请等待审核结果！" : outVo.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		case 8700:
			Toast.makeText(this, "没有数据更新", Toast.LENGTH_SHORT).show();
			break;
		case 8701:
			Toast.makeText(this, "项目名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 8702:
			Toast.makeText(this, "项目名字符在2~10之间！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/*
	 * 展开角色部分布局
	 */
	private void openCharactorLayout() {
		// Expanding shows both the role list and the add-role row and swaps the arrow icon.
		projectCharactorIb.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
		chara_lv.setVisibility(View.VISIBLE);
		projectCharactorLayoutRl.setVisibility(View.VISIBLE);
	}

	/*
	 * 收起角色部分布局
	 */
	private void closeCharactorLayout() {
		// Collapsing hides both role widgets and restores the other arrow icon; initView calls
		// this once at start-up.
		projectCharactorIb.setImageDrawable(getResources().getDrawable(R.drawable.huangyoujiantou));
		chara_lv.setVisibility(View.GONE);
		projectCharactorLayoutRl.setVisibility(View.GONE);
	}

	/*
	 * 新建角色
	 */
	private void toAddNewCharactor() {
		// A role needs a project to belong to, so with no project_id the project is saved first,
		// and on success dealAdd calls back here with the new id.
		if (!StringUtil.isEmpty(project_id)) {
			Intent intent = new Intent(this, ProjectNewCharactorActivity.class);
			intent.putExtra("type", 9019);
			intent.putExtra("role_id", "");
			intent.putExtra("project_id", project_id);
			startActivityForResult(intent, 9019);
		} else {
			// 新增项目
			saveNewProject();
		}

	}

	/*
	 * 新建额外字段
	 */
	private void toAddNewPosition() {
		// Opens an empty position editor; a new entry comes back through the 9017 branch of
		// onActivityResult and is appended to jobshowList.
		Intent intent = new Intent(this, ProjectNewPositionActivity.class);
		intent.putExtra("type", 9017);
		startActivityForResult(intent, 9017);
	}

	/**
	 * The first switch routes on the result code the child screen set, and the second routes on
	 * the request code for photo results, so one return can pass through both.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		/*
		 * 角色相关改变
		 */
		case 100:
			// A role screen reporting result code 100 triggers a fresh role list request so the
			// list reflects the change.
			getAddCharaList();
			break;
		/*
		 * 项目类型改变
		 */
		case 1001: {
			// Each picker is opened with a limit of one, so only the first item of the returned
			// list is used, and the request code decides which selection it replaces.
			List<Mes_info> mesList = (List<Mes_info>) data.getSerializableExtra("choosenList");
			switch (requestCode) {
			case 9001:// 项目类型
				iSelectProjectType = mesList.get(0);
				project_type_tv.setText(iSelectProjectType.getName());
				Log.e("figure", "figure >>" + iSelectProjectType.getTid() + "|" + iSelectProjectType.getName());
				break;
			case 9002:// 项目分类
				iSelectProjectCategory = mesList.get(0);
				project_category_tv.setText(iSelectProjectCategory.getName());
				Log.e("figure", "figure >>" + iSelectProjectCategory.getTid() + "|" + iSelectProjectCategory.getName());
				break;
			case 9003:// 时间题材
				iSelectTimeThemeType = mesList.get(0);
				project_time_theme_tv.setText(iSelectTimeThemeType.getName());
				Log.e("figure", "figure >>" + iSelectTimeThemeType.getTid() + "|" + iSelectTimeThemeType.getName());
				break;
			}
		}
			break;
		/*
		 * 新增新建的职位
		 */
		case 9017: {
			// success is 1 when the editor returned an entry and defaults to 0 when the extra is
			// absent, in which case nothing is added.
			int success = data.getIntExtra("success", 0);
			switch (success) {
			case 0:
				Log.e(">>>>", "没有添加职位");
				break;
			case 1:
				ExtendJobVo extendJobVo = (ExtendJobVo) data.getSerializableExtra("extendJobVo");
				jobshowList.add(extendJobVo);
				// The counter is refreshed only while the list holds two or fewer entries,
				// matching the limit enforced in onClick.
				if (jobshowList.size() <= 2) {
					add_new_position_count_tv.setText(String.valueOf(jobshowList.size()) + "/" + 2);
				}
				extendJobAdapter.notifyDataSetChanged();
				Log.e(">>>>", "添加了一个职位! >>" + extendJobVo.getJob_name() + "///" + extendJobVo.getJob_value());
				break;
			}
		}
			break;
		/*
		 * 修改新建的职位
		 */
		case 9018: {
			// An edit writes the new name and value into the existing object at the returned index
			// instead of replacing it, so the adapter's list keeps the same object.
			int editSuccess = data.getIntExtra("success", 0);
			switch (editSuccess) {
			case 0:
				Log.e(">>>>", "没有编辑职位");
				break;
			case 1:
				// The index is the one sent when the editor was opened; the default of 0 is used
				// if the extra is missing.
				int position = data.getIntExtra("position", 0);
				ExtendJobVo extendJobVo = (ExtendJobVo) data.getSerializableExtra("extendJobVo");
				jobshowList.get(position).setJob_name(extendJobVo.getJob_name());
				jobshowList.get(position).setJob_value(extendJobVo.getJob_value());
				if (jobshowList.size() <= 2) {
					add_new_position_count_tv.setText(String.valueOf(jobshowList.size()) + "/" + 2);
				}
				extendJobAdapter.notifyDataSetChanged();
				Log.e(">>>>", "添加了一个职位! >>" + extendJobVo.getJob_name() + "///" + extendJobVo.getJob_value());
				break;
			}
		}
			break;
		}
		// ============================照相片===============================
		File mfile = null;
		// Camera and gallery results come back under request codes 2345 and 2346; each successful
		// result leads to uploadimg, and a cancel only shows a toast.
		switch (requestCode) {
		case 2345: // 照相
			/* 取得相片 */
			switch (resultCode) {
			case RESULT_OK:
				try {
					// A camera shot is read from a fixed file named headimg.jpg in external
					// storage; the upload handler deletes that same file once the upload reply
					// arrives.
					mfile = new File(Environment.getExternalStorageDirectory() + "/headimg.jpg");
				} catch (Exception e) {
					Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				}
				if (mfile != null) {
					uploadimg(mfile);
				}

				break;
			case RESULT_CANCELED:
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case 2346:// 本地相册中取
			switch (resultCode) {
			case RESULT_OK:
				// The gallery result carries a content Uri, which UriUtil turns into a file path
				// before the upload.
				Uri selectedImage = data.getData();
				String picturePath = UriUtil.getFileAbsolutePath(this, selectedImage);
				mfile = new File(picturePath);
				// 上传图片
				uploadimg(mfile);
				break;
			case RESULT_CANCELED:
				Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		}
	}

	/**
	 * Receives the picture upload reply, matched by the 10001 tag passed to RequestThreadPostNew
	 * in uploadimg and read from arg1 rather than what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				/* 删除文件 */
				try {
					// Removes the temporary camera file before the reply is parsed; any failure to
					// delete is ignored.
					File temp = new File(Environment.getExternalStorageDirectory() + "/headimg.jpg");
					temp.delete();
				} catch (Exception e) {
				}
				String result = (String) msg.obj;
				Log.d(TAG, result);
				Gson gson = new Gson();
				UploadPhotoVo uploadPhotoVo = new UploadPhotoVo();
				uploadPhotoVo = gson.fromJson(result, new TypeToken<UploadPhotoVo>() {
				}.getType());
				// The new picture id is kept for the next save, and its thumbnail replaces the
				// image shown in the form.
				pic_id = uploadPhotoVo.getId();

				ImageLoader.getInstance().displayImage(uploadPhotoVo.getThumb(), project_img_cim, ImageLoaderUtil.getListViewImageOption());

				Log.e("uploadPhotoVo.getThumb() >> ", uploadPhotoVo.getThumb());
				break;

			}
		}
	};

	/**
	 * With no project id this saves the project instead of listing roles; otherwise it requests
	 * the project's roles, which arrive on handler4 and go to setView(ProjectCharasOutVo).
	 */
	private void getAddCharaList() {
		if (StringUtil.isEmpty(project_id)) {
			saveNewProject();
		} else {
			Log.e("project_id", "project_id >> " + project_id);
			String url = "http://api.casting-app.example/Project/roles/project_id/" + project_id;
			ProjectCharaListGetThread nt = new ProjectCharaListGetThread(this, handler4, url);
			nt.excute();
		}
	}

	/**
	 * On success the role list is replaced as a whole; a null data field leaves the current list
	 * as it is, and code 10010 asks the user to retry.
	 */
	private void setView(ProjectCharasOutVo outVo) {
		switch (outVo.getError_code()) {
		case 0:
			// clear then addAll keeps the same list object that addCharaAdapter was built around,
			// so notifyDataSetChanged is enough to redraw it.
			if (outVo.getData() != null) {
				addCharaList.clear();
				addCharaList.addAll(outVo.getData());
				addCharaAdapter.notifyDataSetChanged();
			}

			break;
		case 10010:
			Toast.makeText(this, "获取角色列表失败,请重试!", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Routes the detail request reply: 200055 carries the parsed project for dealResult, and
	 * 200056 opens the error screen.
	 */
	private Handler handler9 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200055:
				projectSingleOutVo = (ProjectSingleOutVo) msg.obj;
				dealResult(projectSingleOutVo);
				break;
			case 200056:
				toError();
				break;
			}
		}

	};

	/**
	 * Routes the create reply: 200061 carries the add result for dealAdd, and 200062 opens the
	 * error screen.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200061:
				projectAddOutVo = (ProjectAddOutVo) msg.obj;
				dealAdd(projectAddOutVo);
				break;
			case 200062:
				toError();
				break;
			}
		}

	};

	/**
	 * Routes the update reply: 200063 carries the result for dealUpdate, and 200064 opens the
	 * error screen.
	 */
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200063:
				projectUpdateOutVo = (ProjectUpdateOutVo) msg.obj;
				dealUpdate(projectUpdateOutVo);
				break;
			case 200064:
				toError();
				break;
			}
		}

	};

	/**
	 * Routes the role list reply: 200065 carries the role list for setView, and 200066 opens the
	 * error screen.
	 */
	private Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200065:
				projectCharasOutVo = (ProjectCharasOutVo) msg.obj;
				setView(projectCharasOutVo);
				break;
			case 200066:
				toError();
				break;
			}
		}
	};

	/**
	 * Shared failure path for every request handler; this screen stays on the back stack
	 * underneath the error screen.
	 */
	private void toError() {
		Intent intent = new Intent();
		intent.setClass(this, ErrorActivity.class);
		startActivity(intent);
	}

	/**
	 * 弹出选择方框
	 */
	public void initdialog() {
		// Shows the photo source chooser as a full-width sheet anchored to the bottom with its own
		// animation.
		PhotoDialog myDialog = new PhotoDialog(this);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		// The width is written into the window's own attribute object before show, so the dialog
		// opens at the full screen width.
		setParams(lay);
		myDialog.show();
	}

	/**
	 * 上传图片
	 * 
	 * @param file
	 */
	public void uploadimg(File file) {
		// Sends the image as a multipart field named Picture; the reply comes back on handler
		// tagged 10001.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Picture", file);
		String url = "http://api.casting-app.example/Member/uplode_photo";
		RequestThreadPostNew request = new RequestThreadPostNew(this, params, handler, url, 10001, loaddialog);
		request.excute();
	}

	/**
	 * 设置dialog大小
	 * 
	 * @param lay
	 */
	private void setParams(WindowManager.LayoutParams lay) {
		// Reads the display size so the dialog width can be set to the full screen width in
		// pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}

}
