/*
 * Shows the signed-in user's projects that can be matched, in a pull-to-refresh list fetched ten
 * per page from the project list endpoint with filter=1. getnetdata sends a GET tagged 10001
 * through RequestThreadGet, mhandler routes the reply to setdata, and setdata appends the page to
 * mydata, builds or refreshes the adapter and closes the loading dialog and the refresh indicator.
 * Pull-down, pull-up and the refresh icon each reset or advance page and then call getnetdata, so
 * page, mydata and urldata are state shared between the listeners and the response path. Tapping a
 * row opens the matching screen for that project, and tapping the avatar opens a screen chosen by
 * the user type.
 */
package com.zenvitia.taactor.fragment.match;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.match.MatchProjectseacActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.adapter.ProjectListAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.DensityUtil;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.CircularImage;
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

public class MatchProjectFragment extends Fragment implements
		View.OnClickListener {
	private PullToRefreshListView lv_actor_default;
	private Dialog loadDialog;
	/**
	 * Every row loaded so far across pages; the adapter is built over this same list, so it is
	 * cleared or appended in place and then notified rather than replaced.
	 */
	private List<Map<String, Object>> mydata;
	/**
	 * Rows of the latest response only, replaced on each setdata call; it stays null until the
	 * first response, and pull-up uses its size to decide whether another page may exist.
	 */
	private List<Map<String, Object>> urldata; // url
	ProjectListAdapter projectadapter;
	/**
	 * 1-based page sent as p; pull-down and the refresh icon reset it to 1, and pull-up increments
	 * it.
	 */
	private int page = 1;
	private int rows = 10;
	TextView tv_totalcount;
	private CircularImage img_actor;
	private ImageView img_refresh;
	private static String TAG = "MatchProjectFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.match_project_1, null, false);
		initwidget(view);
		ImageLoaderUtil.loadbannerheadimg(MyApplication.headUrlCache, img_actor);
		// The first request starts at once; initwidget has already shown the dialog that setdata
		// dismisses.
		getnetdata();
		return view;
	}
	public void initwidget(View view) {
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(),"");
		loadDialog.show();
		img_actor = (CircularImage) view.findViewById(R.id.img_actor);
		img_actor.setOnClickListener(this);
		lv_actor_default = (PullToRefreshListView) view.findViewById(R.id.lv_agent_default);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenHeight = dm.heightPixels; // 获取屏幕高度
		lv_actor_default.getLayoutParams().height = mScreenHeight - DensityUtil.dp2px(130);
		tv_totalcount = (TextView) view.findViewById(R.id.tv_totalcount);
		// 默认的上拉和下拉刷新
		lv_actor_default.setMode(PullToRefreshBase.Mode.BOTH);
		mydata = new ArrayList<Map<String, Object>>();
		lv_actor_default
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						// Clearing and notifying first empties the visible list at once; page 1
						// then makes setdata build a fresh adapter.
						mydata.clear();
						if (projectadapter != null) {
							projectadapter.notifyDataSetChanged();
						}
						page = 1;
						getnetdata();
					}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// A page shorter than rows counts as the last: with rows 10, a reply of 7
						// items stops paging, while exactly 10 lets pull-up ask for page+1. A null
						// urldata (no reply yet) or an empty one (failed reply) also stops.
						if (urldata == null || urldata.size() < rows) {
							Toast.makeText(getActivity(), "没有更多匹配的项目",
									Toast.LENGTH_SHORT).show();
							// No request is sent on this branch, so the indicator must be closed
							// here.
							lv_actor_default.onRefreshComplete();
						} else {
							page = page + 1;
							getnetdata();
						}
					}
				});
		img_refresh = (ImageView) view.findViewById(R.id.img_refresh);
		img_refresh.setOnClickListener(this);
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent i = new Intent(getActivity(),MatchProjectseacActivity.class);
						// The row item is the response map for that project, and its "id" value is
						// cast to String and passed on as pro_id.
						String project_id = (String)((Map<String,Object>)(arg0.getItemAtPosition(arg2))).get("id");
						i.putExtra("pro_id",project_id);
						startActivity(i);
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_actor:
			// Types 1, 2 and 3 each open a different self-detail screen; any other value shows a
			// login prompt and opens the login screen.
			final int mytype = MyApplication.type;
			// 如果是演员
			if (mytype == 1) {
				Intent i = new Intent(getActivity(),ActorPersonalDetailsActivity.class);
				startActivity(i);
			} else if (mytype == 2) {
				Intent i = new Intent(getActivity(), AgentSelfCenterActivity.class);
				startActivity(i);
			} else if (mytype == 3) {
				Intent i = new Intent(getActivity(), ProjectSelfCenterInfo.class);
				startActivity(i);
			} else {
				ToastUtil.show(getActivity(), "您还没登录，请先登录");
				Intent i = new Intent(getActivity(), NormalLoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.img_refresh:
			// 动画
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.loading_animation);
			img_refresh.startAnimation(hyperspaceJumpAnimation);
			// The list is emptied and the dialog shown at once, but the request is only posted
			// 3000 ms later; the spinning animation is cleared in setdata only when the page-1
			// reply has a res array.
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

	public void getnetdata() {
		// Query carries the current uid, filter=1, the page number and rows as page_size.
		String url = "http://api.sample.example" + "/Project/list?uid="
				+ MyApplication.uid + "&filter=1" + "&p=" + page + "&page_size="
				+ rows;
		// 10001 is the tag mhandler matches in msg.arg1, so replies for any other tag are ignored.
		RequestThreadGet request = new RequestThreadGet(getActivity(), mhandler,
				url, 10001, loadDialog);
		request.excute();
	}

	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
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

	public void setdata(String result) {
		// Only error_code "0" parses the body; any other code skips to closing the dialog and
		// indicator, leaving mydata unchanged.
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG,result);
		// Reset before parsing so a failed or non-array reply leaves urldata empty, which makes
		// the next pull-up report no more projects.
		urldata = new ArrayList<Map<String, Object>>();
		// 接口正确时走一下代码
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			if (obj.get("res").isJsonArray()) {
				JsonArray dataarry = obj.get("res").getAsJsonArray();
				Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(), type);
				mydata.addAll(urldata);
				// Page 1 gets a new adapter over mydata attached to the inner ListView, registered
				// for context menus; later pages only notify the existing adapter.
				if (page == 1) {
					img_refresh.clearAnimation();
					projectadapter = new ProjectListAdapter(
							getActivity(), null,mydata);
					ListView actualListView = lv_actor_default
							.getRefreshableView();
					registerForContextMenu(actualListView);
					actualListView.setAdapter(projectadapter);
				} else {
					projectadapter.notifyDataSetChanged();
				}
				// The count is the total across all loaded pages, e.g. 20 after two full pages.
				if (mydata.size() != 0) {
					tv_totalcount.setVisibility(View.VISIBLE);
					tv_totalcount.setText("您共有" + mydata.size() + "个有效项目，请选择要匹配的项目");
				} else {
					tv_totalcount.setVisibility(View.GONE);
				}
			} else {
				// When res is not an array the text is refreshed with the current count, but its
				// visibility is left as it was.
				tv_totalcount.setText("您共有" + mydata.size() + "个有效项目，请选择要匹配的项目");
			}

		}

		// Reached on every path, so the dialog and the pull indicator are always closed after a
		// reply.
		loadDialog.dismiss();
		lv_actor_default.onRefreshComplete();
	}

}
