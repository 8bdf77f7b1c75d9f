/*
 * Edits a single project role through a form: it creates a new role, loads and updates an existing
 * one, or deletes it. initData reads the mode, project and role ids from the launching intent. In
 * edit mode (type 9020) initView starts a detail request, and setView fills the form from the
 * reply. Each attribute row opens TaxonomyActivity for a result, and onActivityResult stores the
 * picks in the iSelect* objects and the four Mes_info lists, which setTags draws as tag views.
 * Saving copies the form into the string fields, checks name, sex and age, then posts an add or an
 * update depending on whether role_id is empty. Four handlers receive the network results on the
 * main thread, and a successful save or delete sets result 100 and finishes after 500 ms.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;
import com.zenvitia.taactor.model.project.ProjectCharaAddOutVo;
import com.zenvitia.taactor.model.project.ProjectCharaDeleteOutVo;
import com.zenvitia.taactor.model.project.ProjectCharaSingleVo;
import com.zenvitia.taactor.model.project.ProjectCharaUpdateOutVo;
import com.zenvitia.taactor.model.vo.ProjectCharaVo;
import com.zenvitia.taactor.myinterface.project.ProjectCharaAddPostThread;
import com.zenvitia.taactor.myinterface.project.ProjectCharaDeleteThread;
import com.zenvitia.taactor.myinterface.project.ProjectCharaGetThread;
import com.zenvitia.taactor.myinterface.project.ProjectCharaUpdatePutThread;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.TagFlowLayout;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the return, save and delete buttons and every picker
 * row, so one onClick dispatches on the clicked view's id.
 */
public class ProjectNewCharactorActivity extends Activity implements
		View.OnClickListener {
	private Dialog loaddialog;
	private TextView titleCenterTv;
	private ImageButton titleLeftReturnBtn;
	private TextView titleRightBtn;
	private Button newCharactorSaveBtn;
	private Button newCharactorDeleteBtn;
	private EditText charactor_name_et;
	private Spinner sex_spinner;
	private RelativeLayout charactor_sex_ll, role_type_ll,
			charactor_body_height_ll, charactor_body_figure_ll,
			charactor_age_ll, charactor_national_ll, charactor_skin_color_ll,
			charactor_hair_length_ll, charactor_language_ll,
			charactor_accent_ll, charactor_speciality_ll, charactor_tag_ll;
	private TextView role_type_tv, charactor_body_height_tv,
			charactor_body_figure_tv, charactor_age_tv, charactor_national_tv,
			charactor_skin_color_tv, charactor_hair_length_tv;
	/**
	 * Holders for the selected multi-choice values; setTags clears and rebuilds their children
	 * from the matching lists.
	 */
	private TagFlowLayout select_charactor_language_tfl,
			select_charactor_accent_tfl, select_charactor_speciality_tfl,
			select_charactor_tag_tfl;
	private EditText charactor_work_days_et, charactor_payment_et,
			charactor_biography_et, charactor_remarks_et;

	/**
	 * Filled in initData from MyApplication.uid as decimal text and sent as the uid body parameter
	 * on add and update.
	 */
	private String uid = "";
	/**
	 * Picks the screen mode in initView: 9019 is labelled add and 9020 edit; any other value sets
	 * no title and loads nothing.
	 */
	private int type = 0;
	/**
	 * Empty means the save button creates a role, non-empty means it updates one; dealAdd stores
	 * the id the server returns here.
	 */
	private String role_id = "";
	private String project_id = "";
	/**
	 * Checked before each picker row opens its selection screen in onClick.
	 */
	private boolean isEdit = true;

	private ProjectCharaSingleVo projectCharaSingleVo;// 查看角色详情返回参数
	private ProjectCharaAddOutVo projectCharaAddOutVo;// 创建角色返回参数
	private ProjectCharaUpdateOutVo projectCharaUpdateOutVo;// 编辑角色返回参数
	private ProjectCharaDeleteOutVo projectCharaDeleteOutVo;// 删除角色返回参数

	/**
	 * Multi-choice selections. setView appends to them from the detail reply, onActivityResult
	 * clears and refills the same instances, and the save methods join their tids with
	 * getIdListString.
	 */
	private List<Mes_info> languageList;// 语种
	private List<Mes_info> provincialismList;// 方言
	private List<Mes_info> specialityList;// 特长
	private List<Mes_info> tagList;// 人物标签

	/**
	 * Single-choice selections; each holds a tid, which is sent to the server, and a name, which
	 * is shown in the row's TextView.
	 */
	private Mes_info iSelectSex;
	private Mes_info iSelectRoleType = new Mes_info();
	private Mes_info iSelectHeight = new Mes_info();
	private Mes_info iSelectFigure = new Mes_info();
	private Mes_info iSelectAgeLooks = new Mes_info();
	private Mes_info iSelectNationalLooks = new Mes_info();
	private Mes_info iSelectSkinColor = new Mes_info();
	private Mes_info iSelectHairLength = new Mes_info();

	/**
	 * Request values, overwritten by each save attempt; dealAdd and dealUpdate read role_name back
	 * from here to return it to the caller.
	 */
	String role_name = "";
	String sex = "";
	String role_type = "";
	String ages = "";
	String figure = "";
	String height = "";
	String national_looks = "";
	String complexion = "";
	String hairstyle = "";
	String language = "";
	String provincialism = "";
	String speciality = "";
	String tags = "";
	String work_days = "";
	String remuneration = "";
	String remark = "";
	String role_story = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_new_charactor);
		// initData must run before initView, because initView's switch reads type and
		// getCharaDetail builds its request from role_id.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		// When the extra is absent, the default 9019 puts the screen in add mode.
		type = intent.getIntExtra("type", 9019);
		project_id = intent.getStringExtra("project_id");
		role_id = intent.getStringExtra("role_id");
		uid = String.valueOf(MyApplication.uid);

		// The lists start empty, so in add mode the tag rows draw nothing and getIdListString
		// returns an empty string for each.
		languageList = new ArrayList<Mes_info>();
		provincialismList = new ArrayList<Mes_info>();
		specialityList = new ArrayList<Mes_info>();
		tagList = new ArrayList<Mes_info>();

		iSelectHeight = new Mes_info();
		iSelectFigure = new Mes_info();
		iSelectAgeLooks = new Mes_info();
		iSelectNationalLooks = new Mes_info();
		iSelectSkinColor = new Mes_info();
		iSelectHairLength = new Mes_info();
	}

	private void initView() {

		// The dialog is created before the mode switch, because getCharaDetail shows it straight
		// away in edit mode.
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");

		titleCenterTv = (TextView) findViewById(R.id.center_title_tv);
		titleLeftReturnBtn = (ImageButton) findViewById(R.id.left_return_img);
		titleRightBtn = (TextView) findViewById(R.id.right_title_btn);
		newCharactorSaveBtn = (Button) findViewById(R.id.new_charactor_save_btn);
		// 删除按钮
		newCharactorDeleteBtn = (Button) findViewById(R.id.new_charactor_delete_btn);
		titleRightBtn.setVisibility(View.GONE);
		titleLeftReturnBtn.setOnClickListener(this);
		newCharactorSaveBtn.setOnClickListener(this);
		newCharactorDeleteBtn.setOnClickListener(this);
		sex_spinner = (Spinner) findViewById(R.id.sex_spinner);
		// 根据type产生不同界面标题

		switch (type) {
		case 9019:// 新增
			newCharactorDeleteBtn.setVisibility(View.GONE);
			titleCenterTv.setText("新增角色");
			break;
		case 9020:// 编辑
			newCharactorDeleteBtn.setVisibility(View.VISIBLE);
			titleCenterTv.setText("编辑角色");
			// The detail request starts before the views below are looked up. Its reply is handled
			// later through handler, and setView writes to those views, so they must be assigned
			// by then.
			getCharaDetail();
			break;

		default:
			break;
		}

		charactor_name_et = (EditText) findViewById(R.id.charactor_name_et);
		charactor_sex_ll = (RelativeLayout) findViewById(R.id.charactor_sex_ll);
		role_type_ll = (RelativeLayout) findViewById(R.id.role_type_ll);
		role_type_tv = (TextView) findViewById(R.id.role_type_tv);
		role_type_ll.setOnClickListener(this);
		charactor_body_height_ll = (RelativeLayout) findViewById(R.id.charactor_body_height_ll);
		charactor_body_height_tv = (TextView) findViewById(R.id.charactor_body_height_tv);
		charactor_body_height_ll.setOnClickListener(this);
		charactor_body_figure_ll = (RelativeLayout) findViewById(R.id.charactor_body_figure_ll);
		charactor_body_figure_tv = (TextView) findViewById(R.id.charactor_body_figure_tv);
		charactor_body_figure_ll.setOnClickListener(this);
		charactor_age_ll = (RelativeLayout) findViewById(R.id.charactor_age_ll);
		charactor_age_tv = (TextView) findViewById(R.id.charactor_age_tv);
		charactor_age_ll.setOnClickListener(this);
		charactor_national_ll = (RelativeLayout) findViewById(R.id.charactor_national_ll);
		charactor_national_tv = (TextView) findViewById(R.id.charactor_national_tv);
		charactor_national_ll.setOnClickListener(this);
		charactor_skin_color_ll = (RelativeLayout) findViewById(R.id.charactor_skin_color_ll);
		charactor_skin_color_tv = (TextView) findViewById(R.id.charactor_skin_color_tv);
		charactor_skin_color_ll.setOnClickListener(this);
		charactor_hair_length_ll = (RelativeLayout) findViewById(R.id.charactor_hair_length_ll);
		charactor_hair_length_tv = (TextView) findViewById(R.id.charactor_hair_length_tv);
		charactor_hair_length_ll.setOnClickListener(this);
		charactor_language_ll = (RelativeLayout) findViewById(R.id.charactor_language_ll);
		charactor_language_ll.setOnClickListener(this);
		charactor_accent_ll = (RelativeLayout) findViewById(R.id.charactor_accent_ll);
		charactor_accent_ll.setOnClickListener(this);
		charactor_speciality_ll = (RelativeLayout) findViewById(R.id.charactor_speciality_ll);
		charactor_speciality_ll.setOnClickListener(this);
		charactor_tag_ll = (RelativeLayout) findViewById(R.id.charactor_tag_ll);
		charactor_tag_ll.setOnClickListener(this);
		select_charactor_language_tfl = (TagFlowLayout) findViewById(R.id.select_charactor_language_tfl);
		select_charactor_accent_tfl = (TagFlowLayout) findViewById(R.id.select_charactor_accent_tfl);
		select_charactor_speciality_tfl = (TagFlowLayout) findViewById(R.id.select_charactor_speciality_tfl);
		select_charactor_tag_tfl = (TagFlowLayout) findViewById(R.id.select_charactor_tag_tfl);
		charactor_work_days_et = (EditText) findViewById(R.id.charactor_work_days_et);
		charactor_payment_et = (EditText) findViewById(R.id.charactor_payment_et);
		charactor_biography_et = (EditText) findViewById(R.id.charactor_biography_et);
		charactor_remarks_et = (EditText) findViewById(R.id.charactor_remarks_et);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			finish();
			break;
		case R.id.role_type_ll:
			// Single-choice rows wrap the current selection in a new one-element list so the
			// selection screen can preselect it. They pass choosenType 2 and allow one item, and
			// the request code routes the answer back in onActivityResult.
			if (isEdit) {
				List<Mes_info> listRoleType = new ArrayList<Mes_info>();
				listRoleType.add(iSelectRoleType);
				getTaxonomy("role_type", "戏份 ", 2, 9004, 1, listRoleType);
			}
			break;
		case R.id.charactor_body_height_ll:
			if (isEdit) {
				List<Mes_info> listHeight = new ArrayList<Mes_info>();
				listHeight.add(iSelectHeight);
				getTaxonomy("height", "身高 ", 2, 9103, 1, listHeight);
			}
			break;
		case R.id.charactor_body_figure_ll:
			if (isEdit) {
				List<Mes_info> listFigure = new ArrayList<Mes_info>();
				listFigure.add(iSelectFigure);
				getTaxonomy("figure", "身材 ", 2, 9005, 1, listFigure);
			}
			break;
		case R.id.charactor_age_ll:
			if (isEdit) {
				List<Mes_info> listAge = new ArrayList<Mes_info>();
				listAge.add(iSelectAgeLooks);
				getTaxonomy("ages", "年龄 ", 2, 9102, 1, listAge);
			}
			break;
		case R.id.charactor_national_ll:
			if (isEdit) {
				List<Mes_info> listNationalLooks = new ArrayList<Mes_info>();
				listNationalLooks.add(iSelectNationalLooks);
				getTaxonomy("national_looks", "民族外貌 ", 2, 9006, 1,
						listNationalLooks);
			}
			break;
		case R.id.charactor_skin_color_ll:
			if (isEdit) {
				List<Mes_info> listSkinColor = new ArrayList<Mes_info>();
				listSkinColor.add(iSelectSkinColor);
				getTaxonomy("complexion", "肤色", 2, 9007, 1, listSkinColor);
			}
			break;
		case R.id.charactor_hair_length_ll:
			if (isEdit) {
				List<Mes_info> listHairStyle = new ArrayList<Mes_info>();
				listHairStyle.add(iSelectHairLength);
				getTaxonomy("hairstyle", "发型 ", 2, 9008, 1, listHairStyle);
			}
			break;
		case R.id.charactor_language_ll:// 语种
			if (isEdit) {
				// Multi-choice rows pass the live list itself, with choosenType 1 and up to three
				// items.
				getTaxonomy("language", "语言 ", 1, 9010, 3, languageList);
			}
			break;
		case R.id.charactor_accent_ll:// 方言
			if (isEdit) {
				getTaxonomy("provincialism", "方言", 1, 9011, 3,
						provincialismList);
			}
			break;
		case R.id.charactor_speciality_ll:// 特长
			if (isEdit) {
				getTaxonomy("speciality", "特长 ", 1, 9012, 3, specialityList);
			}
			break;
		case R.id.charactor_tag_ll:// 人物标签
			if (isEdit) {
				getTaxonomy("tags", "人物标签 ", 1, 9009, 3, tagList);
			}
			break;
		case R.id.new_charactor_save_btn:// 保存
			// The choice between add and update depends only on role_id, judged by
			// StringUtil.isEmpty, and not on type.
			if (StringUtil.isEmpty(role_id)) {
				saveNewCharactor();
			} else {
				editCharactor();
			}
			break;
		case R.id.new_charactor_delete_btn:// 删除
			// Sends the delete request at once, with no confirmation step and no loading dialog.
			deleteCharacotor();
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the detail reply. Every message first dismisses the loading dialog. A 200067
	 * message carries a ProjectCharaSingleVo: error code 0 fills the form, and every other code,
	 * 10010 included, opens the error screen, as does message 200068. The other handlers also use
	 * this handler to post their delayed finish.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The empty catch keeps a failed dismiss, such as on a dialog that is not showing,
				// from stopping the result handling below.
				loaddialog.dismiss();
			} catch (Exception e) {
			}
			switch (msg.what) {
			case 200067:
				projectCharaSingleVo = (ProjectCharaSingleVo) msg.obj;
				switch (projectCharaSingleVo.getError_code()) {
				case 0:
					setView(projectCharaSingleVo);
					break;
				case 10010:
					toError();
					break;
				default:
					toError();
					break;
				}
				break;
			case 200068:
				toError();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Receives the add result: 200069 carries the reply for dealAdd and 200070 opens the error
	 * screen. The loading dialog is not touched here; it is handed to the post thread instead.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200069:
				projectCharaAddOutVo = (ProjectCharaAddOutVo) msg.obj;
				dealAdd(projectCharaAddOutVo);
				break;
			case 200070:
				toError();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Receives the update result: 200071 carries the reply for dealUpdate and 200072 opens the
	 * error screen.
	 */
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200071:
				projectCharaUpdateOutVo = (ProjectCharaUpdateOutVo) msg.obj;
				dealUpdate(projectCharaUpdateOutVo);
				break;
			case 200072:
				toError();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Receives the delete result: 200073 carries the reply and 200074 opens the error screen.
	 */
	private Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200073:
				projectCharaDeleteOutVo = (ProjectCharaDeleteOutVo) msg.obj;
				switch (projectCharaDeleteOutVo.getError_code()) {
				case 0:
					Toast.makeText(ProjectNewCharactorActivity.this, "删除成功!",
							Toast.LENGTH_SHORT).show();
					// Result 100 is set without a data intent, unlike add and update, which attach
					// a ProjectCharaVo.
					setResult(100);
					// The finish is posted 500 ms later through handler instead of being called
					// directly, so the toast is shown while the screen is still open.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, 500);

					break;
				case 10010:
					Toast.makeText(ProjectNewCharactorActivity.this, "参数错误",
							Toast.LENGTH_SHORT).show();
					break;

				// Any other error code is ignored, and the screen stays open.
				default:
					break;
				}
				break;
			case 200074:
				toError();
				break;
			default:
				break;
			}
		};
	};

	// 获取详情
	private void getCharaDetail() {
		try {
			// Shown before the request starts; handler dismisses it when any reply message
			// arrives.
			loaddialog.show();
		} catch (Exception e) {
		}
		// The role is selected by a role_id query parameter, so edit mode needs role_id from the
		// intent.
		String url = "http://api.castingapp.example/" + "Project/role/" + "?"
				+ "role_id=" + role_id;
		ProjectCharaGetThread nt = new ProjectCharaGetThread(this, handler, url);
		nt.excute();
	}

	/**
	 * 加载详情信息
	 * 
	 * @param outVo
	 */
	private void setView(ProjectCharaSingleVo outVo) {
		// Fills the form from a successful detail reply, and mirrors the fields the save methods
		// send back.
		charactor_name_et.setText(outVo.getRole_name());
		try {
			// sex is parsed as a spinner position, the same form the save methods send, so "1"
			// selects position 1; a value that does not parse falls back to position 0.
			sex_spinner.setSelection(Integer.valueOf(outVo.getSex()));
		} catch (Exception e) {
			sex_spinner.setSelection(0);
		}
		// The existing selection objects are updated in place, so later picker launches preselect
		// the loaded values.
		iSelectRoleType.setTid(outVo.getRole_type());
		iSelectRoleType.setName(outVo.getRole_type_name());
		role_type_tv.setText(iSelectRoleType.getName());
		iSelectHeight.setTid(outVo.getHeight());
		iSelectHeight.setName(outVo.getHeight_name());
		charactor_body_height_tv.setText(iSelectHeight.getName());
		iSelectFigure.setTid(outVo.getFigure());
		iSelectFigure.setName(outVo.getFigure_name());
		charactor_body_figure_tv.setText(iSelectFigure.getName());
		iSelectAgeLooks.setTid(outVo.getAges());
		iSelectAgeLooks.setName(outVo.getAges_name());
		charactor_age_tv.setText(iSelectAgeLooks.getName());
		iSelectNationalLooks.setTid(outVo.getNational_looks());
		iSelectNationalLooks.setName(outVo.getNational_looks_name());
		charactor_national_tv.setText(iSelectNationalLooks.getName());
		iSelectSkinColor.setTid(outVo.getComplexion());
		iSelectSkinColor.setName(outVo.getComplexion_name());
		charactor_skin_color_tv.setText(iSelectSkinColor.getName());
		iSelectHairLength.setTid(outVo.getHairstyle());
		iSelectHairLength.setName(outVo.getHairstyle_name());
		charactor_hair_length_tv.setText(iSelectHairLength.getName());
		try {
			// Pairs the id list with the name list by index, so ids ["2","5"] with names ["A","B"]
			// become two Mes_info entries. If either list is null, the exception is caught and
			// logged, setTags is skipped for this group, and any entries added before the failure
			// stay.
			for (int i = 0; i < outVo.getLanguage().size(); i++) {
				Mes_info ms = new Mes_info();
				ms.setTid(outVo.getLanguage().get(i));
				ms.setName(outVo.getLanguage_name().get(i));
				languageList.add(ms);
			}
			setTags(1);
		} catch (Exception e) {
			Log.e("languageList", "languageList>> null");
		}

		try {
			for (int i = 0; i < outVo.getProvincialism().size(); i++) {
				Mes_info ms = new Mes_info();
				ms.setTid(outVo.getProvincialism().get(i));
				ms.setName(outVo.getProvincialism_name().get(i));
				provincialismList.add(ms);
			}
			setTags(2);
		} catch (Exception e) {
			Log.e("provincialismList", "provincialismList>> null");
		}

		try {
			for (int i = 0; i < outVo.getSpeciality().size(); i++) {
				Mes_info ms = new Mes_info();
				ms.setTid(outVo.getSpeciality().get(i));
				ms.setName(outVo.getSpeciality_name().get(i));
				specialityList.add(ms);
			}
			setTags(3);
		} catch (Exception e) {
			Log.e("specialityList", "specialityList>> null");
		}

		try {
			for (int i = 0; i < outVo.getTags().size(); i++) {
				Mes_info ms = new Mes_info();
				ms.setTid(outVo.getTags().get(i));
				ms.setName(outVo.getTags_name().get(i));
				tagList.add(ms);
			}
			setTags(4);
		} catch (Exception e) {
			Log.e("tagList", "tagList>> null");
		}

		// Free-text fields are copied as they come from the reply.
		charactor_work_days_et.setText(outVo.getWork_days());
		charactor_payment_et.setText(outVo.getRemuneration());
		charactor_biography_et.setText(outVo.getRole_story());
		charactor_remarks_et.setText(outVo.getRemark());
	}

	// 新增保存
	private void saveNewCharactor() {

		// Local copies shadow the fields of the same names; the request body reads these locals.
		String project_id = this.project_id;
		String uid = this.uid;
		role_name = charactor_name_et.getText().toString();
		// The spinner position is turned into decimal text, so sex is never empty; with nothing
		// selected it is "-1", the spinner's invalid position.
		sex = String.valueOf(sex_spinner.getSelectedItemPosition());
		// Each single-choice value falls back to "" when its selection object is null.
		if (iSelectRoleType != null) {
			role_type = iSelectRoleType.getTid();
		} else {
			role_type = "";
		}

		if (iSelectAgeLooks != null) {
			ages = iSelectAgeLooks.getTid();
		} else {
			ages = "";
		}
		if (iSelectFigure != null) {
			figure = iSelectFigure.getTid();
		} else {
			figure = "";
		}
		if (iSelectHeight != null) {
			height = iSelectHeight.getTid();
		} else {
			height = "";
		}
		if (iSelectNationalLooks != null) {
			national_looks = iSelectNationalLooks.getTid();
		} else {
			national_looks = "";
		}
		if (iSelectSkinColor != null) {
			complexion = iSelectSkinColor.getTid();
		} else {
			complexion = "";
		}
		if (iSelectHairLength != null) {
			hairstyle = iSelectHairLength.getTid();
		} else {
			hairstyle = "";
		}

		Log.e("height", "height >> " + height);

		// Multi-choice values are sent as comma-joined tids, for example "2,5".
		language = getIdListString(languageList);
		provincialism = getIdListString(provincialismList);
		speciality = getIdListString(specialityList);
		tags = getIdListString(tagList);
		work_days = charactor_work_days_et.getText().toString();
		remuneration = charactor_payment_et.getText().toString();
		remark = charactor_remarks_et.getText().toString();
		role_story = charactor_biography_et.getText().toString();

		// The checks run in the order name, sex, ages; the first failure shows a toast and nothing
		// is sent.
		if (StringUtil.isEmpty(role_name)) {
			Toast.makeText(this, "请选择角色名称！", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(sex)) {
			Toast.makeText(this, "请选择性别！", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(ages)) {
			Toast.makeText(this, "请选择年龄范围！", Toast.LENGTH_SHORT).show();
		} else {
			Log.e("project_id", "project_id >> " + project_id);
			Log.e("uid", "uid >> " + MyApplication.uid);
			Log.e("role_name", "role_name >> " + role_name);
			Log.e("sex", "sex >> " + sex);
			Log.e("role_type", "role_type >> " + role_type);
			Log.e("ages", "ages >> " + ages);
			Log.e("figure", "figure >> " + figure);
			Log.e("height", "height >> " + height);
			Log.e("national_looks", "national_looks >> " + national_looks);
			Log.e("complexion", "complexion >> " + complexion);
			Log.e("hairstyle", "hairstyle >> " + hairstyle);
			Log.e("language", "language >> " + language);
			Log.e("work_days", "work_days >> " + work_days);
			Log.e("provincialism", "provincialism >> " + provincialism);
			Log.e("speciality", "speciality >> " + speciality);
			Log.e("tags", "tags >> " + tags);
			Log.e("remark", "remark >> " + remark);
			Log.e("role_story", "role_story >> " + role_story);
			// The same body keys as the update request, except that update also sends id.
			RequestParams params = new RequestParams();
			params.addBodyParameter("project_id", project_id);
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("role_name", role_name);
			params.addBodyParameter("sex", sex);
			params.addBodyParameter("role_type", role_type);
			params.addBodyParameter("ages", ages);
			params.addBodyParameter("figure", figure);
			params.addBodyParameter("height", height);
			params.addBodyParameter("national_looks", national_looks);
			params.addBodyParameter("complexion", complexion);
			params.addBodyParameter("hairstyle", hairstyle);
			params.addBodyParameter("language", language);
			params.addBodyParameter("provincialism", provincialism);
			params.addBodyParameter("speciality", speciality);
			params.addBodyParameter("tags", tags);
			params.addBodyParameter("work_days", work_days);
			params.addBodyParameter("remuneration", remuneration);
			params.addBodyParameter("remark", remark);
			params.addBodyParameter("role_story", role_story);
			String url = "http://api.castingapp.example/" + "Project/role";
			// The loading dialog goes to the post thread, and the reply reaches handler2 as 200069
			// or 200070.
			ProjectCharaAddPostThread nt = new ProjectCharaAddPostThread(this,
					handler2, params, url, loaddialog);
			nt.excute();
		}
	}

	/**
	 * 处理创建角色结果
	 * 
	 * @param outVo
	 */
	private void dealAdd(ProjectCharaAddOutVo outVo) {
		// Error codes 8801 to 8803 repeat the client-side checks for name, sex and age; 8800 and
		// 10010 get generic toasts, and any other code is ignored.
		switch (outVo.getError_code()) {
		case 0:
			Toast.makeText(this, "保存成功，项目正在审核，请等待审核结果！",
					Toast.LENGTH_SHORT).show();
			// After this, role_id is non-empty, so a save tap before the delayed finish would go
			// to editCharactor instead of creating the role again.
			role_id = outVo.getData();
			Intent data = new Intent();
			// The result intent carries only the role name, wrapped in a ProjectCharaVo under the
			// key "ProjectCharaVo".
			ProjectCharaVo vo = new ProjectCharaVo();
			vo.setRole_name(role_name);
			data.putExtra("ProjectCharaVo", vo);
			setResult(100, data);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 500);
			break;

		case 8800:
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		case 8801:
			Toast.makeText(this, "角色名不能为空！", Toast.LENGTH_SHORT).show();
			break;
		case 8802:
			Toast.makeText(this, "性别不能为空！", Toast.LENGTH_SHORT).show();
			break;
		case 8803:
			Toast.makeText(this, "年龄不能为空！", Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

	// 保存编辑
	private void editCharactor() {

		String project_id = this.project_id;
		String uid = this.uid;
		role_name = charactor_name_et.getText().toString();
		sex = String.valueOf(sex_spinner.getSelectedItemPosition());
		// Unlike saveNewCharactor, these tids are read with no null check; only height falls back
		// to "".
		role_type = iSelectRoleType.getTid();
		ages = iSelectAgeLooks.getTid();
		figure = iSelectFigure.getTid();
		national_looks = iSelectNationalLooks.getTid();
		complexion = iSelectSkinColor.getTid();
		hairstyle = iSelectHairLength.getTid();
		if (iSelectHeight != null) {
			height = iSelectHeight.getTid();
		} else {
			height = "";
		}
		language = getIdListString(languageList);
		provincialism = getIdListString(provincialismList);
		speciality = getIdListString(specialityList);
		tags = getIdListString(tagList);
		work_days = charactor_work_days_et.getText().toString();
		remuneration = charactor_payment_et.getText().toString();
		remark = charactor_remarks_et.getText().toString();
		role_story = charactor_biography_et.getText().toString();

		// Same three checks as saveNewCharactor, in the same order, with different toast wording.
		if (StringUtil.isEmpty(role_name)) {
			Toast.makeText(this, "角色名不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(sex)) {
			Toast.makeText(this, "性别不能为空！", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(ages)) {
			Toast.makeText(this, "年龄不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			Log.e("id", "id >> " + role_id);
			Log.e("project_id", "project_id >> " + project_id);
			Log.e("uid", "uid >> " + MyApplication.uid);
			Log.e("role_name", "role_name >> " + role_name);
			Log.e("sex", "sex >> " + sex);
			Log.e("role_type", "role_type >> " + role_type);
			Log.e("ages", "ages >> " + ages);
			Log.e("figure", "figure >> " + figure);
			Log.e("height", "height >> " + height);
			Log.e("national_looks", "national_looks >> " + national_looks);
			Log.e("complexion", "complexion >> " + complexion);
			Log.e("hairstyle", "hairstyle >> " + hairstyle);
			Log.e("language", "language >> " + language);
			Log.e("provincialism", "provincialism >> " + provincialism);
			Log.e("speciality", "speciality >> " + speciality);
			Log.e("tags", "tags >> " + tags);
			Log.e("remark", "remark >> " + remark);
			Log.e("role_story", "role_story >> " + role_story);
			RequestParams params = new RequestParams();
			// id names the role to update; it is the only key the add request does not send.
			params.addBodyParameter("id", role_id);
			params.addBodyParameter("project_id", project_id);
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("role_name", role_name);
			params.addBodyParameter("sex", sex);
			params.addBodyParameter("role_type", role_type);
			params.addBodyParameter("ages", ages);
			params.addBodyParameter("figure", figure);
			params.addBodyParameter("height", height);
			params.addBodyParameter("national_looks", national_looks);
			params.addBodyParameter("complexion", complexion);
			params.addBodyParameter("hairstyle", hairstyle);
			params.addBodyParameter("language", language);
			params.addBodyParameter("provincialism", provincialism);
			params.addBodyParameter("speciality", speciality);
			params.addBodyParameter("tags", tags);
			params.addBodyParameter("work_days", work_days);
			params.addBodyParameter("remuneration", remuneration);
			params.addBodyParameter("remark", remark);
			params.addBodyParameter("role_story", role_story);
			String url = "http://api.castingapp.example/" + "Project/role";
			// The reply reaches handler3 as 200071 or 200072.
			ProjectCharaUpdatePutThread nt = new ProjectCharaUpdatePutThread(
					this, handler3, params, url, loaddialog);
			nt.excute();
		}
	}

	/**
	 * 处理编辑结果
	 * 
	 * @param outVo
	 */
	private void dealUpdate(ProjectCharaUpdateOutVo outVo) {
		// Uses the same error-code table as dealAdd, but leaves role_id as it is, because the role
		// already has one.
		switch (outVo.getError_code()) {
		case 0:
			Toast.makeText(this, "保存成功，项目正在审核，请等待审核结果！",
					Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			ProjectCharaVo vo = new ProjectCharaVo();
			vo.setRole_name(role_name);
			data.putExtra("ProjectCharaVo", vo);
			setResult(100, data);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 500);

			break;
		case 8800:
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		case 8801:
			Toast.makeText(this, "角色名不能为空！", Toast.LENGTH_SHORT).show();
			break;
		case 8802:
			Toast.makeText(this, "性别不能为空！", Toast.LENGTH_SHORT).show();
			break;
		case 8803:
			Toast.makeText(this, "年龄不能为空！", Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

	}

	// 删除角色
	private void deleteCharacotor() {
		// Here role_id is part of the path, not a query parameter as in getCharaDetail.
		String url = "http://api.castingapp.example/" + "Project/role" + "/"
				+ "role_id/" + role_id;
		// The reply reaches handler4 as 200073 or 200074.
		ProjectCharaDeleteThread nt = new ProjectCharaDeleteThread(this,
				handler4, url);
		nt.excute();

	}

	/**
	 * 调起分类类型选择
	 */
	private void getTaxonomy(String taxonomy, String taxonomyDesc,
			int choosenType, int RequestCode, int maxChoose,
			List<Mes_info> preChooseList) {
		// Opens the selection screen for one attribute; the request code decides, in
		// onActivityResult, which field receives the choice.
		Intent intent = new Intent(this, TaxonomyActivity.class);
		// 分类的type
		intent.putExtra("taxonomy", taxonomy);
		// 分类的描述
		intent.putExtra("taxonomyDesc", taxonomyDesc);
		// 分类中选择的类型，比如单选和多选
		intent.putExtra("choosenType", choosenType);
		// 允许最大选择项数
		intent.putExtra("maxChoose", maxChoose);
		// 已经选中的分类选项信息
		intent.putExtra("preChooseList", (Serializable) preChooseList);
		Log.d("taxonomy", "preChooseList >> " + preChooseList.size());
		// The preselection goes as a Serializable cast; every caller passes an ArrayList, which is
		// serializable.
		startActivityForResult(intent, RequestCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 is handled; any other result, including a cancelled pick, leaves
		// the current selections as they are.
		switch (resultCode) {
		case 1001:
			// The selection screen returns its picks as a serialized list under "choosenList".
			List<Mes_info> mesList = (List<Mes_info>) data
					.getSerializableExtra("choosenList");
			switch (requestCode) {
			case 9004:// 戏份
				// Single-choice results replace the selection object with the first element of the
				// list and update the row's text.
				iSelectRoleType = mesList.get(0);
				role_type_tv.setText(iSelectRoleType.getName());
				Log.e("role_type", "role_type >>" + iSelectRoleType.getTid()
						+ "|" + iSelectRoleType.getName());
				break;

			case 9005:// 身材
				iSelectFigure = mesList.get(0);
				charactor_body_figure_tv.setText(iSelectFigure.getName());
				Log.e("figure", "figure >>" + iSelectFigure.getTid() + "|"
						+ iSelectFigure.getName());
				break;

			case 9006:// 民族外貌
				iSelectNationalLooks = mesList.get(0);
				charactor_national_tv.setText(iSelectNationalLooks.getName());
				Log.e("national_looks", "national_looks >>"
						+ iSelectNationalLooks.getTid() + "|"
						+ iSelectNationalLooks.getName());
				break;

			case 9007:// 肤色
				iSelectSkinColor = mesList.get(0);
				charactor_skin_color_tv.setText(iSelectSkinColor.getName());
				Log.e("complexion", "complexion >>" + iSelectSkinColor.getTid()
						+ "|" + iSelectSkinColor.getName());
				break;

			case 9008:// 发型
				iSelectHairLength = mesList.get(0);
				charactor_hair_length_tv.setText(iSelectHairLength.getName());
				Log.e("hairstyle", "hairstyle >>" + iSelectHairLength.getTid()
						+ "|" + iSelectHairLength.getName());
				break;

			case 9009:// 标签
				// For multi-choice results, a null or empty list keeps the previous picks;
				// otherwise the shared list is cleared and refilled, then its tag row is redrawn.
				if (mesList != null && mesList.size() != 0) {
					tagList.clear();
					tagList.addAll(mesList);
					setTags(4);
					Log.e("tagList", "tagList >>" + tagList.size());
					for (Mes_info mes : tagList) {
						Log.e("tagList", "mes >>" + mes.getTid() + "||"
								+ mes.getName());
					}
				}
				break;

			case 9010:// 语种
				if (mesList != null && mesList.size() != 0) {
					languageList.clear();
					languageList.addAll(mesList);
					setTags(1);
					Log.e("languageList", "languageList >>"
							+ languageList.size());
					for (Mes_info mes : languageList) {
						Log.e("languageList", "mes >>" + mes.getTid() + "||"
								+ mes.getName());
					}
				}
				break;

			case 9011:// 方言
				if (mesList != null && mesList.size() != 0) {
					provincialismList.clear();
					provincialismList.addAll(mesList);
					setTags(2);
					Log.e("provincialismList", "provincialismList >>"
							+ provincialismList.size());
					for (Mes_info mes : provincialismList) {
						Log.e("provincialismList", "mes >>" + mes.getTid()
								+ "||" + mes.getName());
					}
				}
				break;

			case 9012:// 特长
				if (mesList != null && mesList.size() != 0) {
					specialityList.clear();
					specialityList.addAll(mesList);
					setTags(3);
					Log.e("specialityList", "specialityList >>"
							+ specialityList.size());
					for (Mes_info mes : specialityList) {
						Log.e("specialityList", "mes >>" + mes.getTid() + "||"
								+ mes.getName());
					}
				}
				break;

			case 9102:// 年龄
				iSelectAgeLooks = mesList.get(0);
				charactor_age_tv.setText(iSelectAgeLooks.getName());
				Log.e("ages",
						"ages >>" + iSelectAgeLooks.getTid() + "|"
								+ iSelectAgeLooks.getName());
				break;

			case 9103:// 身高
				iSelectHeight = mesList.get(0);
				charactor_body_height_tv.setText(iSelectHeight.getName());
				Log.e("height",
						"height >>" + iSelectHeight.getTid() + "|"
								+ iSelectHeight.getName());
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置标签布局，s为0时刷新全部，1语种，2方言，3特长，4人物标签
	 */
	private void setTags(int s) {
		// One layout-params instance, sized from 70 by 25 dp through DensityUtil.dip2px, is used
		// for every tag view. Its 5 margins are raw pixels, not dp.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				DensityUtil.dip2px(this, 70), DensityUtil.dip2px(this, 25));
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 0;
		lp.bottomMargin = 0;
		// s equal to 0 redraws all four groups; 1 to 4 redraw one group each.
		if (s == 1 || s == 0) {
			select_charactor_language_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_charactor_language_tfl
					.getLayoutParams();
			// The container width is the dip2px value for 75 times the item count; three items
			// give three times that value, and an empty list gives width 0.
			lp2.width = DensityUtil.dip2px(this, 75) * languageList.size();
			select_charactor_language_tfl.setLayoutParams(lp2);
			for (int i = 0, len = languageList.size(); i < len; i++) {
				// Inflating against the container without attaching gives the view its parent
				// context; the view is then added with the shared params.
				TextView textView = (TextView) LayoutInflater.from(
						select_charactor_language_tfl.getContext()).inflate(
						R.layout.layout_tag_item,
						select_charactor_language_tfl, false);
				textView.setText(languageList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_charactor_language_tfl.addView(textView, lp);
			}
			Log.e("setTags",
					"setTags 3>> languageList.size()+" + languageList.size());
		}
		if (s == 2 || s == 0) {
			select_charactor_accent_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_charactor_accent_tfl
					.getLayoutParams();
			lp2.width = DensityUtil.dip2px(this, 75) * provincialismList.size();
			select_charactor_accent_tfl.setLayoutParams(lp2);
			for (int i = 0, len = provincialismList.size(); i < len; i++) {
				TextView textView = (TextView) LayoutInflater.from(
						select_charactor_accent_tfl.getContext()).inflate(
						R.layout.layout_tag_item,
						select_charactor_accent_tfl, false);
				textView.setText(provincialismList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_charactor_accent_tfl.addView(textView, lp);
			}
			Log.e("setTags", "setTags 2>> provincialismList.size()+"
					+ provincialismList.size());
		}
		if (s == 3 || s == 0) {
			select_charactor_speciality_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_charactor_speciality_tfl
					.getLayoutParams();
			lp2.width = DensityUtil.dip2px(this, 75) * specialityList.size();
			select_charactor_speciality_tfl.setLayoutParams(lp2);
			for (int i = 0, len = specialityList.size(); i < len; i++) {
				TextView textView = (TextView) LayoutInflater.from(
						select_charactor_speciality_tfl.getContext()).inflate(
						R.layout.layout_tag_item,
						select_charactor_speciality_tfl, false);
				textView.setText(specialityList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_charactor_speciality_tfl.addView(textView, lp);
			}
			Log.e("setTags", "setTags 3>> specialityList.size()+"
					+ specialityList.size());
		}
		if (s == 4 || s == 0) {
			select_charactor_tag_tfl.removeAllViews();
			ViewGroup.LayoutParams lp2 = select_charactor_tag_tfl
					.getLayoutParams();
			lp2.width = DensityUtil.dip2px(this, 75) * tagList.size();
			select_charactor_tag_tfl.setLayoutParams(lp2);
			for (int i = 0, len = tagList.size(); i < len; i++) {
				TextView textView = (TextView) LayoutInflater.from(
						select_charactor_tag_tfl.getContext()).inflate(
						R.layout.layout_tag_item, null, false);
				textView.setText(tagList.get(i).getName());
				textView.setGravity(Gravity.CENTER);
				select_charactor_tag_tfl.addView(textView, lp);
			}
			Log.e("setTags", "setTags 1>> tagList.size()+" + tagList.size());
		}
	}

	/**
	 * 获取处理完的标签以逗号分隔生成的String
	 * 
	 * @param mesList
	 * @return
	 */
	private String getIdListString(List<Mes_info> mesList) {
		// Joins the tids with a comma between entries and none after the last: tids "3", "7" and
		// "12" give "3,7,12", one tid gives itself, and an empty list gives "".
		String ids = "";
		for (int i = 0; i < mesList.size(); i++) {
			if (i != mesList.size() - 1) {
				ids += mesList.get(i).getTid() + ",";
			} else {
				ids += mesList.get(i).getTid();
			}
		}
		return ids;
	}

	/*
	 * 跳转到错误界面
	 */
	private void toError() {
		// Opens the error screen on top of this one; this activity is not finished.
		Intent intent = new Intent(this, ErrorActivity.class);
		startActivity(intent);
	}
}
