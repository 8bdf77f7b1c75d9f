/*
 * Drives the home screen: a banner carousel, entry tiles, a chained search and push-device
 * registration. getbanner's reply comes to mhandler under arg1 10001; setdata fills urls and
 * initviewpager then builds one page and one dot per URL. It also starts a thread that every five
 * seconds sends the next page index to viewHandler, which turns the pager. A search from the Enter
 * key asks the actor, project and agent lists in turn through mhandler, and the first non-empty
 * one opens MainActivity at that page. The volatile flags let touch handling pause the carousel
 * and onDestroy end the thread.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.IndeximageVpAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.Preference;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class IndexActivity extends Activity implements View.OnClickListener {
	public static String TAG = "IndexActivity";

	private LinearLayout linear_actor_enter, linear_agent_enter,
			linear_project_enter, linear_match_enter;
	TextView tv_login_index, tv_register_index;
	EditText edt_search_con;

	/**
	 * Shared by the banner and search requests; it is shown before each search step and dismissed
	 * in isvalidate or setdata.
	 */
	Dialog loadDialog;

	/**
	 * 顶部的循环轮播部分
	 */
	ViewPager vp_pic; // 顶层图片ViewPager
	
	LinearLayout linear_group;
	/**
	 * One dot per banner URL, kept in step with the pages by setImageBackground.
	 */
	ImageView[] imgviews; // 小圆点列表
	List<View> viewlist; // 顶层图片
	List<String> urls; // 顶层图片
	List<Map<String, Object>> urldata;
	int[] imgs;
	/**
	 * isContinue is cleared while the pager is touched and isLooping ends the carousel thread;
	 * both are written on the UI thread and read on that thread, hence volatile.
	 */
	private volatile boolean isContinue = true;
	private volatile boolean isLooping = true;
	/**
	 * The next page index to show; the carousel thread reads it, then increments it.
	 */
	private AtomicInteger what;
	/**
	 * The search text captured by the latest search step, passed to MainActivity as "seachcon".
	 */
	String sea_actor_con = "";

	/**
	 * Dispatches on arg1, the request code given to RequestThreadGet, with the response body as a
	 * String in obj.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			// 获取顶部播放图片数据
			case 10001:
				String result = (String) msg.obj;
				setdata(result);
				initviewpager(); // 数据获取完毕，获取并显示顶层轮播图
				break;
			// 搜索模特数据
			case 10003:
				String result1 = (String) msg.obj;
				// The search falls through actor, then project, then agent; the first non-empty
				// result list picks MainActivity's page.
				if (isvalidate(result1)) {// 数据不为空，进行后续界面加载
					index = 0;
					Intent intent = new Intent(IndexActivity.this,
							MainActivity.class);
					intent.putExtra("pageindex", index);
					intent.putExtra("seachcon", sea_actor_con);
					IndexActivity.this.startActivity(intent);
				} else {// 没有数据去搜索别的频道数据
					seachprodata();
				}

				break;
			// 搜索节目数据
			case 10005:
				String result2 = (String) msg.obj;
				if (isvalidate(result2)) {// 数据不为空，进行后续界面加载
					index = 2;
					Intent intent1 = new Intent(IndexActivity.this,
							MainActivity.class);
					intent1.putExtra("pageindex", index);
					intent1.putExtra("seachcon", sea_actor_con);
					IndexActivity.this.startActivity(intent1);
				} else {// 没有数据去搜索别的频道数据
					seachagentdata();
				}

				break;
				//搜索经纪人
			case 200033:
				String result3 = (String) msg.obj;
				if (isvalidate(result3)) {// 数据不为空，进行后续界面加载
					index = 3;
					Intent intent12 = new Intent(IndexActivity.this,
							MainActivity.class);
					intent12.putExtra("pageindex", index);
					intent12.putExtra("seachcon", sea_actor_con);
					IndexActivity.this.startActivity(intent12);
				} else {// 所有频道都没有数据，提示用户
					// Reached only after all three lists came back empty or unsuccessful.
					ToastUtil.show(IndexActivity.this, "没有数据");
				}

				break;
			
			case 20009:
				String register = (String)msg.obj;
				Log.v(TAG, "注册===="+register);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 数据搜索处理
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		// Consumes only Enter key-down; other keys and Enter key-up return false so the EditText
		// still handles them.
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean ret = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				// 隐藏软键盘。
				seachactordata();
				ret = true;
			}
			return ret;
		}

	};
	/**
	 * 线程之间通信
	 */
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the page index chosen by the carousel thread.
			vp_pic.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		String tag = Preference.GetPreference(IndexActivity.this, "tag");
		// Without the stored "1" flag the guide screen opens and this one finishes, but the setup
		// calls below still run in this pass.
		if(!"1".equals(tag)){
		    Intent i = new Intent(IndexActivity.this,GuideActivity.class);		    
		    startActivity(i);
		    IndexActivity.this.finish();
		}
		initwidget();
		getbanner();
		registpush();
	}

	public void initwidget() {
		urldata = new ArrayList<Map<String, Object>>();
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		linear_actor_enter = (LinearLayout) findViewById(R.id.linear_actor_enter);
		linear_actor_enter.setOnClickListener(this);
		linear_agent_enter = (LinearLayout) findViewById(R.id.linear_agent_enter);
		linear_agent_enter.setOnClickListener(this);
		linear_project_enter = (LinearLayout) findViewById(R.id.linear_project_enter);
		linear_project_enter.setOnClickListener(this);
		linear_match_enter = (LinearLayout) findViewById(R.id.linear_match_enter);
		linear_match_enter.setOnClickListener(this);

		// 注册和登陆
		tv_register_index = (TextView) findViewById(R.id.tv_register_index);
		tv_register_index.setOnClickListener(this);
		tv_login_index = (TextView) findViewById(R.id.tv_login_index);
		tv_login_index.setOnClickListener(this);
		// 搜索
		edt_search_con = (EditText) findViewById(R.id.edt_search_con);
		edt_search_con.setOnKeyListener(onKeyListener);

		// The login and register links hide only when both uid and type are set.
		if (MyApplication.uid != 0 && MyApplication.type != 0) {
			tv_register_index.setVisibility(View.GONE);
			tv_login_index.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取模特搜索数据
	 */
	public void seachactordata() {

		// Each search step reads the field again, so text edited between steps changes the later
		// queries.
		sea_actor_con = edt_search_con.getText().toString();
		String sea = "";
		try {
			// UTF-8 is always supported in Java, so the catch is not reached in practice; if it
			// were, the query would go out with an empty search.
			sea = URLEncoder.encode(sea_actor_con, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadDialog.show();
		String url = "http://api.castingapp.example/Artist/list?p=1&search=" + sea;
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				10003, loadDialog);
		request.excute();

	}

	/**
	 * 获取节目搜索数据
	 */
	public void seachprodata() {

		sea_actor_con = edt_search_con.getText().toString();
		String seap = "";
		try {
			seap = URLEncoder.encode(sea_actor_con, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadDialog.show();
		String url = "http://api.castingapp.example/Project/project_list?p=1&search=" + seap;
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				10005, loadDialog);
		request.excute();

	}
	//获取经纪人搜索数据
	public void seachagentdata() {

		sea_actor_con = edt_search_con.getText().toString();
		String seap = "";
		try {
			seap = URLEncoder.encode(sea_actor_con, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		loadDialog.show();
		String url = "http://api.castingapp.example/Agent/list?p=1&search=" + seap;
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				200033, loadDialog);
		request.excute();

	}
	/**
	 * 判断返回值是否为空
	 * 
	 * @param result
	 * @return Boolean
	 */
	public Boolean isvalidate(String result) {

		// Dismissing here closes the dialog after every step; the next step in the chain shows it
		// again.
		loadDialog.dismiss();
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Boolean b;
		// True only when error_code is "0" and data is a non-empty array; for example
		// {"error_code":0,"data":[]} or an object in data both give false.
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = (JsonObject) parser.parse(result)
					.getAsJsonObject();
			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();
				if (dataarry.size() == 0) {
					b = false;
				} else {
					b = true;
				}

			} else {
				b = false;
			}

		} else {
			b = false;
		}
		return b;

	}

	public void initviewpager() {
		// 以下是测试数据
		imgs = new int[] { R.drawable.shouyehuandengpian,
				R.drawable.shouyehuandengpian, R.drawable.shouyehuandengpian,
				R.drawable.shouyehuandengpian, };

		vp_pic = (ViewPager) findViewById(R.id.vp_pic);

		linear_group = (LinearLayout) findViewById(R.id.linear_group);
		viewlist = new ArrayList<View>();
		// Sized from urls, so setdata must have run first; with no URLs there are no pages and no
		// dots.
		imgviews = new ImageView[urls.size()];

		for (int i = 0; i < urls.size(); i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);

			ImageLoaderUtil.loadbanerimg(urls.get(i), img);
			viewlist.add(img);

			// 默认的小圆点
			ImageView imageView = new ImageView(IndexActivity.this);
			// Each dot is 20x20 px with 5 px side margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			imageView.setPadding(5, 5, 5, 5);
			imgviews[i] = imageView;
			if (i == 0) {
				imgviews[i].setBackgroundResource(R.drawable.huangyuan);
			} else {
				imgviews[i].setBackgroundResource(R.drawable.baiseyuanquan);
			}

			linear_group.addView(imgviews[i]);
		}
		IndeximageVpAdapter vpadapter = new IndeximageVpAdapter(this, viewlist);
		vp_pic.setAdapter(vpadapter);
		vp_pic.setOnPageChangeListener(new mypagechange());
		// Starts at a large multiple of the page count, so the position modulo the count maps to
		// the first image; with 4 images the start is 400, and 400 % 4 = 0.
		vp_pic.setCurrentItem(imgviews.length * 100);
		what = new AtomicInteger(imgviews.length * 100);
		vp_pic.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Down or move pauses auto-advance, and up or any other action resumes it;
				// returning false leaves swiping to the pager.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// 停止轮播
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					// 开始轮播
					isContinue = true;
					break;
				}
				return false;
			}
		});
		// Each pass sends the current index, then increments it and sleeps 5 s; with 4 images it
		// sends 400 at once, then 401 after 5 s, and so on.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isLooping) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		}).start();
	}

	/**
	 * 页面切换时更新小圆点
	 */
	public class mypagechange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			setImageBackground(position);
		}

	}

	/**
	 * An interrupted sleep is ignored, so the loop just carries on.
	 */
	private void whatOption() {
		what.incrementAndGet();
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {

		}
	}

	/**
	 * MainActivity page index: 0 actors, 1 contest, 2 projects, 3 agents.
	 */
	int index=0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_index:// 进入登录页面
			Intent i1 = new Intent();
			i1.setClass(this, NormalLoginActivity.class);
			this.startActivity(i1);
			break;
		case R.id.tv_register_index:// 进入注册页面
			Intent i = new Intent();
			i.setClass(this, FinishLoginActivity.class);
			this.startActivity(i);
			break;
		case R.id.linear_actor_enter:// 进入模特
			index=0;
			Intent intent = new Intent(IndexActivity.this, MainActivity.class);
			intent.putExtra("pageindex", index);
			IndexActivity.this.startActivity(intent);
			break;
		case R.id.linear_agent_enter://进入经纪人
			index=3;
			Intent intent12 = new Intent(IndexActivity.this, MainActivity.class);
			intent12.putExtra("pageindex", index);
			IndexActivity.this.startActivity(intent12);
			break;
		case R.id.linear_project_enter:// 进入表演项目
			index=2;
			Intent intent1 = new Intent(IndexActivity.this, MainActivity.class);
			intent1.putExtra("pageindex", index);
			IndexActivity.this.startActivity(intent1);
			break;
		case R.id.linear_match_enter:// 进入大赛
			index=1;
			// A type of 0 sends the user to login first, still carrying page index 1.
			if (MyApplication.type == 0) // 用户未登录,先进行登录处理
			{
				ToastUtil.show(this, "您还没登录，请先登录");
				Intent intent2 = new Intent(IndexActivity.this,
						NormalLoginActivity.class);
				intent2.putExtra("pageindex", index);
				IndexActivity.this.startActivity(intent2);
			}else{
				Intent intent2 = new Intent(IndexActivity.this,
						MainActivity.class);
				intent2.putExtra("pageindex", index);
				IndexActivity.this.startActivity(intent2);
			}

			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing isLooping ends the thread after its current sleep, and removing queued messages
		// drops page changes already sent.
		isLooping = false;
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 设置图片小圆点
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < imgviews.length; i++) {
			// Positions wrap by the page count; with 4 pages, position 401 lights dot 1.
			if (i == selectItems % viewlist.size()) {
				imgviews[i].setBackgroundResource(R.drawable.huangyuan);
			} else {
				imgviews[i].setBackgroundResource(R.drawable.baiseyuanquan);
			}
		}

	}

	/**
	 * 获取轮播图片
	 */
	public void getbanner() {
		// Sends the current uid, which is 0 before login.
		String url = "http://api.castingapp.example/Common/slide?uid=" + MyApplication.uid;

		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				10001, loadDialog);
		request.excute();
	}

	/**
	 * 数据解析
	 * 
	 * @param result
	 */
	public void setdata(String result) {
		// urls is rebuilt on every call; on a non-zero error_code or a non-array data it stays
		// empty.
		urls = new ArrayList<String>();
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		urldata = new ArrayList<Map<String, Object>>();
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = (JsonObject) parser.parse(result)
					.getAsJsonObject();

			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();

				for (int i = 0; i < dataarry.size(); i++) {
					JsonObject mapobj = dataarry.get(i).getAsJsonObject();
					// Each data entry must have a "thumb_img" string.
					urls.add(mapobj.get("thumb_img").getAsString());
				}
			}

		}
		loadDialog.dismiss();
	}
	/**
	 * 登录推送
	 */
	public void registpush() {
		// Registers only when a stored regId exists and a user is logged in, posting uid and
		// device_id with a local Handler and dialog rather than mhandler and loadDialog.
		String registerid = Preference.GetPreference(IndexActivity.this, "regId");
		int uid = MyApplication.uid;

		if (!"".equals(registerid) && uid != 0) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", uid + "");
			params.addBodyParameter("device_id", registerid);
			Handler mhandler = new Handler();
			Dialog dialog = MyLoadDialog.createLoadingDialog(this, "");
			String url = "http://api.castingapp.example/User/device_record";
			RequestThreadPostNew postregister = new RequestThreadPostNew(this,params, mhandler,
				url, 20009, dialog);
		       postregister.excute();

		}
	}
	
}
