/*
 * Lists projects matched to an actor, one page at a time, in a pull-to-refresh list. The actor id
 * comes from the "uid" intent extra. getnetdata builds the paged request, and the reply comes back
 * through mhandler to dealdata, which appends rows to mydata, the list the adapter reads. page,
 * urldata and mydata are shared between the refresh callbacks and dealdata: pulling down clears
 * mydata and resets page to 1, and pulling up advances page only when the last page came back
 * full. Tapping a row opens that project, and the actor icon opens a screen chosen by
 * MyApplication.type.
 */
package com.zenvitia.taactor.activity.match;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.adapter.MatchProjectListAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchActorProjectActivity extends Activity implements View.OnClickListener {
	ImageView img_refresh, img_actor;
	private PullToRefreshListView lv_agent_default;
	private MatchProjectListAdapter projectadapter;
	private static final String TAG = "MatchAcotrFragment";
	/**
	 * Accumulates every loaded page and is the same list handed to the adapter, so additions
	 * appear after notifyDataSetChanged.
	 */
	private List<Map<String, Object>> mydata;
	/**
	 * Holds only the most recently loaded page; its size decides whether another page may exist.
	 */
	private List<Map<String, Object>> urldata;
	/**
	 * Page number sent to the server, starting at 1; rows is the page size sent with it.
	 */
	private int page = 1;
	private int rows = 10;
	private String uid = "";
	Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_actor_layout);
		initwidget();
		getnetdata();
	}

	public void initwidget() {
		Intent i = getIntent();
		uid = i.getStringExtra("uid");
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		loadDialog.show();
		img_actor = (ImageView) findViewById(R.id.img_actor);
		img_actor.setOnClickListener(this);

		img_refresh = (ImageView) findViewById(R.id.img_refresh);
		img_refresh.setVisibility(View.GONE);

		mydata = new ArrayList<Map<String, Object>>();
		lv_agent_default = (PullToRefreshListView) findViewById(R.id.lv_agent_default);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenHeight = dm.heightPixels;

		// The list is made as tall as the screen minus DensityUtil.dip2px(this, 80) pixels.
		lv_agent_default.getLayoutParams().height = mScreenHeight - DensityUtil.dip2px(this, 80);
		lv_agent_default.setMode(PullToRefreshBase.Mode.BOTH);
		lv_agent_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clearing and notifying before the request empties the visible list at once, so
				// old rows are not shown while page 1 reloads.
				mydata.clear();
				if (projectadapter != null) {
					projectadapter.notifyDataSetChanged();
				}
				page = 1;
				getnetdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// A page shorter than rows means nothing follows it. With rows 10, a last page of
				// 7 items stops here with a toast and ends the refresh indicator, while a full
				// page of 10 requests page + 1. urldata is null before any reply has arrived.
				if (urldata == null || urldata.size() < rows) {
					Toast.makeText(MatchActorProjectActivity.this, "没有更多匹配的项目", Toast.LENGTH_SHORT).show();
					lv_agent_default.onRefreshComplete();
				} else {
					page++;
					getnetdata();
				}
			}
		});

		lv_agent_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row is a map parsed from list_data, so id and project_name are read from it
				// and passed as the extras the project screen takes.
				Map<String, Object> mapobj = (Map<String, Object>) parent.getItemAtPosition(position);
				String projectid = (String) mapobj.get("id");
				String project_name = (String) mapobj.get("project_name");
				Intent i = new Intent(MatchActorProjectActivity.this, ProjectNormalActivity.class);
				i.putExtra("proname", project_name);
				i.putExtra("proid", projectid);
				startActivity(i);
			}
		});

	}

	public void getnetdata() {
		// Results are ordered by match_rate descending. uid, page and rows are read at call time,
		// so page must already hold the wanted value.
		String url = "http://api.castingapp.example/Match/actor?actor_id=" + uid + "&page="
				+ page + "&page_size=" + rows + "&order=match_rate%20desc";
		RequestThreadGet request = new RequestThreadGet(
				MatchActorProjectActivity.this, mhandler, url, 10001, loadDialog);
		request.excute();

	}

	@SuppressWarnings("unchecked")
	public void dealdata(String result) {
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		// Keeps the previous page so it can be restored if this response fails.
		List<Map<String, Object>> lastdata = urldata;
		boolean loaded = false;
		// Reset before parsing, so a failed page-1 load leaves urldata empty and a later pull-up
		// reports no more items.
		urldata = new ArrayList<Map<String, Object>>();
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = (JsonObject) parser.parse(result)
					.getAsJsonObject();
			if (obj.get("list_data").isJsonArray()) {
				loaded = true;
				JsonArray dataarry = obj.get("list_data").getAsJsonArray();
				Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(
						dataarry.toString(), type);
				mydata.addAll(urldata);
				// Page 1 creates the adapter over mydata and attaches it to the inner ListView.
				// Later pages only notify, which relies on page 1 having loaded first.
				if (page == 1) {
					projectadapter = new MatchProjectListAdapter(this, null,
							mydata);
					ListView actualListView = lv_agent_default
							.getRefreshableView();
					registerForContextMenu(actualListView);
					actualListView.setAdapter(projectadapter);
				} else {
					projectadapter.notifyDataSetChanged();
				}
			}
		}
		// A later page that failed to load is not counted, so pulling up asks for it again.
		if (!loaded && page > 1) {
			page = page - 1;
			urldata = lastdata;
		}
		// The loading dialog and refresh indicator are closed on every path, whether parsing
		// succeeded or not.
		loadDialog.dismiss();
		lv_agent_default.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_actor:
			// Values 1, 2 and 3 each open a different self-centre screen. Any other value shows a
			// toast and opens the login screen.
			int mytype = MyApplication.type;
			if (mytype == 1) {
				Intent int1 = new Intent(MatchActorProjectActivity.this,
						ActorPersonalDetailsActivity.class);
				MatchActorProjectActivity.this.startActivity(int1);
			} else if (mytype == 2) {
				Intent int2 = new Intent(MatchActorProjectActivity.this,
						AgentSelfCenterActivity.class);
				MatchActorProjectActivity.this.startActivity(int2);
			} else if (mytype == 3) {
				Intent int3 = new Intent(MatchActorProjectActivity.this,
						ProjectSelfCenterInfo.class);
				MatchActorProjectActivity.this.startActivity(int3);
			} else {
				ToastUtil.show(this, "您还没登录，请先登录");
				Intent int4 = new Intent(MatchActorProjectActivity.this,
						NormalLoginActivity.class);
				MatchActorProjectActivity.this.startActivity(int4);
			}
			break;
		default:
			break;
		}
	}

	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with arg1 set to 10001 are handled; the response body is read from
			// msg.obj.
			switch (msg.arg1) {
			case 10001:
				String result = (String) msg.obj;
				dealdata(result);
				break;
			default:
				break;
			}
		}
	};
}
