/*
 * Lists the actors under the logged-in broker (MyApplication.uid), fetched from Broker/actors. The
 * user can open one for editing, add a new one, or switch into selection mode and delete the
 * checked rows. The Thread helpers report back by Message to one of two Handlers: handler for the
 * list load and handler1 for each delete. The falg flag, the adapter type and the visibility of
 * the add and delete bars are switched together so they stay in step. Each successful delete
 * triggers a fresh list load.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.adapter.ActorManagerAdapter1;
import com.zenvitia.taactor.model.agent.ActorManagerOutVo;
import com.zenvitia.taactor.model.agent.ActorManagerVo;
import com.zenvitia.taactor.model.agent.AgentManageOutVo;
import com.zenvitia.taactor.myinterface.ActorManagerGetThread;
import com.zenvitia.taactor.myinterface.AgentManageDeletThread;
import com.zenvitia.taactor.widget.MyLoadDialog;

import java.util.ArrayList;
import java.util.List;

public class ActorManagerActivity extends Activity implements OnClickListener {
	TextView tv_select;
	ImageView img_back_actorselect;
	LinearLayout linear_add, linear_del;
	ListView lv_agent_manage;
	Boolean falg = false;// 是否处于选择模式的标志，默认未开启
	/**
	 * Adapter display mode: 0 while selecting and 1 otherwise; it is always set in step with falg.
	 */
	int type;
	private List<ActorManagerVo> actorList;// 演员列表
	private ActorManagerAdapter1 adapter;
	Boolean falg1=false;
	List<Integer> list = new ArrayList<Integer>();// 记录被选中的item编号
	/**
	 * One Intent is reused for every launch from this screen, and each launch overwrites its uid
	 * extra before starting.
	 */
	Intent intent = new Intent();
	private Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_manage_layout);
		initwidget();
		actorinfoNow();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads whenever the screen comes back to the front, so changes made in
		// TianjiaYirenActivity show on return; onResume also runs right after onCreate on first
		// start.
		actorinfoNow();
	}
	public void initwidget() {
		
		loadDialog = MyLoadDialog.createLoadingDialog(ActorManagerActivity.this, "");
		lv_agent_manage = (ListView) findViewById(R.id.lv_agent_manage);
		tv_select = (TextView) findViewById(R.id.tv_select);
		tv_select.setOnClickListener(this);
		img_back_actorselect = (ImageView) findViewById(R.id.img_back_actorselect);
		img_back_actorselect.setOnClickListener(this);
		linear_add = (LinearLayout) findViewById(R.id.linear_add);
		linear_add.setOnClickListener(this);
		linear_del = (LinearLayout) findViewById(R.id.linear_del);
		linear_del.setOnClickListener(this);
		
		// 添加点击事件
		actorList = new ArrayList<ActorManagerVo>();
		// The adapter is not attached to the list here; it gets attached when the first load
		// result arrives or when selection mode is toggled.
		adapter = new ActorManagerAdapter1(this, actorList);
		lv_agent_manage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Outside selection mode a tap opens the edit screen for that row's actor uid;
				// inside it the tap only toggles that row's checked state in the adapter.
				if (falg == false) {
					intent.setClass(ActorManagerActivity.this,
							TianjiaYirenActivity.class);
					ActorManagerVo myvo = (ActorManagerVo) parent
							.getItemAtPosition(position);
					String uid = myvo.getUid();
					intent.putExtra("uid", uid);
					startActivity(intent);
				}else{
					adapter.toggleSelected(position);
					
				}
			}
		});

	}

	// 从列表中移除等于value的元素
	public void remove(List<Integer> list, int value) {
		for (int i = 0; i < list.size(); i++) {
			if (value == list.get(i)) {
				list.remove(i);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_actorselect:// 返回
			finish();
			break;
		case R.id.tv_select:// 切换选择模式
			if (falg == false) {
				tv_select.setText("取消");
				type=0;
				adapter.setType(type);
				// Setting the adapter again makes the ListView rebuild its rows in the new mode.
				lv_agent_manage.setAdapter(adapter);
				linear_del.setVisibility(View.VISIBLE);
				linear_add.setVisibility(View.GONE);
				falg = true;
			} else {
				tv_select.setText("选择");
				type=1;
				adapter.setType(type);
				lv_agent_manage.setAdapter(adapter);
				linear_del.setVisibility(View.GONE);
				linear_add.setVisibility(View.VISIBLE);
				falg = false;
			}
			break;
		case R.id.linear_del:// 删除按钮点击事件
			actorinfoNow1();
			break;
		case R.id.linear_add:// 跳转到添加页面
			intent.setClass(ActorManagerActivity.this,
			TianjiaYirenActivity.class);
			// The add path sends a fixed uid string rather than an actor's uid, under the same
			// extra key the edit path uses.
			String uid = "呵呵";
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// what 10003 carries the parsed list reply in obj; 10004 opens the error screen.
			case 10003:
				ActorManagerOutVo outVo1 = (ActorManagerOutVo) msg.obj;
				dealResult1(outVo1);
				break;
			case 10004:
				Intent i = new Intent(ActorManagerActivity.this, ErrorActivity.class);
				startActivity(i);
			}
		}
	};
	
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// what 10001 carries one delete reply in obj; 10002 opens the error screen.
			case 10001:
				AgentManageOutVo outVo1 = (AgentManageOutVo) msg.obj;
				dealResult(outVo1);
				break;
			case 10002:
				Intent i = new Intent(ActorManagerActivity.this, ErrorActivity.class);
				startActivity(i);
			}
		}
	};
	private void actorinfoNow() {
		loadDialog.show();
		int uid=MyApplication.uid;
		String url = "http://api.service.example/Broker/actors"+"?uid="+uid;
		ActorManagerGetThread nt = new ActorManagerGetThread(
				ActorManagerActivity.this, handler, url);
		nt.excute();
	}
	
	private void actorinfoNow1() {
		loadDialog.show();
		// Selected entries are row positions used as indexes into actorList, so they must match
		// the list as currently shown. One request is sent per position; for example, positions
		// [0, 2] send two requests, and handler1 receives two replies.
		list = adapter.getSelect();
		for (int i = 0; i < list.size(); i++) {
			String uid = actorList.get(list.get(i)).getUid();
			int broker_uid=MyApplication.uid;
			String url = "http://api.service.example/Broker/actor"+"?uid="+uid+"&broker_uid="+broker_uid;
			AgentManageDeletThread nt = new AgentManageDeletThread(
					ActorManagerActivity.this, handler1, url);
			nt.excute();
		}
		// With nothing selected no reply will ever arrive, so the dialog has to be hidden here.
		if (list.isEmpty()) {
			loadDialog.dismiss();
		}
	
	}
	private void dealResult1(ActorManagerOutVo outVo1) {
		loadDialog.dismiss();

		switch (outVo1.getError_code()) {

		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT)
					.show();
			break;
		case 7452:
			Toast.makeText(this, "生日格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;

		default:
			// Any code other than the four validation codes counts as success. A new adapter is
			// built over the refilled list and given the current mode, so a reload while selecting
			// keeps the selection layout.
			actorList.clear();
			if (outVo1.getData() != null) {
				actorList.addAll(outVo1.getData());
				adapter = new ActorManagerAdapter1(this, actorList);
				adapter.setType(falg ? 0 : 1);
				lv_agent_manage.setAdapter(adapter);
			}
		}

	
	}

	private void dealResult(AgentManageOutVo outVo1) {

		switch (outVo1.getError_code()) {

		case 10010:
			Toast.makeText(this, "参数错误或艺人不存在", Toast.LENGTH_SHORT).show();
			loadDialog.dismiss();
			break;

		default:
			Toast.makeText(this, "删除成功",Toast.LENGTH_SHORT).show();
			// Each successful delete reloads the whole list, so with N rows selected the list can
			// be fetched up to N times.
			actorinfoNow();
			loadDialog.dismiss();
		}

	}

}
