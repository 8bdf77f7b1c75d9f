/*
 * Shows a paged, pull-to-refresh list of messages for the signed-in user, fetched over HTTP by
 * page number. onCreate lays out the list and requests page 1. Pulling down clears the accumulated
 * list and asks for page 1 again. Pulling up asks for the next page only while the last page came
 * back full. Each reply reaches mhandler, which passes it to setdata; setdata appends the page to
 * mydata, the list the adapter shows, and the listeners read page and urldata as setdata last left
 * them.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.adapter.NoticeAdapter;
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

public class Noticefy_Mes_Activity extends Activity implements OnClickListener{
	private String TAG = "ActorSelectListFragment";
	/**
	 * Items of the most recent reply; pull-up compares its size with rows to decide whether
	 * another page may exist.
	 */
	private List<Map<String,Object>> urldata;
	/**
	 * Every item loaded since the last refresh. The adapter is given this same list, so clearing
	 * or appending to it and then notifying the adapter changes what is shown.
	 */
	private List<Map<String,Object>> mydata;
	private LinearLayout linear_queding;
	private Dialog loadDialog;
	private PullToRefreshListView lv_actor_default;
	NoticeAdapter acinfoadapter;
	private List<Integer> selectids = new ArrayList<Integer>();
	private int page = 1;
	/**
	 * Not sent with the request; it only drives the pull-up check. A page of 10 items allows
	 * page+1, while a page of 7 ends paging with a toast.
	 */
	private int rows = 10;
	private String type = "";
	private String roleid = "";
	LinearLayout ll_back;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_mes_layout);
		initwidget();
		getnedata();
	}
	
	public void initwidget()
	{
		mydata = new ArrayList<Map<String,Object>>();
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		
		lv_actor_default = (PullToRefreshListView) findViewById(R.id.lv_agent_default);
		
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    int mScreenHeight = dm.heightPixels;   
		
        // Sizes the list to the screen height minus 50dp, converted to pixels by DensityUtil.
        lv_actor_default.getLayoutParams().height = mScreenHeight - DensityUtil.dip2px(this, 50);
		lv_actor_default.setMode(Mode.BOTH);
		
		lv_actor_default.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Notifying right after clearing empties the visible list before the new page 1
				// arrives.
				mydata.clear();
				if (acinfoadapter != null) {
					acinfoadapter.notifyDataSetChanged();
				}
				page = 1;
				getnedata();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// urldata is null before any reply has been handled, and nothing more is fetched
				// then.
				if (urldata == null || urldata.size()<rows) {
					Toast.makeText(Noticefy_Mes_Activity.this, "没有更多的通知", Toast.LENGTH_SHORT).show();
					// No request is started on this branch, so the refresh indicator has to be
					// closed here.
					lv_actor_default.onRefreshComplete();
				}else{
					page = page + 1;
					getnedata();
				}
			}
		});
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
	}
	
	public void getnedata()
	{
		if (loadDialog != null) {
			loadDialog.show();
		}
		
		
		// page is read when the URL is built, so the listeners set it before calling.
		String url = "http://api.actorapp.example/Message/list?uid="+MyApplication.uid+ "&p=" + page;
		
		// 10001 is the value mhandler matches in msg.arg1; replies with any other arg1 are
		// dropped.
		RequestThreadGet request = new RequestThreadGet(Noticefy_Mes_Activity.this,mhandler,url,10001,loadDialog);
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
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		// Keeps the previous page so that a failed later page can restore it below.
		List<Map<String,Object>> lastdata = urldata;
		boolean loaded = false;
		// Starting empty means a failed page-1 reply leaves a size of 0, so the next pull-up
		// reports no more items instead of fetching page 2.
		urldata = new ArrayList<Map<String,Object>>();
		
		// Only error_code "0" with a JSON array under "data" counts as loaded; anything else
		// leaves mydata unchanged.
		if("0".equals(resultcode))
		{
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			
			if (obj.get("data").isJsonArray())
			{
				loaded = true;
				JsonArray dataarry = obj.get("data").getAsJsonArray();
				Type  type = new TypeToken<List<Map<String,Object>>>(){}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(),type);
				if (mydata!=null) {
					mydata.addAll(urldata);
					// A page-1 reply builds a new adapter over mydata and registers the inner
					// ListView for context menus. Later pages only notify the adapter, which must
					// already exist from an earlier page 1.
					if (page == 1) {
						acinfoadapter = new NoticeAdapter(Noticefy_Mes_Activity.this, mydata);
						ListView actualListView = lv_actor_default.getRefreshableView();
						registerForContextMenu(actualListView);
						actualListView.setAdapter(acinfoadapter);						
					}else {
						acinfoadapter.notifyDataSetChanged();
					}
				}	
			}	
		}
		// A later page that failed to load is not counted, so pulling up asks for it again.
		if (!loaded && page > 1) {
			page = page - 1;
			urldata = lastdata;
		}
		// Ends the pull indicator on success and on failure alike.
		lv_actor_default.onRefreshComplete();	
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}
}
