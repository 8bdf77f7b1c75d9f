/*
 * Shows one project's details and its role list. onCreate builds the views and starts two GET
 * requests, one for project info and one for roles. Their replies come back on mhandler and are
 * told apart by msg.arg1 (PASS or PASSROLE). setdata fills the header, records publishid and the
 * raw reply, and creates the two tab fragments. setroledata adds one clickable row per role.
 * publishid, result and fragments stay null until a project reply with error_code "0" arrives, so
 * taps before that pass nulls on or, for the tabs, do nothing.
 */
package com.zenvitia.taactor.activity.project;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PingjiaActivity;
import com.zenvitia.taactor.fragment.ProjectxiangmuFragment;
import com.zenvitia.taactor.fragment.ProjectzhibuoFragment;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通测试项目详情页面
 * 
 */
public class ProjectNormalActivity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Tab buttons: index 0 shows xiangfragment and index 1 shows profragment. The selected state
	 * marks the active tab.
	 */
	Button[] btns;
	/**
	 * Stays null until setdata succeeds, and btnclick treats it as the ready flag; the order
	 * matches btns.
	 */
	Fragment[] fragments;
	// 项目信息和选角
	ProjectzhibuoFragment profragment;
	ProjectxiangmuFragment xiangfragment;
	ImageView img_back_index, img_back_index1, imgh1, imgh5, imgh6;
	RelativeLayout rela_myactoryanchu, rela_gerenrongyu, rela_rencaipingjia,
			rela_projectnorma_linfo;
	Dialog loadDialog;
	TextView tv_proname;
	/**
	 * publishid is the "uid" field of the project reply, and taps compare it with
	 * MyApplication.uid.
	 */
	String proname, proid, publishid;
	LinearLayout faburen, linear_rolelist, linear_jianjie, linear_beizhu;
	// 项目详情列表相关信息
	TextView tv_renqi, tv_toudi, tv_project;
	ImageView cimg_headcon;
	TextView tv_jianjie, tv_beizhu;

	private LinearLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.projectnorma_linfo);
		// Must run before both requests, because it creates the shared loadDialog and reads proid,
		// which both URLs embed.
		initwidget();
		// Both requests go through mhandler; whichever reply comes first is handled first.
		getnetdata();
		getprorole();

	}

	public void initwidget() {
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		loadDialog.show();
		// If the extra is missing, proid is null and string concatenation puts the text "null"
		// into both request URLs.
		proname = getIntent().getStringExtra("proname");
		proid = getIntent().getStringExtra("proid");
		tv_proname = (TextView) findViewById(R.id.tv_proname);
		tv_proname.setText(proname);
		rela_myactoryanchu = (RelativeLayout) findViewById(R.id.rela_myactoryanchu);
		rela_myactoryanchu.setOnClickListener(this);
		rela_gerenrongyu = (RelativeLayout) findViewById(R.id.rela_gerenrongyu);
		rela_gerenrongyu.setOnClickListener(this);
		rela_rencaipingjia = (RelativeLayout) findViewById(R.id.rela_rencaipingjia);
		rela_rencaipingjia.setOnClickListener(this);
		rela_projectnorma_linfo = (RelativeLayout) findViewById(R.id.rela_projectnorma_linfo);
		rela_projectnorma_linfo.setOnClickListener(this);
		faburen = (LinearLayout) findViewById(R.id.faburen);
		faburen.setOnClickListener(this);
		imgh1 = (ImageView) findViewById(R.id.imgh1);
		imgh5 = (ImageView) findViewById(R.id.imgh5);
		imgh6 = (ImageView) findViewById(R.id.imgh6);
		linear_rolelist = (LinearLayout) findViewById(R.id.linear_rolelist);
		linear_jianjie = (LinearLayout) findViewById(R.id.linear_jianjie);
		linear_beizhu = (LinearLayout) findViewById(R.id.linear_beizhu);
		Button btn_actor1 = (Button) findViewById(R.id.btn_actor1);
		Button btn_actor2 = (Button) findViewById(R.id.btn_actor2);
		btns = new Button[] { btn_actor1, btn_actor2 };
		// Tab 0 starts selected to match fragments[0], which setdata shows first.
		btns[0].setSelected(true);
		btns[1].setSelected(false);
		img_back_index = (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);
		img_back_index1 = (ImageView) findViewById(R.id.img_back_index1);
		img_back_index1.setOnClickListener(this);
		tv_renqi = (TextView) findViewById(R.id.tv_renqi);
		tv_toudi = (TextView) findViewById(R.id.tv_toudi);
		tv_project = (TextView) findViewById(R.id.tv_project);
		cimg_headcon = (ImageView) findViewById(R.id.cimg_headcon);
		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:

			finish();
			break;
		case R.id.rela_myactoryanchu:
			// Each of the three header rows toggles its section between GONE and VISIBLE and swaps
			// the arrow icon. Any state other than GONE, including INVISIBLE, is treated as open,
			// so the tap hides the section.
			if (linear_rolelist.getVisibility() == View.GONE) {
				linear_rolelist.setVisibility(View.VISIBLE);
				imgh1.setImageDrawable(getResources().getDrawable(
						R.drawable.duigouxia));
			} else {
				linear_rolelist.setVisibility(View.GONE);
				imgh1.setImageDrawable(getResources().getDrawable(
						R.drawable.huangyoujiantou));
			}
			break;
		case R.id.rela_gerenrongyu:
			if (linear_jianjie.getVisibility() == View.GONE) {
				linear_jianjie.setVisibility(View.VISIBLE);
				imgh5.setImageDrawable(getResources().getDrawable(
						R.drawable.duigouxia));
			} else {
				linear_jianjie.setVisibility(View.GONE);
				imgh5.setImageDrawable(getResources().getDrawable(
						R.drawable.huangyoujiantou));
			}
			break;
		case R.id.rela_rencaipingjia:
			if (linear_beizhu.getVisibility() == View.GONE) {
				linear_beizhu.setVisibility(View.VISIBLE);
				imgh6.setImageDrawable(getResources().getDrawable(
						R.drawable.duigouxia));
			} else {
				linear_beizhu.setVisibility(View.GONE);
				imgh6.setImageDrawable(getResources().getDrawable(
						R.drawable.huangyoujiantou));
			}
			break;
		case R.id.img_back_index:
			finish();
			break;
		case R.id.img_back_index1:
			initdialog();
			break;
		case R.id.faburen:
			Intent detailIntent = new Intent(this, ProjectDetailActivity.class);
			// result is the raw project JSON stored by mhandler; it is still null if the reply has
			// not arrived.
			detailIntent.putExtra("result", result);
			startActivity(detailIntent);
			break;
		case R.id.rela_projectnorma_linfo:
			Intent pingjiaIntent = new Intent(this, PingjiaActivity.class);
			pingjiaIntent.putExtra("proid", proid);
			pingjiaIntent.putExtra("type", 1);
			// Appending "" turns the numeric uid into a String so it can be compared with
			// publishid. For example, uid 42 and publishid "42" give ismine "1". A null publishid
			// always gives "0".
			if ((MyApplication.uid + "").equals(publishid)) {
				pingjiaIntent.putExtra("ismine", "1");

			} else {
				pingjiaIntent.putExtra("ismine", "0");
			}
			startActivity(pingjiaIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns a new empty list on each call.
	 */
	public List<String> getProductions() {
		return new ArrayList<String>();
	}

	public void btnclick(View v) {
		// Both fragments are created only in setdata, after a project response with error_code
		// "0"; until then the tabs have nothing to show. Each page holds its own.
		if (fragments == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_actor1:
			btns[0].setSelected(true);
			btns[1].setSelected(false);
			// replace swaps whatever sits in linear_fff, so only one tab fragment is attached at a
			// time; the same two instances are reused on every switch.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.linear_fff, xiangfragment).commit();
			break;
		case R.id.btn_actor2:
			btns[0].setSelected(false);
			btns[1].setSelected(true);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.linear_fff, profragment).commit();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the share dialog anchored to the bottom of the screen with the menu animation style,
	 * stretched to the full screen width.
	 */
	public void initdialog() {
		ShareDialog myDialog = new ShareDialog(this);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		// setParams writes the width into the attributes object returned by getAttributes before
		// show is called.
		setParams(lay);
		myDialog.show();
	}

	@SuppressWarnings("deprecation")
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm with the display size, and widthPixels becomes the dialog width.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}

	/**
	 * arg1 code for the project-info reply, kept distinct from PASSROLE (10003) so mhandler can
	 * route the two replies.
	 */
	private static final int PASS = 10001;// 数据获取成功

	public void getnetdata() {
		// Guards calls made before initwidget has created the dialog; from onCreate it is already
		// set.
		if (loadDialog != null) {
			loadDialog.show();
		}
		String url = "http://api.appserver.example/Project/index?id="
				+ proid;
		// mhandler expects this reply with arg1 == PASS and the body String in obj.
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				PASS, loadDialog);
		request.excute();
	}

	public void setdata(String result) {

		// Any error_code other than "0" leaves the header empty, publishid null and no fragments,
		// so the tabs stay inert.
		if (JsonDealTool.getreponstate(result, "error_code").equals("0")) {
			publishid = JsonDealTool.getreponstate(result, "uid");
			tv_renqi.setText("人气：" + JsonDealTool.getreponstate(result, "hits"));
			tv_toudi.setText("投递："
					+ JsonDealTool.getreponstate(result, "resumes"));
			tv_project.setText(JsonDealTool.getreponstate(result,
					"publisher_name"));
			ImageLoaderUtil.loadheadimg(
					JsonDealTool.getreponstate(result, "thumb_img"),
					cimg_headcon);
			tv_jianjie.setText(JsonDealTool.getreponstate(result,
					"project_description"));
			tv_beizhu.setText(JsonDealTool.getreponstate(result,
					"project_remark"));

			profragment = new ProjectzhibuoFragment();
			xiangfragment = new ProjectxiangmuFragment();
			// One Bundle carrying the whole reply string is shared by both fragments, and each
			// parses its own part.
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			profragment.setArguments(bundle);
			xiangfragment.setArguments(bundle);
			// Index 0 must be xiangfragment to match btns[0], which initwidget marks selected.
			fragments = new Fragment[] { xiangfragment, profragment };
			// 初始化fragment进行显示 (the reply may come after the page was left and its state saved)
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.linear_fff, fragments[0]).commitAllowingStateLoss();
		}
	}

	/**
	 * Set in the PASS branch and read later when faburen is tapped.
	 */
	private String result;
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Routing uses arg1 and not what, so request codes must be unique across both
			// requests.
			switch (msg.arg1) {
			case PASS:
				// Only the project reply dismisses the shared dialog; the role reply leaves it as
				// it is.
				loadDialog.dismiss();
				result = (String) msg.obj;
				setdata(result);
				break;
			case PASSROLE:
				String rep = (String) msg.obj;
				setroledata(rep);
				break;
			default:
				break;
			}
		}
	};

	// 请求项目角色列表
	private static final int PASSROLE = 10003;

	/**
	 * Passes loadDialog but does not show it; getnetdata has already shown it.
	 */
	public void getprorole() {
		String url = "http://api.appserver.example/Project/roles?project_id="
				+ proid;
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				PASSROLE, loadDialog);
		request.excute();
	}

	public void setroledata(String rep) {
		// Finds the same container held in the field linear_rolelist.
		LinearLayout linear_rolelist = (LinearLayout) findViewById(R.id.linear_rolelist);
		String error = JsonDealTool.getreponstate(rep, "error_code");
		// The constant comes first, so a null error_code just skips filling the list.
		if ("0".equals(error)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(rep).getAsJsonObject();
			// When "data" is not an array, no rows are added.
			if (obj.get("data").isJsonArray()) {
				JsonArray rolearray = obj.get("data").getAsJsonArray();
				for (int i = 0; i < rolearray.size(); i++) {
					JsonObject jsonobj = rolearray.get(i).getAsJsonObject();
					View view = getLayoutInflater().inflate(
							R.layout.project_role_item, null);
					// The role's numeric id is stored as the row's view id so the click listener
					// can read it back. For example, a role with id 57 opens ProjectRoleActivity
					// with proroleid 57.
					view.setId(jsonobj.get("id").getAsInt());
					TextView tv_rolename = (TextView) view
							.findViewById(R.id.tv_rolename);
					tv_rolename.setText(jsonobj.get("role_name").getAsString());
					view.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							int proroleid = v.getId();
							Intent roleIntent = new Intent(
									ProjectNormalActivity.this,
									ProjectRoleActivity.class);
							roleIntent.putExtra("proroleid", proroleid);
							roleIntent.putExtra("proid", proid);
							// publishid is read when the row is tapped, so it holds the project
							// reply's uid only if that reply has arrived.
							roleIntent.putExtra("publishid", publishid);
							startActivity(roleIntent);
						}
					});
					// Rows are appended, so calling setroledata again would duplicate them.
					linear_rolelist.addView(view);

				}
			}
		}
	}
}
