/*
 * Shows the profile screen for the user whose id arrives as the "uid" intent extra. onCreate reads
 * the extras, then initwidget binds the views, builds three tab fragments and creates the loading
 * dialog, and only then does getdata show that dialog and start a GET request. Its reply reaches
 * mhandler on code 10001, which dismisses the dialog and hands the JSON string to setdata to fill
 * names, counts, tags, cities, icons and images. Clicks open related screens carrying uid,
 * btnclick swaps the fragment under the three tab buttons, and the share icon opens a full-width
 * dialog at the bottom of the screen.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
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
import com.zenvitia.taactor.activity.agent.AgentDetailfirstActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailsecondActivity;
import com.zenvitia.taactor.fragment.ActorDetail2Fragment;
import com.zenvitia.taactor.fragment.ActorDetail3Fragment;
import com.zenvitia.taactor.fragment.ActorDtail1Fragment;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.zenvitia.taactor.widget.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 演员或者经纪人的详细界面
 *
 */
public class ActorDetailActivity extends FragmentActivity implements
		View.OnClickListener {

	TextView tv_actorname;
	TextView actor_detail_info_tv;
	TextView dangcount;
	TextView tv_renqi;
	TextView tv_shijing;

	/**
	 * Profile id from the intent; it goes into the fragments' arguments, the request URL and every
	 * screen launched from here.
	 */
	String uid;
	TextView tv_agentname;
	// 标签颜色是固定的三个标签
	TextView tv_actorpoint1;
	TextView tv_actorpoint2;
	TextView tv_actorpoint3;
	/**
	 * Fixed three slots, which is why setdata shows at most three tags.
	 */
	TextView[] tv_points;

	// 底部个人介绍，经理人标签
	TextView tv_agentdetail_juzi;
	/**
	 * Indexed in parallel with fragments: btns[i] is the tab button for fragments[i].
	 */
	Button[] btns;
	ImageView img_fanhui;
	ImageView img_share_bt;
	ImageView img_sex_agent;

	LinearLayout ll_back;
	LinearLayout linear_yaoqing;
	LinearLayout ll_back_index; //返回首页

	CircularImage img_user;
	
	ImageView  img_ta_agent;
	ImageView iv_taflag;    //他爱人标签

	/**
	 * Built once in initwidget and reused on every tab switch, so each fragment instance is shown
	 * again rather than recreated.
	 */
	Fragment[] fragments;

	TextView tv_workcount;
	TextView tv_hornorcount;
	TextView tv_commentscount;

	/**
	 * Starts as the "test" extra; onClick sets it to "1002" before passing it to the two detail
	 * screens.
	 */
	String test;
	
	/**
	 * Created in initwidget, shown by getdata, also handed to the request, and dismissed when the
	 * 10001 reply arrives.
	 */
	Dialog loadDialog;//正在加载的动画
	
	/**
	 * Acts only on messages whose arg1 is 10001, the code getdata passes to RequestThreadGet; any
	 * other message is ignored.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				 loadDialog.dismiss();
				String result = (String) msg.obj;
				setdata(result);
				break;

			}
		}

	};
	RelativeLayout rela_myactoryanchu;
	RelativeLayout rela_gerenrongyu;
	RelativeLayout rela_rencaipingjia;
	RelativeLayout rela_dangqi;

	/**
	 * Selected tab; 0 matches the first fragment and button that initwidget shows as selected.
	 */
	int index = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uid must be read before initwidget, because the fragments' Bundle captures its value
		// there.
		uid = getIntent().getStringExtra("uid");
		setContentView(R.layout.actor_detail_info);
		test = getIntent().getStringExtra("test");
		initwidget();
		// getdata must follow initwidget, since it shows loadDialog, which is only created in
		// initwidget.
		getdata();

	}

	public void initwidget() {
		loadDialog=MyLoadDialog.createLoadingDialog(ActorDetailActivity.this, "");
		img_user = (CircularImage) findViewById(R.id.img_user);
		img_user.setBackgroundResource(R.drawable.yuantu);
		// 模块选择按钮
		Button btn_actor1 = (Button) findViewById(R.id.btn_actor1);
		Button btn_actor2 = (Button) findViewById(R.id.btn_actor2);
		Button btn_actor3 = (Button) findViewById(R.id.btn_actor3);
		btns = new Button[] { btn_actor1, btn_actor2, btn_actor3 };

		// 碎片
		Bundle bun = new Bundle();
		// One Bundle is shared by all three fragments, so each receives the same uid.
		bun.putString("uid", uid);
		Fragment actor1 = new ActorDtail1Fragment();
		actor1.setArguments(bun);
		Fragment actor2 = new ActorDetail2Fragment();
		actor2.setArguments(bun);
		Fragment actor3 = new ActorDetail3Fragment();
		actor3.setArguments(bun);
		fragments = new Fragment[] { actor1, actor2, actor3 };
		// The first fragment is shown at start, in line with btns[0] being selected and index
		// being 0.
		getFragmentManager().beginTransaction()
				.replace(R.id.linear_fff, fragments[0]).commit();

		btns[0].setSelected(true);

		rela_myactoryanchu = (RelativeLayout) findViewById(R.id.rela_myactoryanchu);
		rela_myactoryanchu.setOnClickListener(this);
		rela_gerenrongyu = (RelativeLayout) findViewById(R.id.rela_gerenrongyu);
		rela_gerenrongyu.setOnClickListener(this);
		rela_rencaipingjia = (RelativeLayout) findViewById(R.id.rela_rencaipingjia);
		rela_rencaipingjia.setOnClickListener(this);
		rela_dangqi = (RelativeLayout) findViewById(R.id.rela_dangqi);
		rela_dangqi.setOnClickListener(this);
		img_ta_agent = (ImageView) findViewById(R.id.img_ta_agent);

		img_share_bt = (ImageView) findViewById(R.id.img_share_bt);
		img_share_bt.setOnClickListener(this);
		img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
		img_fanhui.setOnClickListener(this);

		tv_actorname = (TextView) findViewById(R.id.tv_actorname);
		actor_detail_info_tv = (TextView) findViewById(R.id.actor_detail_info_tv);
		tv_renqi = (TextView) findViewById(R.id.tv_renqi);
		tv_shijing = (TextView) findViewById(R.id.tv_shijing);
		tv_agentname = (TextView) findViewById(R.id.tv_agentname);
		tv_actorpoint1 = (TextView) findViewById(R.id.tv_actorpoint1);
		// Tag views stay hidden until setdata reveals one per tag it receives.
		tv_actorpoint1.setVisibility(View.GONE);
		tv_actorpoint2 = (TextView) findViewById(R.id.tv_actorpoint2);
		tv_actorpoint2.setVisibility(View.GONE);
		tv_actorpoint3 = (TextView) findViewById(R.id.tv_actorpoint3);
		tv_actorpoint3.setVisibility(View.GONE);
		tv_points = new TextView[] { tv_actorpoint1, tv_actorpoint2,
				tv_actorpoint3 };
		
		tv_agentdetail_juzi = (TextView) findViewById(R.id.tv_agentdetail_juzi);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);

		img_sex_agent = (ImageView) findViewById(R.id.img_sex_agent);

		tv_workcount = (TextView) findViewById(R.id.tv_workcount);
		tv_hornorcount = (TextView) findViewById(R.id.tv_hornorcount);
		tv_commentscount = (TextView) findViewById(R.id.tv_commentscount);

		linear_yaoqing = (LinearLayout) findViewById(R.id.linear_yaoqing);
		linear_yaoqing.setOnClickListener(this);
		ll_back_index = (LinearLayout) findViewById(R.id.ll_back_index);
		ll_back_index.setOnClickListener(this);
		dangcount = (TextView) findViewById(R.id.dangcount);
		iv_taflag = (ImageView) findViewById(R.id.iv_taflag);
		//如果为经纪人
		if (MyApplication.type==3) {
			// When MyApplication.type is not 3 the invite row is hidden, so its click case can
			// only run for type 3.
			linear_yaoqing.setVisibility(View.VISIBLE);
		}else{
			linear_yaoqing.setVisibility(View.GONE);
		}


	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent();
		switch (view.getId()) {
		case R.id.rela_myactoryanchu:
			i = new Intent(ActorDetailActivity.this,
					AgentDetailfirstActivity.class);
			test = "1002";
			i.putExtra("test", test);
			i.putExtra("type", 9192);
			i.putExtra("uid", uid);
			startActivity(i);
			break;
		case R.id.rela_gerenrongyu:
			i = new Intent(ActorDetailActivity.this,
					AgentDetailsecondActivity.class);
			test = "1002";
			i.putExtra("test", test);
			i.putExtra("type", 9192);
			i.putExtra("uid", uid);
			startActivity(i);
			break;
		case R.id.rela_rencaipingjia:
			i = new Intent(ActorDetailActivity.this, PingjiaActivity.class);
			i.putExtra("proid", uid);
			i.putExtra("type", 0);
			// uid is compared with the application's uid turned into a string, so "ismine" is "1"
			// only when the viewed profile is the user's own.
			if(uid.equals(MyApplication.uid+"")){
			i.putExtra("ismine","1");
			}else{
				i.putExtra("ismine","0");	
			}
			startActivity(i);
			break;
		case R.id.linear_yaoqing:
			// 邀请演员
			i = new Intent(ActorDetailActivity.this,
					ProjectOfMyActivity.class);
			i.putExtra("uid", uid);
			startActivity(i);
			break;
		case R.id.rela_dangqi:
			i = new Intent(ActorDetailActivity.this,
					DangqiActivity.class);
			i.putExtra("type", 9192);
			i.putExtra("uid", uid);
			startActivity(i);
			break;
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.img_share_bt:
			initdialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Maps the clicked button to index 0, 1 or 2; an unknown id leaves index unchanged, so the
	 * current tab is shown again.
	 */
	public void btnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_actor1:
			index = 0;
			break;
		case R.id.btn_actor2:
			index = 1;
			break;
		case R.id.btn_actor3:
			index = 2;
			break;
		}
		// Keeps exactly one button selected: the one at index.
		for (int i = 0; i < 3; i++) {
			if (i == index) {
				btns[i].setSelected(true);
			} else {
				btns[i].setSelected(false);
			}
		}
		getFragmentManager().beginTransaction()
				.replace(R.id.linear_fff, fragments[index]).commit();
	}

	// 分享的对话框
	public void initdialog() {
		ShareDialog myDialog = new ShareDialog(ActorDetailActivity.this);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.choose_hean_img_main_menu_animstyle);
		window.setGravity(Gravity.BOTTOM);
		// setParams writes the screen width into these attributes before show, so the dialog spans
		// the whole screen width.
		WindowManager.LayoutParams lay = myDialog.getWindow().getAttributes();
		setParams(lay);// 设置对话框的长度
		myDialog.show();
	}

	public void getdata() {
		loadDialog.show();
		// uid is appended as the only query parameter.
		String url = "http://api.actorapp.example/Member/base_info?uid=" + uid;
		RequestThreadGet request = new RequestThreadGet(ActorDetailActivity.this,
				mhandler, url, 10001,loadDialog);
		request.excute();
	}

	public void setdata(final String result) {
		// Views are filled only when error_code is "0"; on any other value nothing changes and the
		// layout defaults remain.
		if (JsonDealTool.getreponstate(result, "error_code").equals("0")) {
			
			tv_actorname.setText(JsonDealTool.getreponstate(result, "nickname"));
			tv_shijing.setText(JsonDealTool.getreponstate(result,"audition_num"));
			tv_renqi.setText(JsonDealTool.getreponstate(result, "hits"));
			JsonArray arraytype = JsonDealTool.parsetoarray(result, "user_type");
			String userytype = "";

			// Joins the type names with "、" and then drops the trailing separator: types A and B
			// give "A、B、", which becomes "A、B". No types leave the text empty.
			if (arraytype != null && !arraytype.isJsonNull()) {
				for (int i = 0; i < arraytype.size(); i++) {
					JsonObject obj = arraytype.get(i).getAsJsonObject();
					userytype = userytype + obj.get("name").getAsString()
							+ "、";
				}
			}
			if (!"".equals(userytype)) {
				tv_agentname.setText(userytype.substring(0,
						userytype.length() - 1));
			} else {
				tv_agentname.setText("");
			}

			// 个人介绍
			tv_agentdetail_juzi.setText(JsonDealTool.getreponstate(result,
					"signature"));
			ImageLoaderUtil.loadheadimg(JsonDealTool.getreponstate(result,
					"thumb_img"), img_user);
			//加载背景模糊图
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					ImageLoaderUtil.loadfilterimg(ActorDetailActivity.this,JsonDealTool.getreponstate(result, "origin_img"),
							ll_back);

				}
			}, 2000);
			
			//是否是男是女
			if (JsonDealTool.getreponstate(result, "sex").equals("0")) {
				img_sex_agent.setImageResource(R.drawable.nanxingbaisebiao);
			} else {
				img_sex_agent.setImageResource(R.drawable.nvxingbaisebiaozhi);
			}
			//加载他爱人的标签
			if(JsonDealTool.getreponstate(result, "ta_flag").equals("1")){
				img_ta_agent.setImageResource(R.drawable.ta);
			}
			
			tv_workcount
					.setText(JsonDealTool.getreponstate(result, "workcount"));
			tv_hornorcount.setText(JsonDealTool.getreponstate(result,
					"honourcount"));
			tv_commentscount.setText(JsonDealTool.getreponstate(result,
					"commentscount"));

			JsonArray tags = JsonDealTool.parsetoarray(result, "tags");
			if (tags != null) {
				int count;
				// Capped at three to fit tv_points: 5 tags show the first 3, while 2 tags leave
				// the third view GONE.
				if (tags.size() > 3) {
					count = 3;
				} else {
					count = tags.size();
				}
				for (int i = 0; i < count; i++) {
					tv_points[i].setVisibility(View.VISIBLE);
					tv_points[i].setText(tags.get(i).getAsJsonObject()
							.get("name").getAsString());
				}
			}

			JsonArray cities = JsonDealTool.parsetoarray(result, "cities");
			String usercitys = "";
			int cityarrays;
			// Cities are capped at three and joined like the user types. A missing array hides the
			// view, while an empty array shows empty text.
			if (cities != null) {
				if (cities.size() > 3) {
					cityarrays = 3;
				} else {
					cityarrays = cities.size();
				}
				for (int i = 0; i < cityarrays; i++) {
					usercitys = usercitys
							+ cities.get(i).getAsJsonObject().get("name")
									.getAsString() + "、";
				}
				if (!"".equals(usercitys)) {
					actor_detail_info_tv.setText(usercitys.substring(0,
							usercitys.length() - 1));
				} else {
					actor_detail_info_tv.setText("");
				}
			} else {
				actor_detail_info_tv.setVisibility(View.GONE);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the activity result to the social service's SSO handler for this request code, if
		// it has one, so login callbacks from sharing are finished.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Social service obtained under the app's package string; onActivityResult uses it to route
	 * SSO results.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.zenvitia.taactor");

	/**
	 * Sets only the width, to the full screen width in pixels; height and other attributes are
	 * left as they are.
	 */
	private void setParams(WindowManager.LayoutParams lay) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		lay.width = dm.widthPixels;
	}
}
