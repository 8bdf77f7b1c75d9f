/*
 * Shows the actors matched to one role as a paged pull-to-refresh list, lets the user tick several
 * of them and sends the chosen ids to SendTongzhiActivity. onCreate reads type and pro_id from the
 * arguments, and onCreateView builds the widgets and requests the first page. getnedata sends a
 * GET whose reply reaches mhandler under code 10001, and setdata then appends the parsed rows to
 * mydata. The fields page, mydata and urldata (the last page only) are shared by the refresh
 * listeners, settype/setnewrole and setadpater, which reset paging or rebuild the adapter over the
 * same list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.adapter.ActorSelectListAdapter;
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

public class ActorSelectListFragment extends Fragment {
	private String TAG="ActorSelectListFragment";
	private PullToRefreshListView lv_actor_default;
	private List<Map<String,Object>>mydata;	
	private Dialog loadDialog;
	private LinearLayout linear_queding;
	private List<Integer>selectids=new ArrayList<Integer>();
	/**
	 * Static, so every instance of this fragment shares one adapter, and whichever instance builds
	 * an adapter last replaces it for all of them.
	 */
	static ActorSelectListAdapter acinfoadapter;
	/**
	 * Holds only the rows of the most recent response, never the whole list; pull-up reads its
	 * size to decide whether another page exists.
	 */
	private List<Map<String,Object>>urldata;
	private int page=1;
	private int rows=10;
	private String type="";
	private String roleid="";
	private String pro_id="";
	@Override	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.match_project2_fragment, null,false);
		initwidget(view);	
		// roleid stays empty until settype or setnewrole sets it, so the first request is sent
		// with an empty role_id.
		getnedata(roleid);
		return view;
	}

    /**
     * Only arg1 10001, the code passed to RequestThreadGet in getnedata, is handled; any other
     * code is ignored.
     */
    Handler mhandler=new Handler(){
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				String result=(String) msg.obj;
				setdata(result);
				break;
			default:
				break;
			}
		}
	};	
	public void initwidget(View view){
		loadDialog = MyLoadDialog.createLoadingDialog(getActivity(),""); 
		mydata=new ArrayList<Map<String,Object>>();
		lv_actor_default=(PullToRefreshListView) view.findViewById(R.id.lv_agent_default);
		//设置高度
		DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
		// The list fills the screen minus 80 dp; for example, on a 1920 px screen where dp2px(80)
		// gives 240, the list is 1680 px tall.
		lv_actor_default.getLayoutParams().height=mScreenHeight-DensityUtil.dp2px(80);
		lv_actor_default.setMode(PullToRefreshBase.Mode.BOTH);
		lv_actor_default.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			   // The list is cleared and page reset to 1 so that setdata builds a fresh adapter
			   // instead of appending to the old rows.
			   mydata.clear();
			   if(acinfoadapter!=null) acinfoadapter.notifyDataSetChanged();
			   page=1;
			   getnedata(roleid);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// A page shorter than rows (10) is taken as the last one; if 7 rows came back,
				// pulling up only shows the toast. If no reply has arrived yet, urldata is null
				// and the same branch runs.
				if(urldata==null||urldata.size()<rows){
					Toast.makeText(getActivity(), "没有更多匹配的项目", Toast.LENGTH_SHORT).show();
					lv_actor_default.onRefreshComplete();
				}else{
					page++;
					getnedata(roleid);
				}
			}
		});
		linear_queding=(LinearLayout) view.findViewById(R.id.linear_queding);
		linear_queding.setVisibility(View.GONE);	
		linear_queding.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {			
				// The selection is copied before clearselect runs below, so the list put into the
				// intent keeps the chosen ids.
				ArrayList<Integer>listint=new ArrayList<Integer>(acinfoadapter.getselect());	
				if(listint.size()!=0){
					Intent i=new Intent(getActivity(),SendTongzhiActivity.class);
					i.putIntegerArrayListExtra("selids", listint);
					i.putExtra("roleid", roleid);
					i.putExtra("project_id", pro_id);
					i.putExtra("type", "0");
					startActivity(i);	
					acinfoadapter.clearselect();
				}else{
					ToastUtil.TextToast(getActivity(), "您还没有选择艺人",Toast.LENGTH_SHORT);
				}
			}
		});
		lv_actor_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent i=new Intent(getActivity(),ActorDetailActivity.class);
		        // Each row map must hold uid as a String; any other value type throws
		        // ClassCastException here.
		        String uid=(String) ((Map<String, Object>)arg0.getItemAtPosition(arg2)).get("uid");
		        i.putExtra("uid", uid);
				startActivity(i);		
			}
		});		
	}
	
	public void getnedata(final String roleid){	
		String s="";
		// The sort order depends on the type argument: an exact match of that label sorts by
		// match_rate, and every other value, including the empty default, sorts by invite_num.
		if("试镜数优先".equals(type)){
			s="match_rate%20DESC";
		}else{
			s="invite_num%20DESC";
		}
		// The parameter roleid is used here, not the field, although every caller in this class
		// passes the field.
		String url="http://api.castmatch.example/Match/project?role_id="+roleid+"&page="+page+"&page_size="+rows+"&order="+s;				
		RequestThreadGet request=new RequestThreadGet(getActivity(), mhandler, url,10001, loadDialog);
		request.excute();		
	}
	
	
	public void setdata(String result){	
		if(loadDialog != null) loadDialog.dismiss();
        String  resultcode=JsonDealTool.getreponstate(result, "error_code");
        Log.v(TAG, result);
        // urldata is reset before parsing, so after a failed or non-array reply it is empty and
        // the next pull-up reports that there is nothing more.
        urldata=new ArrayList<Map<String,Object>>();
		if("0".equals(resultcode)){
			JsonParser parser=new JsonParser();
			JsonObject obj=parser.parse(result).getAsJsonObject();	
			if(obj.get("list_data").isJsonArray()){
				JsonArray dataarry=obj.get("list_data").getAsJsonArray();
				Type type=new TypeToken<List<Map<String,Object>>>(){}.getType();
				urldata=JsonDealTool.fromJson(dataarry.toString(), type);
				if(mydata!=null){
					mydata.addAll(urldata);	
					// On page 1 a new adapter is built over mydata itself, so later pages only
					// need notifyDataSetChanged after addAll.
					if(page==1){
				       acinfoadapter=new ActorSelectListAdapter(getActivity(), mydata,"0");
				       acinfoadapter.clearselect();
				       ListView actualListView=lv_actor_default.getRefreshableView();
				       registerForContextMenu(actualListView);
				       actualListView.setAdapter(acinfoadapter);
					}else{
						acinfoadapter.notifyDataSetChanged();
					}
				}
			} 			
		}
		// Runs on every reply, including errors, so the pull indicator never stays spinning.
		lv_actor_default.onRefreshComplete();
    	if(loadDialog != null) loadDialog.dismiss();		
	}	
	
	/**
	 * mydata is only created in initwidget, so this method and setnewrole must not run before
	 * onCreateView.
	 */
	public void settype(String myroleid){
		roleid=myroleid;
		page=1;
		mydata.clear();
		getnedata(roleid);		
	}
	
	public void setnewrole(String myroleid){
		 roleid=myroleid;
		 page=1;
		 mydata.clear();
		 getnedata(roleid);
	}
	/**
	 * Rebuilds the adapter over the same rows in mode "1" when flag is true and "0" otherwise;
	 * either way the selection is cleared.
	 */
	public void setadpater(Boolean flag){
		if(flag){
			acinfoadapter=new ActorSelectListAdapter(getActivity(), mydata,"1");
			acinfoadapter.clearselect();
			ListView actualListView=lv_actor_default.getRefreshableView();
			registerForContextMenu(actualListView);
			actualListView.setAdapter(acinfoadapter);
		}else{
			acinfoadapter=new ActorSelectListAdapter(getActivity(), mydata,"0");
			acinfoadapter.clearselect();
			ListView actualListView=lv_actor_default.getRefreshableView();
			registerForContextMenu(actualListView);
		    actualListView.setAdapter(acinfoadapter);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must not be null here; a fragment created without arguments throws
		// NullPointerException on the next line.
		Bundle bundle = getArguments();
		type=(bundle.getString("type") ==null ? "" : bundle.getString("type"));
		pro_id=(bundle.getString("pro_id") ==null ? "" : bundle.getString("pro_id"));
	}
}
