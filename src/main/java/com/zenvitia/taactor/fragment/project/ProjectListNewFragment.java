/*
 * Lists projects in a pull-to-refresh list in three modes that share page, mydata and urldata:
 * plain listing ordered by creation time or by hits, keyword search, and category filtering. The
 * type argument picks the ordering and what a row tap opens, and an index_seach_con argument makes
 * the first view start with a search. getnedata, seachdata, filterdata and getmorefilterdata each
 * build a URL and send a GET tagged 10001 through RequestThreadGet; mhandler hands each reply to
 * setdata, which appends the data array to mydata and creates or notifies the adapter. operatetype
 * records whether pull gestures continue the filter or the listing/search.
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

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.project.ProjectActorSelectActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.adapter.ProjectListAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectListNewFragment extends Fragment {
	/**
	 * Comma-joined key,value pairs built by filterdata and reused by getmorefilterdata for later
	 * pages.
	 */
	String filterparam;
	private PullToRefreshListView lv_actor_default;
	private Dialog loadDialog;
	private List<Map<String, Object>> mydata;
	/**
	 * Items of the latest reply only; pull-up treats null or empty as the end of the list.
	 */
	private List<Map<String, Object>> urldata; // url
	ProjectListAdapter projectadapter;
	private int page = 1;
	private int rows = 10;
	/**
	 * URL-encoded search term sent as search=; empty means no search, and onCreateView clears it
	 * on each view creation.
	 */
	String sea_con = "";
	String index_seach_con = "";
	/**
	 * Set to 1 once the argument search has run, so a recreated view falls back to getnedata
	 * instead of repeating it.
	 */
	private int sea_index = 0;
	/**
	 * "filter" routes pull gestures to getmorefilterdata; any other value, including the empty
	 * string seachdata sets, routes them to getnedata.
	 */
	String operatetype = "";

	/**
	 * Read from the arguments; "最新项目" selects /order/create_time and any other value /order/hits,
	 * while "jianli" changes what a row tap opens.
	 */
	private String type;
	private static final String TAG = "ProjectListNewFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newprojectlist, null, false);
		initwidget(view);
		page = 1;
		sea_con = "";
		// The search term from the arguments runs once and is then cleared; otherwise the plain
		// listing loads.
		if(!"".equals(index_seach_con)&&sea_index==0){
			
			seachdata(index_seach_con);
			index_seach_con="";
			sea_index = 1;
			
		}else{

			getnedata();
		}
	
		return view;
	}

	public void initwidget(View view) {
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(),"");
		mydata = new ArrayList<Map<String, Object>>();
		lv_actor_default = (PullToRefreshListView) view.findViewById(R.id.lv_actor_default);
		// 默认的上拉和下拉刷新
		lv_actor_default.setMode(PullToRefreshBase.Mode.BOTH);
		lv_actor_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						mydata.clear();
						if (projectadapter != null) {
							projectadapter.notifyDataSetChanged();
						}
						page = 1;  //这里下拉刷新要重置页码
						if (!operatetype.equals("filter")) {
							
							getnedata();
						} else {
						
							getmorefilterdata();
						}

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Only a missing or empty last reply stops paging, so any non-empty page
						// lets pull-up ask for the next, e.g. a page of 4 items still leads to a
						// request for page+1.
						if (urldata == null || urldata.size() == 0) {
							Toast.makeText(getActivity(), "没有更多的项目",
									Toast.LENGTH_SHORT).show();
							lv_actor_default.onRefreshComplete();

						} else {
							page = page + 1;
							if (!operatetype.equals("filter")) {
							
								getnedata();
							} else {
							
								getmorefilterdata();
							}
						}
					}
				});
		final List<Map<String, Object>> dlist = new ArrayList<Map<String, Object>>();
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// For "jianli" the selection screen opens with no extras; otherwise the
						// row's id and project_name are passed as proid and proname.
						if("jianli".equals(type)){
							Intent i = new Intent(getActivity(),ProjectActorSelectActivity.class);
							startActivity(i);
						}else{
							Map<String,Object> mapobj = (Map<String, Object>) arg0.getItemAtPosition(arg2);
							String  projectid = (String) mapobj.get("id");
							String project_name = (String) mapobj.get("project_name");
							Intent i = new Intent(getActivity(),ProjectNormalActivity.class);
							i.putExtra("proname",project_name);
							i.putExtra("proid", projectid);
							startActivity(i);
						}
					
					}
				});

	}

	public void getnedata() {
		if(loadDialog!=null)
			loadDialog.show();
		// The ordering segment follows type, and the current page and sea_con are appended as p
		// and search.
		String url = "http://api.sample.example" + "/Project/project_list"+("最新项目".equals(type)?"/order/create_time":"/order/hits")+"?p="
				+ page + "&search=" + sea_con;
		Log.v("ProjectListNewFragment", url);
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001,loadDialog);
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
		// Closed here and again at the end, so every reply, good or not, hides the dialog.
		if(loadDialog!=null)
			loadDialog.dismiss();

		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		urldata = new ArrayList<Map<String, Object>>();
		// 接口正确时走一下代码
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();
				Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(), type);
			
				// Page 1 attaches a new adapter over mydata to the inner ListView; later pages
				// only notify the existing one.
				if (mydata != null) {
					mydata.addAll(urldata);
					if (page == 1) {
						projectadapter = new ProjectListAdapter(
								getActivity(), null,mydata);
						ListView actualListView = lv_actor_default
								.getRefreshableView();
						registerForContextMenu(actualListView);
						actualListView.setAdapter(projectadapter);
					} else {
						projectadapter.notifyDataSetChanged();
					}
				}
			} else {
				// With no data array, page 1 still attaches an adapter over the current mydata,
				// which is empty after a pull-down, filter or search, so the list shows nothing.
				if (page == 1) {
					projectadapter = new ProjectListAdapter(
							getActivity(), null,mydata);
					ListView actualListView = lv_actor_default
							.getRefreshableView();
					registerForContextMenu(actualListView);
					actualListView.setAdapter(projectadapter);
				} else {
					projectadapter.notifyDataSetChanged();

				}
			}
		}
		// Called on every path so the pull indicator never stays open.
		lv_actor_default.onRefreshComplete();
		if(loadDialog!=null)
			loadDialog.dismiss();
	}

	// 筛选数据的方法
	public void filterdata(HashMap<String, String> map) {
		// Marks filter mode so later pull gestures page through the same filter.
		operatetype = "filter";
		String filtertype = "";
		if(loadDialog!=null)
			loadDialog.show();
		// A new list replaces mydata, so the shown adapter keeps the old rows until the page-1
		// reply builds an adapter over the new list.
		mydata = new ArrayList<Map<String, Object>>();
		page = 1;
		// All three keys must be present, since a missing key makes get return null and the equals
		// call throw.
		if (!map.get("project_category").equals("")) {
			filtertype = filtertype + "," + "project_category" + ","
					+ map.get("project_category");
		}
		if (!map.get("project_type").equals("")) {
			filtertype = filtertype + "," + "project_type" + ","
					+ map.get("project_type");
		}

		if (!map.get("time_theme_type").equals("")) {
			filtertype = filtertype + "," + "time_theme_type" + ","
					+ map.get("time_theme_type");
		}
		if(!filtertype.equals("")){
			// Drops the leading comma, e.g. ",project_category,A,time_theme_type,B" becomes
			// "project_category,A,time_theme_type,B".
			filterparam = filtertype.substring(1,filtertype.length());
		}else{
			filterparam = "";
		}

		String url = "http://api.sample.example" + "/Project/project_list/tox/"
				+ filterparam + "?p=" + page;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001,loadDialog);
		request.excute();

	}

	// 上拉加载时筛选
	public void getmorefilterdata() {
		// Depends on filterparam from an earlier filterdata call and, unlike filterdata, does not
		// show the dialog.
		String url = "http://api.sample.example" + "/Project/project_list/tox/"
				+ filterparam + "?p=" + page;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001,loadDialog);
		request.excute();

	}

	// 搜索数据的方法
	public void seachdata(String sea) {

		// Leaves filter mode so pull gestures go back to getnedata, which sends the same search
		// term.
		operatetype = "";
		try {
			sea_con = URLEncoder.encode(sea, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On this exception sea_con keeps its previous value.
			e.printStackTrace();
		}
		mydata = new ArrayList<Map<String, Object>>();
		page = 1;
		// Shown without a null check, so this must run after initwidget has created the dialog, as
		// onCreateView ensures.
		loadDialog.show();
		String url = "http://api.sample.example" + "/Project/project_list"+("最新项目".equals(type)?"/order/create_time":"/order/hits")+"?p="
				+ page + "&search=" + sea_con;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001,loadDialog);
		request.excute();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be given arguments; a null bundle makes the getString call throw.
		Bundle bundle = getArguments();
		type = bundle.getString("type");
		// A missing search term becomes "", which onCreateView treats as no initial search.
		index_seach_con = bundle.getString("index_seach_con")==null?"":bundle.getString("index_seach_con");
	}
}
