/*
 * Lists the current user's projects in a paged, pull-to-refresh list and opens the role list of a
 * tapped project. onCreate shows the loading dialog and requests page 1. Pulling down or pressing
 * the refresh button resets to page 1 and clears the list, while pulling up asks for the next page
 * as long as the last page was full. Replies come through mhandler to setdata, which appends the
 * items under "res" to mydata, updates the count text and stops the refresh animation after a
 * page-1 reply. Tapping a row passes that row's "id" and the intent's uid to
 * RoleOfMyProjectActivity.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.ProjectListAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectOfMyActivity extends Activity implements OnClickListener{
private static String TAG = "MatchProjectFragment";
	
	/**
	 * Items of the latest reply; their count compared with rows decides whether pull-up fetches
	 * more.
	 */
	private List<Map<String,Object>> urldata;
	/**
	 * All items since the last reset. The adapter shares this list, so both the rows and the count
	 * text reflect it.
	 */
	private List<Map<String,Object>> mydata;
	
	private Dialog loadDialog;
	private PullToRefreshListView lv_actor_default;
	ProjectListAdapter projectadapter;
	private int page = 1;
	/**
	 * Sent as page_size, so a full page holds 10 items and a shorter page ends paging.
	 */
	private int rows = 10;
	/**
	 * Read from the intent only to be forwarded to the role screen; the list request itself uses
	 * MyApplication.uid.
	 */
	private String uid = "";
	private ImageView img_refresh;
	ImageView img_back_index;
	LinearLayout ll_desc;
	TextView  tv_totalcount;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.projectofmylayout);
		initwidget();
		getnetdata();
	}
	
	public void initwidget()
	{
		uid = getIntent().getStringExtra("uid");
		ll_desc = (LinearLayout) findViewById(R.id.ll_desc);
		ll_desc.setVisibility(View.GONE);
		
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		// getnetdata does not show the dialog itself. onCreate and the refresh button show it
		// before fetching, but the pull gestures do not.
		loadDialog.show();
		img_back_index =  (ImageView) findViewById(R.id.img_back_index);
		img_back_index.setOnClickListener(this);
		lv_actor_default = (PullToRefreshListView) findViewById(R.id.lv_agent_default);
		
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    int mScreenHeight = dm.heightPixels;   
        // Sizes the list to the screen height minus 80dp, converted to pixels by DensityUtil.
        lv_actor_default.getLayoutParams().height = mScreenHeight - DensityUtil.dip2px(this, 80);
        
        tv_totalcount = (TextView) findViewById(R.id.tv_totalcount);
        
		lv_actor_default.setMode(Mode.BOTH);
		mydata = new ArrayList<Map<String,Object>>();
		lv_actor_default.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				mydata.clear();
				if (projectadapter != null) {
					projectadapter.notifyDataSetChanged();
				}
				page = 1;
				getnetdata();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// urldata is null before the first reply. For a null, short or empty page, the
				// indicator is closed here because no request will close it.
				if (urldata == null || urldata.size()<rows) {
					Toast.makeText(ProjectOfMyActivity.this, "没有更多匹配的项目", Toast.LENGTH_SHORT).show();
					lv_actor_default.onRefreshComplete();
				}else {
					page = page + 1;
					getnetdata();
				}
			}
		});	
		
		img_refresh = (ImageView) findViewById(R.id.img_refresh);
		img_refresh.setOnClickListener(this);
		lv_actor_default.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(ProjectOfMyActivity.this,RoleOfMyProjectActivity.class);
				// Gson reads JSON numbers in a Map<String,Object> as Double, so "id" must arrive
				// as a JSON string for this cast to succeed.
				String project_id = (String) ((Map<String,Object>)parent.getItemAtPosition(position)).get("id");
				i.putExtra("pro_id", project_id);
				i.putExtra("uid", uid);
				startActivity(i);
			}
		});
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_index:
			finish();
			break;
		case R.id.img_refresh:
			// The refresh button spins the icon, empties the list at once and fetches page 1 after
			// a 3000 ms delay; setdata clears the animation when the page-1 reply arrives.
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                      this,R.anim.loading_animation );
			img_refresh.startAnimation(hyperspaceJumpAnimation);
			page = 1;
			loadDialog.show();
			mydata.clear();
			if (projectadapter != null) {
				projectadapter.notifyDataSetChanged();
			}
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getnetdata();
				}
			}, 3000);
			
			break;

		default:
			break;
		}
	}
	
	public void getnetdata()
	{
		// page and rows are read when the URL is built, so callers set page first.
		String url = "http://api.actorapp.example/Project/list?uid="+MyApplication.uid+ "&p=" + page+"&page_size="+rows;
		
		// 10001 must match the arg1 case handled in mhandler; other replies are ignored.
		RequestThreadGet request = new RequestThreadGet(ProjectOfMyActivity.this,mhandler,url,10001,loadDialog);
		request.excute();
	}
	Handler mhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				String result = (String) msg.obj;
				setdata(result);
				break;

			default:
				break;
			}
		}
	};
	
	public void setdata(String result)
	{
		
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		// Saves the previous page so that a failed later page can put it back.
		List<Map<String,Object>> lastdata = urldata;
		boolean loaded = false;
		// Empty by default, so after a failed page-1 reply the next pull-up stops with the toast.
		urldata = new ArrayList<Map<String,Object>>();
		if("0".equals(resultcode))
		{
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			
			// Items are read from "res" here, and error_code "0" is required; other replies change
			// neither the list nor the count.
			if (obj.get("res").isJsonArray())
			{
				loaded = true;
				JsonArray dataarry = obj.get("res").getAsJsonArray();
				Type  type = new TypeToken<List<Map<String,Object>>>(){}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(),type);
				mydata.addAll(urldata);
				// Page 1 gets a fresh adapter on mydata each time; later pages rely on that
				// adapter and only notify it.
				if (page == 1) {
					projectadapter = new ProjectListAdapter(ProjectOfMyActivity.this, null,mydata);
					ListView actualListView = lv_actor_default.getRefreshableView();
					registerForContextMenu(actualListView);
					actualListView.setAdapter(projectadapter);						
				}else {
					projectadapter.notifyDataSetChanged();
				}
				// Counts every project in mydata, not just this page: after pages of 10 and 4
				// items it shows 14.
				tv_totalcount.setText("您共有"+mydata.size()+"个有效项目，请选择要匹配的项目");
			}			
		}
		// A later page that failed to load is not counted, so pulling up asks for it again.
		if (!loaded && page > 1) {
			page = page - 1;
			urldata = lastdata;
		}
		// The refresh animation stops once page 1 has answered, whether or not it succeeded.
		if (page == 1) {
			img_refresh.clearAnimation();
		}
		// The dialog and the pull indicator close for every outcome.
		loadDialog.dismiss();
		lv_actor_default.onRefreshComplete();
	}
}
