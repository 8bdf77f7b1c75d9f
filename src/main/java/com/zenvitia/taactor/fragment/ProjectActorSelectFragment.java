/*
 * Shows a paged list of actors for one project, role and status, and lets the user comment on,
 * reject or notify the actors ticked in the adapter. The host calls settype to choose the project,
 * role, status and button bar, which resets to page 1 and issues a GET. RequestThreadGet posts the
 * JSON reply to mhandler with arg1 10001, and setdata either builds a new adapter for page 1 or
 * appends later pages. Pull-down reloads page 1, and pull-up asks for the next page only if the
 * last reply had rows. Each reject sends its own PUT, and every reply reloads page 1.
 */
package com.zenvitia.taactor.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.activity.project.ProjectActorSelectActivity;
import com.zenvitia.taactor.activity.project.ProjectResumeComActivity;
import com.zenvitia.taactor.adapter.ActorResumeListAdapter;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.myinterface.RequestThreadPut;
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
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 项目录用管理
 */
@SuppressLint("HandlerLeak")
public class ProjectActorSelectFragment extends Fragment {
	private static final String TAG = "ProjectActorSelectFragment";
	/**
	 * Shared with every request thread and dismissed again at the end of setdata.
	 */
	Dialog loadDialog;
	PullToRefreshListView lv_agent_default;
	/**
	 * Accumulates the rows of all pages loaded so far; each adapter is built over this same list.
	 */
	private List<Map<String, Object>> mydata;
	ActorResumeListAdapter acinfoadapter;//艺人列表头像
	private int type=0;
	/**
	 * 1-based page number, sent as the "p" query parameter.
	 */
	private int page=1;
	/**
	 * Holds only the rows of the most recent reply, and pull-up uses it to decide whether to ask
	 * for more.
	 */
	private List<Map<String, Object>> urldata;
	LinearLayout linear_del,linear_pingjia,ll_reject,ll_notify;
	private String pro_id;
	private String roleid="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.project_actor_manage, null,false);
		initwidget(view);
		return view;
	}

	public void initwidget(View view) {
		mydata = new ArrayList<Map<String, Object>>();
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(), "");
		linear_del=(LinearLayout) view.findViewById(R.id.linear_del);
		linear_pingjia=(LinearLayout) view.findViewById(R.id.linear_pingjia);
		linear_pingjia.setOnClickListener(new myonclick());
		lv_agent_default = (PullToRefreshListView) view.findViewById(R.id.lv_agent_default);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//得到屏幕大小
		// Sets the list height to the full screen height minus the pixel value DensityUtil.dp2px
		// returns for 140.
		final int mScreenHeight = dm.heightPixels-DensityUtil.dp2px(140);
		lv_agent_default.getLayoutParams().height =mScreenHeight;
		lv_agent_default.setMode(PullToRefreshBase.Mode.BOTH);
		lv_agent_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Empties the visible list before the reload, and page is reset to 1 so setdata
				// builds a fresh adapter.
				mydata.clear();
				if (acinfoadapter != null) {
					acinfoadapter.notifyDataSetChanged();
				}
				page=1;
				getdata(pro_id, roleid);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// For example, if page 2 came back with no rows, the next pull-up only shows the
				// toast and stops the spinner without sending a request.
				if (urldata == null || urldata.size()==0) {
					Toast.makeText(getActivity(), "没有更多匹配的项目",Toast.LENGTH_SHORT).show();
					lv_agent_default.onRefreshComplete();
				}else{
					page++;
					getdata(pro_id,roleid);
				}
			}
		});
		
		lv_agent_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
		ll_reject=(LinearLayout) view.findViewById(R.id.ll_reject);
		ll_reject.setOnClickListener(new myonclick());
		ll_notify=(LinearLayout) view.findViewById(R.id.ll_notify);
		ll_notify.setOnClickListener(new myonclick());
		
	}

	Handler mhandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			String result;
			super.handleMessage(msg);
			// Switches on arg1, not what: 10001 is the list GET reply and 10003 is a reject PUT
			// reply, each given as a JSON string in obj.
			switch (msg.arg1) {
			case 10001:
				result=(String)msg.obj;
				setdata(result);
				break;

			case 10003:
				String rep_con=(String)msg.obj;
				ToastUtil.show(getActivity(), JsonDealTool.getreponstate(rep_con,
						"message"));
				// After a reject the list restarts at page 1, so rejecting three actors causes
				// three reloads.
				mydata.clear();
				if (acinfoadapter != null) {
					acinfoadapter.notifyDataSetChanged();
				}
				page=1;
				getdata(pro_id, roleid);
				break;
			default:
				break;
			}
		}
	};
	
	class myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ArrayList<Integer> selids;
			// acinfoadapter stays null until the first page-1 reply with array data, so until then
			// every button only shows this toast.
			if (acinfoadapter == null) {
				ToastUtil.TextToast(getActivity(), "您还没有选择艺人", Toast.LENGTH_SHORT);
				return;
			}
			switch (v.getId()) {
			case R.id.linear_pingjia:
				selids=acinfoadapter.getselect();
				if (selids.size()>0) {
					Intent i =new Intent(getActivity(), ProjectResumeComActivity.class);
					i.putIntegerArrayListExtra("selids", selids);
					i.putExtra("roleid", roleid);
					i.putExtra("pro_id", pro_id);
					startActivity(i);
				} else if(selids.size()==0) {
					ToastUtil.TextToast(getActivity(), "您还没有选择艺人", Toast.LENGTH_SHORT);
				}
				// Clears the adapter's selection after this branch, whether or not an activity was
				// started.
				acinfoadapter.clearlist();
				break;
			case R.id.ll_reject:
				List<Integer> ids =acinfoadapter.getselect();
				if(ids.size()==0){
					ToastUtil.show(getActivity(), "请选择艺人");
				}else{
					// Sends one PUT request per selected id.
					for(Integer id : ids){
						rejectactor(id);
					}
				}
				acinfoadapter.clearlist();
				break;
			case R.id.ll_notify:
				ArrayList<Integer> selids1=acinfoadapter.getselect();
				//获取他选择的演员列表
				if (selids1.size()!=0) {
					//打开派发通告页面
					Intent i =new Intent(getActivity(), SendTongzhiActivity.class);
					i.putIntegerArrayListExtra("selids", selids1);
					i.putExtra("roleid", roleid);
					i.putExtra("type", "1");
					i.putExtra("project_id", pro_id);
					startActivity(i);
				} else {
					ToastUtil.TextToast(getActivity(), "您还没有选择艺人", Toast.LENGTH_SHORT);
				}
				acinfoadapter.clearlist();
				break;
			default:
				break;
			}
		}
	}
	/*
	 * 拒绝艺人
	 */
	public void rejectactor(int id){
		RequestParams params = new RequestParams();
		// Sends the id as a form body parameter.
		params.addBodyParameter("id", new StringBuilder(String.valueOf(id)).toString());
		String url = "http://api.castingapp.example/Audition/reject_audition";
		
		RequestThreadPut request = new RequestThreadPut(getActivity(),
				params, mhandler, url, 10003, loadDialog);
		request.excute();
	}
	
	/*
	 * 获取数据
	 */
	public void getdata(String projectid,String roleid ){
		// The status parameter carries type, and role_id is "" until settype supplies a role.
		String url= "http://api.castingapp.example/Audition/actors"+"?project_id="+projectid+"&status="+type+
				"&role_id="+roleid+"&p="+page;
		Log.v("ProjectActorSelectFragment", url);
		RequestThreadGet request =new RequestThreadGet(getActivity(), mhandler, url, 10001, loadDialog);
		request.excute();
	}
	
	/**
	 * Needs onCreateView to have run, since mydata and the button bars are created in initwidget.
	 * Mode 0, 1 or 5 shows linear_del, mode 3 shows linear_pingjia, and any other mode hides both.
	 */
	public void settype(String projectid,String myroleid,int status,int mode){
		pro_id=projectid;
		roleid=myroleid;
		type=status;
		page=1;
		mydata.clear();
		getdata(pro_id, roleid);
		if(mode==0||mode==1||mode==5)
		{
			linear_del.setVisibility(View.VISIBLE);
			linear_pingjia.setVisibility(View.INVISIBLE);
		}else if (mode==3){
			linear_del.setVisibility(View.INVISIBLE);
			linear_pingjia.setVisibility(View.VISIBLE);
		}else{
			linear_del.setVisibility(View.INVISIBLE);
			linear_pingjia.setVisibility(View.INVISIBLE);
		}
		
	}
	
	public void setdata(String result){
		// Requires the host to be a ProjectActorSelectActivity, otherwise the cast throws; the
		// null check covers a fragment that is no longer attached.
		ProjectActorSelectActivity proactivity=(ProjectActorSelectActivity)getActivity();
		Log.v("ProjectActorSelectFragment", result);
		if (proactivity != null) {
			proactivity.dismiss();
		}
		String resultcode=JsonDealTool.getreponstate(result, "error_code");
		// Reset to an empty list first, so a failed or non-array reply makes the next pull-up
		// report that there is no more data.
		urldata = new ArrayList<Map<String, Object>>();
		// Only error_code "0" with an array "data" changes the list; in every case the spinner and
		// the loading dialog are still stopped below.
		if ("0".equals(resultcode)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(result).getAsJsonObject();
			if (obj.get("data").isJsonArray()) {
				JsonArray dataarry = obj.get("data").getAsJsonArray();// 得到数组
				Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();
				urldata = JsonDealTool.fromJson(dataarry.toString(), type);
				if (mydata != null) {
					// Page 1 replaces the rows and installs a new adapter with flag "0", while
					// later pages append to mydata and notify the existing adapter.
					if (page == 1) {
						mydata.clear();
					}
					mydata.addAll(urldata);
					if (page == 1) {
						acinfoadapter = new ActorResumeListAdapter(
								getActivity(), mydata,"0");
						ListView actualListView = lv_agent_default
								.getRefreshableView();
						registerForContextMenu(actualListView);
						actualListView.setAdapter(acinfoadapter);
					} else {
						acinfoadapter.notifyDataSetChanged();
					}
				}
			}

		}
		if (lv_agent_default != null) {
			lv_agent_default.onRefreshComplete();
		}
		if (loadDialog != null)
			loadDialog.dismiss();
	}
	/**
	 * Rebuilds the adapter over the same mydata, with flag "1" when flag is true and "0"
	 * otherwise, and attaches it to the inner ListView.
	 */
	public void setadpater(Boolean flag){
		if (flag) {
			acinfoadapter = new ActorResumeListAdapter(getActivity(), mydata,
					"1");
			ListView actualListView = lv_agent_default.getRefreshableView();
			registerForContextMenu(actualListView);
			actualListView.setAdapter(acinfoadapter);
		} else {
			acinfoadapter = new ActorResumeListAdapter(getActivity(), mydata,
					"0");
			ListView actualListView = lv_agent_default.getRefreshableView();
			registerForContextMenu(actualListView);
			actualListView.setAdapter(acinfoadapter);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle  bundle  =  getArguments();
		// Reads the status as an int and the project id from the arguments; roleid stays "" until
		// settype is called.
		type = bundle.getInt("type");
		pro_id = bundle.getString("pro_id");
	}
}
