/*
 * Shows the actors returned for the id in MyApplication.uid and opens SelfCenterMyyaoqingActivity
 * for a tapped row, handing over that row's uid. initView must run first, since actorinfoNow shows
 * the dialog it creates. The reply also fills the list and view that initView prepares.
 * ActorManagerGetThread performs the request and answers through handler. Message 10003 passes the
 * parsed result to dealResult1, and message 10004 closes the dialog and opens ErrorActivity.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.actor.SelfCenterMyyaoqingActivity;
import com.zenvitia.taactor.adapter.ActorManagerAdapter1;
import com.zenvitia.taactor.model.actor.ActorChooseVo;
import com.zenvitia.taactor.model.agent.ActorManagerOutVo;
import com.zenvitia.taactor.model.agent.ActorManagerVo;
import com.zenvitia.taactor.myinterface.ActorManagerGetThread;
import com.zenvitia.taactor.widget.MyLoadDialog;

import java.util.ArrayList;
import java.util.List;

public class AgentYaoqingActivity extends Activity implements View.OnClickListener{

	private ImageButton titleLeftReturnBtn;
	private TextView titleCenterTv;
	private TextView titleRightBtn;
	private ListView lv_choosse_actor_list;
	private List<ActorChooseVo> mChooseList;
	
	/**
	 * Swapped for a fresh adapter whenever dealResult1 receives data; the backing list object
	 * itself never changes.
	 */
	private ActorManagerAdapter1 adapter;
	/**
	 * Opened in actorinfoNow and closed on either handler path, success or failure.
	 */
	Dialog loadDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_actor_list);
		initView();
		actorinfoNow();
	}
	
	private void initView(){
		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
		titleLeftReturnBtn = (ImageButton) findViewById(R.id.left_return_img);
		titleCenterTv = (TextView) findViewById(R.id.center_title_tv);
		titleRightBtn = (TextView) findViewById(R.id.right_title_btn);
		titleCenterTv.setText("请选择需要查看的艺人");
		titleRightBtn.setVisibility(View.INVISIBLE);
		titleLeftReturnBtn.setOnClickListener(this);
		
		// Created before the adapter that wraps it; dealResult1 clears and refills this very list
		// rather than replacing it.
		actorList = new ArrayList<ActorManagerVo>();
		
		lv_choosse_actor_list = (ListView) findViewById(R.id.lv_choosse_actor_list);
		adapter = new ActorManagerAdapter1(this,actorList);
		lv_choosse_actor_list.setAdapter(adapter);
		lv_choosse_actor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) { 
                Intent intent = new Intent(AgentYaoqingActivity.this,SelfCenterMyyaoqingActivity.class);
                ActorManagerVo myvo = (ActorManagerVo) parent.getItemAtPosition(position);
                String uid = myvo.getUid();
                // The tapped row's uid string travels as the "uid" extra; this screen does not
                // wait for a reply.
                intent.putExtra("uid", uid);
                startActivity(intent);
            }  
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_img:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	List<ActorManagerVo> actorList;

	/**
	 * ====获取代理人的艺人列表，确认艺人有哪些
	 */
	private void actorinfoNow(){
		loadDialog.show();
		
		// The static int is concatenated unchanged, so an id of 7 yields actors?uid=7.
		int uid = MyApplication.uid;
		
		String url = "http://api.actorapp.example/Broker/actors?uid="+uid;
		ActorManagerGetThread nt = new ActorManagerGetThread(AgentYaoqingActivity.this, handler,url);
		nt.excute();
	}
	
	/**
	 * Built without a Looper argument during activity construction, so messages are handled on the
	 * main thread, where views and the dialog can be updated.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10003:
				ActorManagerOutVo outVo1 = (ActorManagerOutVo) msg.obj;
				dealResult1(outVo1);
				break;
			case 10004:
				loadDialog.dismiss();
				Intent i = new Intent();
				i.setClass(AgentYaoqingActivity.this, ErrorActivity.class);
				startActivity(i);
				break;
			}

		};

	};

	private void dealResult1(ActorManagerOutVo outVo1) {
		int error_code = outVo1.getError_code();
		// The dialog is closed ahead of the switch so no error code leaves it open.
		loadDialog.dismiss();
		// Codes 7450 to 7453 only show a short toast. Every other code
		// is taken as a list result.
		switch (error_code) {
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
		default:
			actorList.clear();
			// A null data field leaves actorList empty and keeps the old adapter. Non-null data is
			// added to the list and a new adapter is attached.
			if (outVo1.getData() != null) {
				actorList.addAll(outVo1.getData());
				adapter = new ActorManagerAdapter1(this, actorList);
				lv_choosse_actor_list.setAdapter(adapter);
			}
			break;
		}
	}
}
