/*
 * Shows the current user's projects, fetched from the server with a filter taken from the "t"
 * argument, and lets the host switch to a selection mode to send project_isfast requests for, or
 * delete, several projects at once. onCreate reads the arguments, and onCreateView builds the list
 * and starts the fetch. The fetch thread reports through handler, which refills projectList, the
 * one list both adapters display. Batch actions read the selection adapter's chosen map and send
 * one request per entry. handler2 and handler3 count successful replies in i and show one success
 * toast when the count reaches the map size.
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
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.project.ProjectNewProjectActivity;
import com.zenvitia.taactor.adapter.ProjectGuanliAdapter;
import com.zenvitia.taactor.adapter.ProjectSelectAdapter;
import com.zenvitia.taactor.model.project.ProjectDeleteOutVo;
import com.zenvitia.taactor.model.project.ProjectFastOutVo;
import com.zenvitia.taactor.model.project.ProjectListOutVo;
import com.zenvitia.taactor.model.vo.ProjectListVo;
import com.zenvitia.taactor.myinterface.project.ProjectDeleteThread;
import com.zenvitia.taactor.myinterface.project.ProjectFastPutThread;
import com.zenvitia.taactor.myinterface.project.ProjectListGetThread;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProjectGuanliFragment extends Fragment {

	private ListView project_list_lv;
	private ProjectGuanliAdapter projectAdapter;
	private ProjectSelectAdapter projectSelectAdapter;
	/**
	 * Both adapters wrap this same instance, so setList and deleteAll change it in place;
	 * assigning a new list here would leave the adapters showing the old one.
	 */
	private List<ProjectListVo> projectList;
	
	/**
	 * Set by the batch actions to the selection adapter's own map, so the reply handlers compare
	 * their counter against the size of the current selection.
	 */
	private Map<String,ProjectListVo> choosenMap;
	
	/**
	 * Sent as the last path segment of the list URL; set only for t values 0 to 3, otherwise it
	 * stays null.
	 */
	private String filter;
	private ProjectListOutVo outVo;
	private ProjectFastOutVo projectFastOutVo;
	private ProjectDeleteOutVo projectDeleteOutVo;
	private String uid;
	/**
	 * type 1 or 3 disables item clicks in normal mode; t only chooses filter.
	 */
	private int type,t;
	private boolean isSelectMode = false;
	private Dialog loaddialog;
	
	/**
	 * Counts successful replies for the batch in progress; shared by handler2 and handler3.
	 */
	private int i =0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.project_xiangmu_guanli, null,  
				false);
		// initData must come first because initwidget builds both adapters around projectList, and
		// the fetch comes last so its reply can notify projectAdapter.
		initData();
		initwidget(view);
		getProjectList();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Bundle.getInt returns 0 for a missing key, so a missing t falls through to filter "1".
		type = bundle.getInt("type");
		t = bundle.getInt("t");
		// Maps t to the server filter, e.g. t = 2 gives "-1" and t = 3 gives "3".
		switch (t) {
		case 0:
			filter = "1";
			break;
		case 1:
			filter = "0";
			break;
		case 2:
			filter = "-1";
			break;
		case 3:
			filter = "3";
			break;
		}
	}

	private void initData(){
		projectList = new ArrayList<ProjectListVo>();
		
		uid = String.valueOf(MyApplication.uid);
	}
	
	public void initwidget(View view) {
		// Created once here and handed to every project_isfast request thread.
		loaddialog = MyLoadDialog.createLoadingDialog(getActivity(), null);
		project_list_lv = (ListView) view.findViewById(R.id.lv_agent_default);

		projectAdapter = new ProjectGuanliAdapter(getActivity(),projectList);
		projectSelectAdapter = new ProjectSelectAdapter(getActivity(), projectList);
		project_list_lv.setAdapter(projectAdapter);
		project_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				// In select mode a tap does nothing here; in normal mode types 1 and 3 stay
				// read-only and other types open the editor for the tapped project.
				if(!isSelectMode){
					if(type==1||type==3){
						return;
					}else{
						toProjectDetail(projectList.get(position).getId());
					}
				}
			}
		});
	}
	
	/**
	 * false enters select mode with an emptied selection, so earlier picks do not carry into a new
	 * batch; true returns to the plain list.
	 */
	public void changeAdapter(boolean b){
		if(!b){
			projectSelectAdapter.getChoosenMap().clear();
			project_list_lv.setAdapter(projectSelectAdapter);
			projectSelectAdapter.notifyDataSetChanged();
			isSelectMode = true;
		}else{
			project_list_lv.setAdapter(projectAdapter);
			projectAdapter.notifyDataSetChanged();
			isSelectMode = false;
		}
	}
	
	private	void toProjectDetail(String id){
		Log.e("type", " >>> ResultCode.EDIT_PROJECT");
		Intent intent = new Intent(getActivity(),ProjectNewProjectActivity.class);		
		intent.putExtra("type", 2);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	
	private void getProjectList(){
		// Example: uid 15 and t = 1 give ".../Project/list/uid/15/filter/0".
		String url = "http://api.appserver.example/Project/list/uid/"+uid+"/filter/"+filter;
		Log.e("url","url >> "+url);
		// 调用线程
		ProjectListGetThread nt = new ProjectListGetThread(getActivity(),
				handler,url);
		// Runs asynchronously; the reply arrives in handler as 200053 with the parsed result or
		// 200054 on failure.
		nt.excute();
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies may arrive after the fragment is detached; toasts and startActivity need an
			// activity, so they are dropped then.
			if (getActivity() == null) return;
			switch (msg.what) {
			case 200053:
				ProjectListOutVo outVo = (ProjectListOutVo) msg.obj;
				dealResult(outVo);
				break;
			case 200054:
				toError();
				break;
			}
		}

	};
	
	private void dealResult(ProjectListOutVo outVo) {
		int errorCode = outVo.getError_code();
		// Only 10010 is treated as an error; any other code, including 0, replaces the list with
		// res.
		switch (errorCode) {
		case 10010:
			Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			setList(outVo.getRes());
			break;
		}
	}
	
	private void setList(List<ProjectListVo> projectList){
		// A null res keeps the current rows, but the adapter is still notified.
		if(projectList != null){
			this.projectList.clear();
			this.projectList.addAll(projectList);
		}
		this.projectAdapter.notifyDataSetChanged();
	}
	//全部催审
	public void cuishenAll() {
		choosenMap = projectSelectAdapter.getChoosenMap();
		// An empty selection sends nothing and only shows a prompt.
		if(choosenMap.size()==0){
			Toast.makeText(getActivity(), "请选择催审的项目!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reset before sending so handler2 counts this batch from zero.
		i=0;
		Iterator<Map.Entry<String, ProjectListVo>> iter = choosenMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String,ProjectListVo> entry = iter.next();
			@SuppressWarnings("unused")
			String key = entry.getKey();
			ProjectListVo val = entry.getValue();
			// Requests are sent back to back without waiting; their replies are counted in
			// handler2.
			cuishen(val);
		}
	}
	//全部删除
	public void deleteAll() {
		choosenMap = projectSelectAdapter.getChoosenMap();
		if(choosenMap.size()==0){
			Toast.makeText(getActivity(), "请选择删除的项目!", Toast.LENGTH_SHORT).show();
			return;
		}
		Iterator<Map.Entry<String, ProjectListVo>> iter = choosenMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String,ProjectListVo> entry = iter.next();
			@SuppressWarnings("unused")
			String key = entry.getKey();
			ProjectListVo val = entry.getValue();
			// The row leaves the local list as soon as its request is sent, not when the server
			// confirms; handler3 only reports the outcome.
			deleteProject(val);
			projectList.remove(val);
		}
		// Ends select mode just as changeAdapter(true) does; the selection map is emptied the next
		// time changeAdapter(false) runs.
		projectSelectAdapter.notifyDataSetChanged();
		project_list_lv.setAdapter(projectAdapter);
		projectAdapter.notifyDataSetChanged();
		isSelectMode = false;
	}
	
	private void cuishen(ProjectListVo vo) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("project_id", vo.getId());
		Log.e("催审接口","project_id >>"+vo.getId());
		// 调用线程
		String url = "http://api.appserver.example/Project/project_isfast";
		ProjectFastPutThread request = new ProjectFastPutThread(getActivity(),
				handler2, params, url, loaddialog);
		request.excute();
	}
	
	private void deleteProject(ProjectListVo vo){
		i=0;
		String project_id = vo.getId();
		// The project id goes in the URL path.
		String url = "http://api.appserver.example/Project/project/project_id/"+project_id;
		ProjectDeleteThread nt = new ProjectDeleteThread(getActivity(),
				handler3, url);
		nt.excute();
	}

	private Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (getActivity() == null) return;
			switch (msg.what) {
			case 200057:
				projectFastOutVo = (ProjectFastOutVo)msg.obj;
				switch (projectFastOutVo.getError_code()) {
				case 0:
					i++;
					// Example: with 3 selected, the third reply with code 0 shows the success
					// toast; a reply with any other code is not counted, so after a failure the
					// count never reaches the size.
					if(i==choosenMap.size()){
						Toast.makeText(getActivity(), "项目全部催审成功!", Toast.LENGTH_SHORT).show();
					}
					break;
				case 10010:
					Toast.makeText(getActivity(), "项目催审失败!", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(getActivity(), "项目催审失败!", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			// 200058 is a failed request rather than an error code from the server.
			case 200058:
				Toast.makeText(getActivity(), "项目催审失败!", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	private Handler handler3 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) return;
			switch (msg.what) {
			case 200059:
				projectDeleteOutVo = (ProjectDeleteOutVo)msg.obj;
				switch (projectDeleteOutVo.getError_code()) {
				case 0:
					i++;
					if(i==choosenMap.size()){
						Toast.makeText(getActivity(), "项目全部删除成功!", Toast.LENGTH_SHORT).show();
					}
					break;
				case 10010:
					Toast.makeText(getActivity(), "项目删除失败!", Toast.LENGTH_SHORT).show();
					break;
				// Codes other than 0 and 10010 are ignored without a message.
				default:
					break;
				}
				
				
				break;
			case 200060:
				Toast.makeText(getActivity(), "项目删除失败!", Toast.LENGTH_SHORT).show();
				break;
			}
				
		}
	};
	
	/**
	 * Reached only when the list fetch reports 200054.
	 */
	private void toError() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ErrorActivity.class);
		startActivity(intent);
	}
}
