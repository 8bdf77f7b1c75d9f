/*
 * Lists honours for the member named by the "uid" extra, reusing the agent_yanyijingli_layout and
 * retitling it through its title view. The "test" extra picks the pair: "1001" feeds an
 * AgentDetail2Adapter from AgentDetail2GetThread via handler, and "1002" feeds an
 * ActorHonorAdapter from ActorHonorGetThread via handler1. Extras are read first, initwiget then
 * creates the dialog and adapter, and actorinfoNow shows the dialog and starts the request. A
 * result method later refills the backing list, notifies the adapter and dismisses the dialog.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.adapter.ActorHonorAdapter;
import com.zenvitia.taactor.adapter.AgentDetail2Adapter;
import com.zenvitia.taactor.model.actor.ActorHonorOutVo;
import com.zenvitia.taactor.model.agent.AgentDetail2OutVo;
import com.zenvitia.taactor.model.agent.AgentDetail2Vo;
import com.zenvitia.taactor.model.vo.ActorHonorVo;
import com.zenvitia.taactor.myinterface.ActorHonorGetThread;
import com.zenvitia.taactor.myinterface.AgentDetail2GetThread;
import com.zenvitia.taactor.widget.MyLoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人荣誉
 */
public class AgentDetailsecondActivity extends Activity implements View.OnClickListener {
	private Dialog loadDialog;
	private ImageView img_back_index;
	private ListView lv_agent_default;
	private AgentDetail2Adapter adapter;
	private ActorHonorAdapter adapter1;
	private List<AgentDetail2Vo> actorList;
	private List<ActorHonorVo> actorList1;
	private TextView title;
	String uid;
	/**
	 * onCreate replaces this with the "test" extra, so the initial value never reaches initwiget.
	 */
	String test = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra("uid");
		test = getIntent().getStringExtra("test");
		// setContentView must come before initwiget, whose findViewById calls need the inflated
		// layout.
		setContentView(R.layout.agent_yanyijingli_layout);
		initwiget();
		actorinfoNow();
	}

	public void initwiget() {
 		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
 		img_back_index = (ImageView) findViewById(R.id.img_back_index);
 		img_back_index.setOnClickListener(this);
		lv_agent_default = (ListView) findViewById(R.id.lv_agent_default);
		
		title = (TextView) findViewById(R.id.title);
		// Sets this screen's heading on the shared layout.
		title.setText("个人荣誉");
		
 		actorList = new ArrayList<AgentDetail2Vo>();
 		actorList1 = new ArrayList<ActorHonorVo>();
 		if(test.equals("1001")){
			adapter = new AgentDetail2Adapter(this, actorList);
			lv_agent_default.setAdapter(adapter);
 		}else if(test.equals("1002")){
 			adapter1 = new ActorHonorAdapter(this, actorList1);
 			lv_agent_default.setAdapter(adapter1);
 		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
 		case R.id.img_back_index:  
 			finish(); 
 			break;
 		default:
 			break;
		}
	}
	
	/**
	 * 异步加载信息
	 */
	private void actorinfoNow() {
		// The dialog is shown inside each branch, so a mode other than "1001" or "1002" starts
		// neither a request nor the dialog.
		if(test.equals("1001")){
			loadDialog.show();
			String url = "http://api.talent.example/Broker/actorHonour?uid="+uid;
	 		AgentDetail2GetThread nt = new AgentDetail2GetThread(this, handler, url);  
			nt.excute(); 
		}else if(test.equals("1002")){
			loadDialog.show();
			String url = "http://api.talent.example/Member/honourAll?uid="+uid;
			ActorHonorGetThread nt = new ActorHonorGetThread(this, handler1, url);  
			nt.excute(); 
		}
	}
	
	/**
	 * Bound to the UI thread's looper because it is created with the activity; 10001 passes an
	 * AgentDetail2OutVo to dealResult1, and 10002 opens ErrorActivity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:
				AgentDetail2OutVo outVo1 = (AgentDetail2OutVo)msg.obj;
				dealResult1(outVo1);
				break;
			case 10002:
				Intent i = new Intent();
				i.setClass(AgentDetailsecondActivity.this, ErrorActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};
	private void dealResult1(AgentDetail2OutVo outVo1){
		// Only code 0 updates the list and dismisses the dialog. Codes 7450 to 7453 each show a
		// message, and 9999 shows one, then finishes the activity through a 1000 ms post on
		// handler.
		switch (outVo1.getError_code()) {
		case 0:
			// Clear then add, so a reload replaces entries; null data yields an empty list.
			actorList.clear();
 			if (outVo1.getData() != null) {
				actorList.addAll(outVo1.getData());
			}
			adapter.notifyDataSetChanged();
	 		loadDialog.dismiss();
		break;
		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7451:
			Toast.makeText(this, "用户名字符在2到10个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 7452:
			Toast.makeText(this, "生日格式错误", Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			break;
		case 9999:
			Toast.makeText(this, "获取信息失败!", Toast.LENGTH_SHORT).show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		}
	}
	/**
	 * Receives the honour request: 10003 carries an ActorHonorOutVo for dealResult, and 10004
	 * opens ErrorActivity.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10003:
				ActorHonorOutVo outVo = (ActorHonorOutVo)msg.obj;
				dealResult(outVo);
				break;
			case 10004:
				Intent i = new Intent();
				i.setClass(AgentDetailsecondActivity.this, ErrorActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};
	private void dealResult(ActorHonorOutVo outVo){
		// Unlike dealResult1, only 10010 counts as a failure here. Every other code, 0 included,
		// refreshes the list from getData and dismisses the dialog.
		switch (outVo.getError_code()) {
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			actorList1.clear();
 			if (outVo.getData() != null) {
				actorList1.addAll(outVo.getData());
			}
			adapter1.notifyDataSetChanged();
	 		loadDialog.dismiss();
			break;
		}
	}
	
}
