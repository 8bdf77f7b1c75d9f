/*
 * Lists the projects matched to the logged-in actor, sorted by match rate, as a paged
 * pull-to-refresh list, and opens a project when its row is tapped. onCreateView builds the
 * widgets, shows the loading dialog, loads the avatar and requests page 1. getnetdata sends the
 * request, and its reply reaches mhandler under code 10001 and is passed to dealdata, which
 * appends the rows to mydata. page, mydata and urldata (the last page only) are shared with the
 * refresh listeners. Tapping the avatar opens a screen chosen by MyApplication.type.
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
import android.widget.AdapterView;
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

public class MatchAcotrFragment extends Fragment implements View.OnClickListener{
	/**
	 * 艺人页面管理界面
	 */
	private static final String TAG="MatchAcotrFragment";
	private CircularImage img_actor;
	private PullToRefreshListView lv_agent_default;
	Dialog loadDialog;
	private MatchProjectListAdapter projectadapter;
	private List<Map<String,Object>>mydata;
	private List<Map<String,Object>>urldata;
	private int page=1;
	private int rows=10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.match_actor_layout, null,false);
		initwidget(view);
		//设置头像
		ImageLoaderUtil.loadbannerheadimg(MyApplication.headUrlCache, img_actor);
		getnetdata();
		return view;
	}

	/**
	 * Only arg1 10001, the code used in getnetdata, reaches dealdata; other codes are dropped.
	 */
	Handler mhandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.arg1){
			case 10001:
				String result=(String) msg.obj;
				dealdata(result);
				break;
			}
		}
	};
	
	public void initwidget(View view){
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");
		// The dialog is shown before the first request and dismissed at the end of dealdata.
		loadDialog.show();
		img_actor=(CircularImage) view.findViewById(R.id.img_actor);
		img_actor.setOnClickListener(this);
		mydata=new ArrayList<Map<String,Object>>();
		lv_agent_default=(PullToRefreshListView) view.findViewById(R.id.lv_agent_default);
		DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
		// 150 dp is left for the header area above the list; on a 1920 px screen where dp2px(150)
		// gives 450, the list is 1470 px tall.
		lv_agent_default.getLayoutParams().height=mScreenHeight-DensityUtil.dp2px(150);
		lv_agent_default.setMode(PullToRefreshBase.Mode.BOTH);
		lv_agent_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {				
				// Clearing mydata and resetting page to 1 makes dealdata build a new adapter for
				// the reply.
				mydata.clear();
				if(projectadapter!=null){
					projectadapter.notifyDataSetChanged();
				}
				page=1;
				getnetdata();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// If no reply has arrived yet, the refresh simply ends without a toast.
				if(urldata==null){
					lv_agent_default.onRefreshComplete();
				}else if(urldata.size()<rows){
					Toast.makeText(getActivity(), "没有更多匹配的项目", Toast.LENGTH_SHORT).show();
					lv_agent_default.onRefreshComplete();
				}else{
					page++;
					getnetdata();
				}				
			}
		});
	    lv_agent_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Map<String,Object>mapobj=(Map<String, Object>) arg0.getItemAtPosition(arg2);
				// The id and project_name values must be Strings in the row map, or the casts
				// throw ClassCastException.
				String projectid=(String) mapobj.get("id");
				String project_name=(String) mapobj.get("project_name");
				Intent i=new Intent(getActivity(),ProjectNormalActivity.class);
				i.putExtra("proname", project_name);
				i.putExtra("proid", projectid);
				startActivity(i);		
			}
		});
	}
	
	public void getnetdata(){
		// The actor is always the logged-in uid from MyApplication, and the order is fixed to
		// match_rate descending.
		String url="http://api.castmatch.example/Match/actor?actor_id="+MyApplication.uid+"&page="+page+"&page_size="+rows+"&order=match_rate%20desc";
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url, 10001, loadDialog);
		request.excute();		
	}
	
	public void dealdata(String result){
		String resultcode=JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		// urldata is reset first, so a failed reply leaves it empty and the next pull-up stops at
		// the no-more toast.
		urldata=new ArrayList<Map<String,Object>>();
		if("0".equals(resultcode)){
			JsonParser parser=new JsonParser();
			JsonObject obj=parser.parse(result).getAsJsonObject();	
			if(obj.get("list_data").isJsonArray()){
				JsonArray dataarry=obj.get("list_data").getAsJsonArray();
				Type type=new TypeToken<List<Map<String,Object>>>(){}.getType();
				urldata=JsonDealTool.fromJson(dataarry.toString(), type);
				mydata.addAll(urldata);
				// Page 1 builds the adapter over mydata itself, so for later pages
				// notifyDataSetChanged is enough to show the appended rows.
				if(page==1){
					projectadapter=new MatchProjectListAdapter(getActivity(),null,mydata);
					ListView actualListView=lv_agent_default.getRefreshableView();
					registerForContextMenu(actualListView);
					actualListView.setAdapter(projectadapter);
				}else{
					projectadapter.notifyDataSetChanged();
				}
			}
		}
		// Reached on success and on error alike, so both the dialog and the pull indicator are
		// always cleared.
		loadDialog.dismiss();
		lv_agent_default.onRefreshComplete();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.img_actor:
			//跳转到个人中心的界面;
			int mytype=MyApplication.type;
			// Types 1, 2 and 3 each open their own self-centre screen; any other value, 0
			// included, is treated as a guest and sent to login.
			if(mytype==1){
				//艺人
				Intent i=new Intent(getActivity(),ActorPersonalDetailsActivity.class);
				startActivity(i);
			}else if(mytype==2){
				//经纪人
				Intent i=new Intent(getActivity(),AgentSelfCenterActivity.class);
				startActivity(i);			
			}else if(mytype==3){
				//项目方
				Intent i=new Intent(getActivity(),ProjectSelfCenterInfo.class);
				startActivity(i);					
			}else{
				//游客
				ToastUtil.show(getActivity(), "您还没登录，请先登录");
				Intent i=new Intent(getActivity(),NormalLoginActivity.class);
				startActivity(i);
			}
			break;
		}
	}
}
