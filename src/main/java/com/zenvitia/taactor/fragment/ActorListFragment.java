/*
 * Shows actors from a remote API in a pull-to-refresh list, loading one page per request and
 * opening a detail screen when a row is tapped. The plain or search listing, the tag filter and
 * the 7- or 30-day lists each have a first-page method and a next-page method. Every request posts
 * its response to mhandler under code 10001, which passes it to setdata. On page 1, setdata binds
 * a new adapter; on later pages it appends to the shared list. operatetype remembers which kind of
 * query is active so that pulls repeat it, and onCreate must fill type and index_seach_con before
 * onCreateView uses them.
 */
package com.zenvitia.taactor.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.adapter.ActorInfoListAdapter;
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

public class ActorListFragment extends Fragment {


	/**
	 * Rows currently displayed; the adapter is built over this list, so later pages are added to
	 * it in place.
	 */
	private List<Map<String, Object>> mydata;
	ActorInfoListAdapter projectadapter;
	private PullToRefreshListView lv_actor_default;
	private Dialog loadDialog;
	private TextView tv_type;

	/**
	 * Empty for the plain or search listing, "filter" after filterdata, or "week"/"month" after
	 * gettuijian; the pull handlers branch on it.
	 */
	private String operatetype = "";

	/**
	 * Rows from the last parsed response: null before any response, and empty when the last
	 * response gave none, which pull-up treats as the end.
	 */
	private List<Map<String, Object>> urldata;
	/**
	 * One-based page number sent as the p parameter; each fresh query resets it to 1.
	 */
	private int page = 1;
	private int rows = 10;
	String sea_con = "";
	String index_seach_con="";
	
	/**
	 * Set to 1 after the search passed in the arguments has run, so recreating the view does not
	 * run it again.
	 */
	private int sea_index=0;
	/**
	 * Filter path segment built by filterdata and reused unchanged by getmorefilterdata for later
	 * pages.
	 */
	String filterparam;

	private String type;


	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.actorlist_fragment, null, false);
		initwidget(view);
		page = 1;
		sea_con = "";
		// A search passed in the arguments takes priority over the default listing, but only the
		// first time the view is created.
		if (!"".equals(index_seach_con)&&sea_index==0) {
			seachdata(index_seach_con);
			index_seach_con="";
			sea_index=1;
		} else {
			getnedata(sea_con);
		}
		
		return view;
	}

	public void initwidget(View view) {
		lv_actor_default = (PullToRefreshListView) view
				.findViewById(R.id.lv_actor_default);
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");

		mydata = new ArrayList<Map<String, Object>>();
		 lv_actor_default = (PullToRefreshListView) view
		 .findViewById(R.id.lv_actor_default);
		 lv_actor_default.setMode(PullToRefreshBase.Mode.BOTH);
		
		 lv_actor_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
		
		 @Override
		 public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
		 // Clears the list and redraws it before the request, so old rows disappear while the
		 // first page reloads.
		 mydata.clear();
		 if (projectadapter != null) {
		 projectadapter.notifyDataSetChanged();
		 }
		 page = 1;
		 if (operatetype.equals("")) {
		 getnedata(sea_con);
		 } else {
		 if("week".equals(operatetype)||"month".equals(operatetype)){
		 gettuijian(operatetype);
		 }else{
			 getmorefilterdata();
		 }
		 }
		 }
		
		 @Override
		 public void onPullUpToRefresh(
		 final PullToRefreshBase refreshView) {
		
		 // No response has been parsed yet, so there is nothing to page from; only the refresh
		 // spinner is stopped.
		 if (urldata == null) {
		 lv_actor_default.onRefreshComplete();
		 } else if (urldata.size() == 0) {
		
		 Toast.makeText(getActivity(), "没有更多的艺人", Toast.LENGTH_SHORT)
		 .show();
		 lv_actor_default.onRefreshComplete();
		
		 } else {
		 // The page is advanced before the request, so setdata sees page > 1 and appends instead
		 // of rebinding.
		 page++;
		 if (!operatetype.equals("")) {
		
		 if("week".equals(operatetype)||"month".equals(operatetype)){
			 getmoretuijian();
		 }else{
			 getmorefilterdata();
		 }
		
		 } else {
		 getnedata(sea_con);
		 }
		
		 }
		
		 }
		 });
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent i = new Intent(getActivity(), ActorDetailActivity.class);
				Map<String, Object> map = (Map<String, Object>) arg0
						.getItemAtPosition(arg2);
				String uid = (String) map.get("uid");
				i.putExtra("uid", uid);
				startActivity(i);
			}

		});

	}

	public void getnedata(String sea) {

		if (loadDialog != null) {
			loadDialog.show();
		}
		String s="";
		// Uses exponent ordering when type equals this label and hits ordering otherwise; the same
		// choice is repeated in seachdata, gettuijian and getmoretuijian.
		if("当前热度".equals(type)){
			s="/order/exponent";
		}else{
			s="/order/hits";
		}
		Log.v("MYTYPE", type);
		// sea is appended as given; callers pass sea_con, which seachdata has already URL-encoded.
		String url = "http://api.actorhub.example" + "/Artist/list"+s + "?p=" + page
				+ "&search="+ sea;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();

	}

	public void seachdata(String sea) {

		operatetype = "";
		try {
			// If encoding throws, sea_con keeps its earlier value.
			sea_con=URLEncoder.encode(sea,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A new list object here means setdata's page-1 branch builds a new adapter over it.
		mydata = new ArrayList<Map<String, Object>>();
		page = 1;
		loadDialog.show();
		String s="";
		if("当前热度".equals(type)){
			s="/order/exponent";
		}else{
			s="/order/hits";
		}
		
		String url = "http://api.actorhub.example" + "/Artist/list" +s+ "?p=" + page
				+ "&search=" + sea_con;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();
	}

	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 identifies the request, and every request in this class uses 10001, so all
			// responses reach setdata.
			switch (msg.arg1) {
			case 10001: {
				String result = (String) msg.obj;

				setdata(result);
				index_seach_con="";
				break;
			}

			default:
				break;
			}
		}

	};

	public void setdata(String result) {

		if (loadDialog != null) {
			loadDialog.dismiss();
		}
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		// Reset before parsing, so a response whose error_code is not "0" leaves an empty list and
		// the next pull-up reports no more actors.
		urldata = new ArrayList<Map<String, Object>>();
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = (JsonObject) parser.parse(result)
					.getAsJsonObject();
			// When data is not an array, no rows are added, but page 1 still binds an adapter over
			// the current list.
			if (obj.get("data").isJsonArray()) {

				JsonArray dataarry = obj.get("data").getAsJsonArray();

				java.lang.reflect.Type type = new TypeToken<List<Map<String, Object>>>() {
				}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(), type);
				if (mydata != null) {
					// Page 1 replaces the contents and binds a new adapter; later pages append and
					// notify the adapter that already exists.
					if (page == 1) {
						mydata.clear();
						mydata.addAll(urldata);
						projectadapter = new ActorInfoListAdapter(getActivity(),
								null, mydata);
						
						ListView actualListView = lv_actor_default.getRefreshableView();

						registerForContextMenu(actualListView);

						actualListView.setAdapter(projectadapter);

									} else {

						mydata.addAll(urldata);
						projectadapter.notifyDataSetChanged();
					}

				}
			} else {

				if (page == 1) {
					projectadapter = new ActorInfoListAdapter(getActivity(),
							null, mydata);
					ListView actualListView = lv_actor_default.getRefreshableView();

					registerForContextMenu(actualListView);

					actualListView.setAdapter(projectadapter);
				} else {
					projectadapter.notifyDataSetChanged();
				}

			}
		}
		// Runs for every response, including failures, so the pull spinner and loading dialog
		// always stop.
		lv_actor_default.onRefreshComplete();
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	public void filterdata(HashMap<String, String> map) {
		operatetype = "filter";
		String filtertype = "";
		if (loadDialog != null) {
			loadDialog.show();
		}
		mydata = new ArrayList<Map<String, Object>>();
		page = 1;
		// Each non-empty value is followed by a comma, e.g. user_type "a" and sex "m" give "a,m,";
		// substring(0, length) keeps the whole string, trailing comma included.
		if (!map.get("user_type").equals("")) {

			filtertype += map.get("user_type") + ",";
		}
		if (!map.get("star_grade").equals("")) {
			filtertype += map.get("star_grade") + ",";
		}
		if (!map.get("ages").equals("")) {
			filtertype += map.get("ages") + ",";
		}
		if (!map.get("height").equals("")) {
			filtertype += map.get("height") + ",";
		}
		if (!map.get("figure").equals("")) {
			filtertype += map.get("figure") + ",";
		}
		if (!map.get("national_looks").equals("")) {
			filtertype += map.get("national_looks") + ",";
		}
		if (!map.get("tags").equals("")) {
			filtertype += map.get("tags") + ",";
		}
		if (!map.get("sex").equals("")) {
			filtertype += map.get("sex") + ",";
		}
		if (!filtertype.equals("")) {
			filterparam=filtertype.substring(0, filtertype.length());
		}else{
			filterparam="";
		}
		
		// The joined filter values form a path segment, and the page is the only query parameter.
		String url = "http://api.actorhub.example" + "/Artist/list/tox/"
				+ filterparam + "?p="
				+ page;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();
	}
	/**
	 * Relies on filterparam from an earlier filterdata call and on the page already advanced by
	 * the caller.
	 */
	public void getmorefilterdata() {
		String url = "http://api.actorhub.example" + "/Artist/list/tox/"
				+ filterparam + "?p="
				+ page;
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();
	}

	/**
	 * "week" maps to the day/7 list and "month" to day/30; any other value clears operatetype and
	 * falls back to the ordered listing with no search.
	 */
	public void gettuijian(String tuitype) {
		operatetype = tuitype;
		mydata = new ArrayList<Map<String, Object>>();
		page = 1;
		String url="";
		if("week".equals(operatetype)){
			
			url="http://api.actorhub.example"+"/Artist/list/day/7?p=" + page;
			
		}else if("month".equals(operatetype)){
			
			url= "http://api.actorhub.example"+"/Artist/list/day/30?p=" + page;
			
		}else{
			operatetype="";
			String s="";
			if("当前热度".equals(type)){
				s="/order/exponent";
			}else{
				s="/order/hits";
			}
			url = "http://api.actorhub.example" + "/Artist/list"+ s+ "?p=" + page;
			
			
		}
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();
	}

	/**
	 * Unlike gettuijian, neither operatetype nor page is reset, so the next page of the current
	 * list is requested.
	 */
	public void getmoretuijian() {
		String url="";
		if("week".equals(operatetype)){
			
			url="http://api.actorhub.example"+"/Artist/list/day/7?p=" + page;
			
		}else if("month".equals(operatetype)){
			
			url= "http://api.actorhub.example"+"/Artist/list/day/30?p=" + page;
			
		}else{
			
			String s="";
			if("当前热度".equals(type)){
				s="/order/exponent";
			}else{
				s="/order/hits";
			}
			url = "http://api.actorhub.example" + "/Artist/list"+ s+ "?p=" + page;
			
			
		}
		RequestThreadGet request = new RequestThreadGet(getActivity(),
				mhandler, url, 10001, loadDialog);
		request.excute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		// Missing keys become "", so the later equals checks on type and index_seach_con see a
		// string rather than null.
		type = bundle.getString("type") == null ? "" : bundle
				.getString("type");
		index_seach_con = bundle.getString("index_seach_con") == null ? "" : bundle
				.getString("index_seach_con");
	}

}
