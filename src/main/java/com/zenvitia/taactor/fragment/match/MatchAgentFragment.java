/*
 * Shows the actors listed for the logged-in user in a plain ListView, loaded once with no paging,
 * and opens that actor's matched projects when a row is tapped. onCreateView builds the widgets,
 * shows the loading dialog, loads the avatar and sends one request. The reply reaches mhandler
 * under code 10001, and setdata parses its data array into a new adapter. The avatar routes to a
 * self-centre screen by MyApplication.type, as in the actor match page.
 */
package com.zenvitia.taactor.fragment.match;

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

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.match.MatchActorProjectActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.adapter.AgentMatchActorAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.ImageLoaderUtil;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.CircularImage;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchAgentFragment extends Fragment implements View.OnClickListener{
	/**
	 * 艺人页面管理界面
	 */
	private static final String TAG="MatchAgentFragment";
	private CircularImage img_actor;
	private ListView lv_actor_default;
	Dialog loadDialog;
	/**
	 * Replaced by each reply rather than appended to, since this list has no paging.
	 */
	List<Map<String, Object>> urldata;
	AgentMatchActorAdapter agentmatchadpater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.matchagent_layout, null,false);
		initwidget(view);
		//设置头像
		ImageLoaderUtil.loadbannerheadimg(MyApplication.headUrlCache, img_actor);
		getnetdata();
		return view;
	}

	public void initwidget(View view){
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");
		// Shown before the single request and dismissed at the end of setdata.
		loadDialog.show();
		lv_actor_default=(ListView) view.findViewById(R.id.lv_agent_default);
		img_actor=(CircularImage) view.findViewById(R.id.img_actor);
		img_actor.setOnClickListener(this);
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
		        // Each row map must hold uid as a String, which is passed on as the actor whose
		        // projects are shown.
		        String uid=(String) ((Map<String, Object>)arg0.getItemAtPosition(arg2)).get("uid");
				Intent i=new Intent(getActivity(),MatchActorProjectActivity.class);
				i.putExtra("uid", uid);
				startActivity(i);		
			}
		});
	}
	
	public void getnetdata(){
		// Only the uid is sent, so the whole list arrives in one reply and there is no refresh or
		// page handling.
		String url="http://api.castmatch.example/Broker/actors?uid="+MyApplication.uid;
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url, 10001, loadDialog);
		request.excute();		
	}
	
	Handler mhandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.arg1){
			case 10001:
				String result=(String) msg.obj;
				setdata(result);
				break;
			}
		}
	};
	
	public void setdata(String result){
		String  resultcode=JsonDealTool.getreponstate(result, "error_code");
        Log.v(TAG, result);		
        urldata=new ArrayList<Map<String,Object>>();
		if("0".equals(resultcode)){
			JsonParser parser=new JsonParser();
			JsonObject obj=parser.parse(result).getAsJsonObject();	
			// Unlike the match lists, this reply keeps its rows under data, not list_data.
			if(obj.get("data").isJsonArray()){
				JsonArray dataarry=obj.get("data").getAsJsonArray();
				Type type=new TypeToken<List<Map<String,Object>>>(){}.getType();
				urldata=JsonDealTool.fromJson(dataarry.toString(), type);
			    // A new adapter is set on each successful reply; on failure the previous adapter,
			    // if any, stays in place.
			    agentmatchadpater=new AgentMatchActorAdapter(getActivity(), urldata);
				lv_actor_default.setAdapter(agentmatchadpater);	
			}
		}
		// Runs whatever error_code was returned, so the dialog closes even when nothing was shown.
		loadDialog.dismiss();
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.img_actor:
			//跳转到个人中心的界面;
			int mytype=MyApplication.type;
			// Types 1, 2 and 3 open their self-centre screens; every other value is treated as a
			// guest, shown a toast and sent to login.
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
