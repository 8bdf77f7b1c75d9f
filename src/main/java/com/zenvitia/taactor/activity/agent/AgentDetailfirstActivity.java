/*
 * Shows a list for the member named by the "uid" extra, in one of two modes chosen by the "test"
 * extra. Mode "1001" pairs an AgentDetail1Adapter with AgentDetail1GetThread, and mode "1002"
 * pairs an ActorWorksAdapter with ActorWorksGetThread. onCreate reads both extras and initwiget
 * builds the dialog, the lists and the matching adapter before actorinfoNow shows that dialog and
 * starts the request. Each thread is given its own Handler, whose message codes either route the
 * payload to a result method that refills the adapter's list or open ErrorActivity.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.adapter.ActorWorksAdapter;
import com.zenvitia.taactor.adapter.AgentDetail1Adapter;
import com.zenvitia.taactor.model.actor.ActorWorksOutVo;
import com.zenvitia.taactor.model.actor.ActorWorksVo;
import com.zenvitia.taactor.model.agent.AgentDetail1OutVo;
import com.zenvitia.taactor.model.agent.AgentDetail1Vo;
import com.zenvitia.taactor.myinterface.ActorWorksGetThread;
import com.zenvitia.taactor.myinterface.AgentDetail1GetThread;
import com.zenvitia.taactor.widget.MyLoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 演艺经历
 *
 */
public class AgentDetailfirstActivity extends Activity implements View.OnClickListener{
	private Dialog loadDialog;
	private ImageView img_back_index;
	private ListView lv_agent_default;
	private AgentDetail1Adapter adapter;
	/**
	 * Backing list of the "1001" adapter; it is refilled in place, so the adapter keeps the same
	 * reference.
	 */
	private List<AgentDetail1Vo> actorList;
	private List<ActorWorksVo> actorList1;
	private ActorWorksAdapter adapter1;
	String uid;
	String test = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_yanyijingli_layout);
		// Both extras must be read before initwiget and actorinfoNow, which branch on test and
		// build the request from uid.
		uid = getIntent().getStringExtra("uid");
		test = getIntent().getStringExtra("test");
		initwiget();
		actorinfoNow();
	}

	public void initwiget() {
 		loadDialog = MyLoadDialog.createLoadingDialog(this, "");
 		img_back_index = (ImageView) findViewById(R.id.img_back_index);
 		img_back_index.setOnClickListener(this);
		lv_agent_default = (ListView) findViewById(R.id.lv_agent_default);
		
 		actorList = new ArrayList<AgentDetail1Vo>();
 		actorList1 = new ArrayList<ActorWorksVo>();
 		// The mode decides which adapter exists, and only that adapter is later notified by its
 		// result method.
 		if(test.equals("1001")){
			adapter = new AgentDetail1Adapter(this, actorList);
			lv_agent_default.setAdapter(adapter);
 		}else if(test.equals("1002")){
 			adapter1 = new ActorWorksAdapter(this, actorList1);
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
		loadDialog.show();
		if(test.equals("1001")){
			String url  =  "http://api.talent.example/Broker/actorWork?uid="+uid;
	 		AgentDetail1GetThread nt = new AgentDetail1GetThread(this,handler,url);	
	 		Log.e("<<<<<<<<<<<<<<<<<<<", url);
			nt.excute(); 
		}else if(test.equals("1002")){
			String url = "http://api.talent.example/Member/works?uid="+uid;
			ActorWorksGetThread nt = new ActorWorksGetThread(this, handler1, url);  
			 nt.excute();
		}
	}
	
	/**
	 * Created as a field while the activity is built on the UI thread, so handleMessage runs there
	 * and may touch views; 10001 carries an AgentDetail1OutVo, and 10002 dismisses the dialog and
	 * opens ErrorActivity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10001:
				AgentDetail1OutVo outVo1 = (AgentDetail1OutVo)msg.obj;
				dealResult1(outVo1);
				break;
			case 10002:
				loadDialog.dismiss();
				Intent i = new Intent();
				i.setClass(AgentDetailfirstActivity.this, ErrorActivity.class);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};
	
	private void dealResult1(AgentDetail1OutVo outVo1){
		loadDialog.dismiss();
		// The dialog is already dismissed for every code. 0 refreshes the list, 7450 to 7453 each
		// show a message, 9999 also closes the screen, and other codes change nothing.
		switch (outVo1.getError_code()) {
		case 0:
			// Clearing first makes a reload replace entries instead of appending them; null data
			// leaves the list empty, and notifyDataSetChanged makes the ListView redraw in either
			// case.
			actorList.clear();
			if (outVo1.getData() != null) {
				actorList.addAll(outVo1.getData());
			}
			adapter.notifyDataSetChanged();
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
			Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
			// The 1000 ms delay lets the toast appear before finish closes the activity.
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
 * Receives the works request: 10003 carries an ActorWorksOutVo, and 10004 dismisses the dialog and
 * opens ErrorActivity.
 */
private Handler handler1 = new Handler() {
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 10003:
			ActorWorksOutVo outVo = (ActorWorksOutVo)msg.obj;
			dealWithResult(outVo);
			break;
		case 10004:
			loadDialog.dismiss();
			Intent i = new Intent();
			i.setClass(AgentDetailfirstActivity.this, ErrorActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
};
private void dealWithResult(ActorWorksOutVo outVo){
	loadDialog.dismiss();
	// Only 0 refreshes the list and 10010 shows a parameter error; any other code leaves the
	// current list as it was.
	switch (outVo.getError_code()) {
	case 0:
		actorList1.clear();
 		if (outVo.getData() != null) {
			actorList1.addAll(outVo.getData());
		}
		adapter1.notifyDataSetChanged();
		break;
	case 10010:
		Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
		break;
	}
}
}
