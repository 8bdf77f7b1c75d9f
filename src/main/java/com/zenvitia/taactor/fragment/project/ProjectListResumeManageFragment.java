/*
 * Loads pages of the owner's projects that received resumes and shows them in a pull-to-refresh
 * list, expecting ten rows a page. getnetdata builds the request from the current page and tab
 * type, the request posts its result back through mhandler with arg1 10001, and setdata appends
 * the parsed rows to mydata. Page 1 creates a new adapter over mydata, and later pages only notify
 * it. Pulling down clears mydata and restarts at page 1. Pulling up asks for the next page only if
 * the last reply held a full page.
 */
package com.zenvitia.taactor.fragment.project;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.project.ProjectActorSelectActivity;
import com.zenvitia.taactor.adapter.ProjectResumeAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.JsonDealTool;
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

/**
 * 项目方简历管理：收到简历的本人项目（"全部" / "待处理" 两页），点击进入该项目的演员简历筛选页。
 */
public class ProjectListResumeManageFragment extends Fragment {
	private PullToRefreshListView lv_actor_default;
	private Dialog loadDialog;
	private List<Map<String, Object>> mydata;
	/**
	 * Holds only the rows of the most recent reply. Its size decides whether pulling up may load
	 * another page.
	 */
	private List<Map<String, Object>> urldata;
	ProjectResumeAdapter projectadapter;
	/**
	 * Must be 1 for a fresh load, because setdata builds the adapter only when page is 1.
	 */
	private int page = 1;
	private int rows = 10;
	private String type;
	private static final String TAG = "ProjectListResumeManageFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The fragment needs arguments; without them bundle is null and this line throws. A type
		// of "待处理" narrows the request to pending resumes.
		type = bundle.getString("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newprojectlist, null, false);
		initwidget(view);
		page = 1;
		getnetdata();
		return view;
	}

	public void initwidget(View view) {
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");
		mydata = new ArrayList<Map<String, Object>>();
		urldata = new ArrayList<Map<String, Object>>();
		lv_actor_default = (PullToRefreshListView) view.findViewById(R.id.lv_actor_default);
		// 默认的上拉和下拉刷新
		lv_actor_default.setMode(PullToRefreshBase.Mode.BOTH);
		lv_actor_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						// Clearing before the request keeps rows from being added twice, and
						// notifying at once empties the screen while the new page loads.
						mydata.clear();
						if (projectadapter != null)
							projectadapter.notifyDataSetChanged();
						page = 1; // 下拉刷新重置页码
						getnetdata();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// For example, a reply of 7 rows against rows = 10 stops paging. A reply
						// of exactly 10 allows one more request, and if that comes back empty,
						// urldata ends up empty and the next pull stops.
						if (urldata.size() < rows) {
							Toast.makeText(getActivity(), "没有更多的项目",
									Toast.LENGTH_SHORT).show();
							lv_actor_default.onRefreshComplete();
						} else {
							page = page + 1;
							getnetdata();
						}
					}
				});
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// 进入该项目的简历筛选（待处理/已查看/试镜通知…）
						Map<String, Object> mapobj = (Map<String, Object>) arg0.getItemAtPosition(arg2);
						Intent i = new Intent(getActivity(), ProjectActorSelectActivity.class);
						// The row's "id" is cast to String, so this works only if the id arrives
						// as text.
						i.putExtra("pro_id", (String) mapobj.get("id"));
						startActivity(i);
					}
				});
	}

	/**
	 * 演员简历的审核：获取收到简历的本人项目；"待处理"页只取有待处理（status=1）简历的项目
	 */
	public void getnetdata() {
		if (loadDialog != null)
			loadDialog.show();
		// The status=1 filter is added only for the "待处理" tab, and page numbers start at 1.
		String url = "http://api.sample.example" + "/Project/receive_audition?uid="
				+ MyApplication.uid + ("待处理".equals(type) ? "&status=1" : "")
				+ "&p=" + page;
		Log.v(TAG, url);
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();
	}

	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only 10001, the code getnetdata passes to RequestThreadGet, is handled; any other
			// arg1 is ignored.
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
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		// Reset before parsing so that a failed or non-array reply leaves it empty. An empty
		// urldata also makes the next pull-up report that no more projects exist.
		urldata = new ArrayList<Map<String, Object>>();
		// 接口正确时走以下代码
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			// Rows are appended only when data is an array. Otherwise this page adds nothing, but
			// the adapter step below still runs.
			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();
				Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(), type);
				mydata.addAll(urldata);
			}
			// On page 1 a new adapter is built over the same mydata list and set on the inner
			// ListView. Later pages only notify the adapter made for page 1.
			if (page == 1) {
				projectadapter = new ProjectResumeAdapter(getActivity(), null, mydata);
				ListView actualListView = lv_actor_default.getRefreshableView();
				actualListView.setAdapter(projectadapter);
			} else {
				projectadapter.notifyDataSetChanged();
			}
		}
		// Runs for every reply, success or not, so the pull indicator and the loading dialog
		// always close.
		lv_actor_default.onRefreshComplete();
		if (loadDialog != null)
			loadDialog.dismiss();
	}
}
