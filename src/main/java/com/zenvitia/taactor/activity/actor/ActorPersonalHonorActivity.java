/*
 * Lists the honors of one user and lets them be opened and, in edit mode, added. The "type" extra
 * selects the mode: 9192, the default, is read-only and 9193 is edit mode. That value decides
 * whose uid is listed and whether the add row appears. On every resume getHornorList starts a
 * HonorGetThread with the handler, and dealResult passes the data to setList, which refills the
 * list that backs the adapter. Screens opened for result in edit mode trigger a fresh fetch when
 * they return RESULT_OK.
 */
package com.zenvitia.taactor.activity.actor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.adapter.ActorHonorListAdapter;
import com.zenvitia.taactor.model.actor.ActorHonorListOutVo;
import com.zenvitia.taactor.model.vo.ActorHonorVo;
import com.zenvitia.taactor.myinterface.HonorGetThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 演员荣誉界面
 */
public class ActorPersonalHonorActivity extends Activity implements
		View.OnClickListener {

	RelativeLayout actor_personal_add_honor, back_rl;
	ListView actor_personal_honor_lv;
	Intent intent = new Intent();
	private ListView actorHonorLv;
	private List<ActorHonorVo> actorHonorList;
	private ActorHonorListAdapter actorHonorAdapter;
	private ActorHonorListOutVo actorHonorOutVo;
	private String uid;
	/**
	 * Overwritten from the intent in initData before initView and any click use it.
	 */
	private int type = 9192;// type=9192时为没有编辑，type=9193时为编辑模式

	/**
	 * Code 20001 carries an ActorHonorListOutVo in obj; code 20002 opens ErrorActivity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 20001: {
				ActorHonorListOutVo outVo = (ActorHonorListOutVo) msg.obj;
				dealResult(outVo);
				break;
			}
			case 20002:
				intent.setClass(ActorPersonalHonorActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_honor);
		// The order matters: initView needs the views found in initwidget and the mode and adapter
		// set up in initData.
		initwidget();
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is refetched on every resume, so it is current when the user comes back from a
		// detail or add screen.
		getHornorList();
	}

	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 9192);
		actorHonorList = new ArrayList<ActorHonorVo>();
		actorHonorAdapter = new ActorHonorListAdapter(this, actorHonorList);
		// For a type that is neither 9192 nor 9193, uid stays null.
		if(type==9192){
			uid = intent.getStringExtra("uid");
		}else if(type==9193){
			// In edit mode with MyApplication.type equal to 1, the signed-in user's own uid is
			// used; otherwise the uid comes from the caller.
			if (MyApplication.type == 1) {
				uid = String.valueOf(MyApplication.uid);
			} else {
				uid = intent.getStringExtra("uid");
			}
		}

	}

	private void initwidget() {
		actorHonorLv = (ListView) findViewById(R.id.actor_honor_lv);
		actor_personal_add_honor = (RelativeLayout) findViewById(R.id.actor_personal_add_honor);
		actor_personal_add_honor.setOnClickListener(this);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		back_rl.setOnClickListener(this);

	}

	private void initView() {
		switch (type) {
		case 9192:
			Log.d(" >>> ", "非编辑模式");
			actor_personal_add_honor.setVisibility(View.GONE);
			break;
		case 9193:
			Log.d(" >>> ", "编辑模式");
			actor_personal_add_honor.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// The adapter reads from actorHonorList, which setList refills, so the list object must
		// never be replaced.
		actorHonorLv.setAdapter(actorHonorAdapter);
		//进入演员荣誉界面
		actorHonorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				intent.setClass(ActorPersonalHonorActivity.this,
						ActorPersonalHonorActivity1.class);
				// position indexes actorHonorList directly, which stays valid because the adapter
				// shows that same list.
				String id = actorHonorList.get(position).getId();
				String uid = actorHonorList.get(position).getUid();
				String year = actorHonorList.get(position).getYear();
				String content = actorHonorList.get(position).getContent();
				// Type 2 is sent for an existing honor, while toAddHonor sends 1 for a new one.
				intent.putExtra("type", 2);
				intent.putExtra("id", id);
				intent.putExtra("uid", uid);
				intent.putExtra("year", year);
				intent.putExtra("content", content);
				if (type == 9192) {
					Log.e(">>>", "非编辑模式");
					intent.putExtra("type2", 9192);
					startActivity(intent);
				} else if (type == 9193) {
					intent.putExtra("type2", 9193);
					Log.e(">>>", "编辑模式");
					// Only edit mode waits for a result, under request code 9001, so a RESULT_OK
					// reply causes a reload.
					startActivityForResult(intent, 9001);
				}

			}
		});
	}

	private void setList(List<ActorHonorVo> honorList) {
		if (honorList != null) {
			// Clears and refills the existing list instead of assigning a new one, so the adapter
			// sees the change. A null list hides the view, while an empty list leaves it visible
			// with no rows.
			actorHonorList.clear();
			actorHonorList.addAll(honorList);
			actorHonorAdapter.notifyDataSetChanged();
			actorHonorLv.setVisibility(View.VISIBLE);
		} else {
			actorHonorLv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.actor_personal_add_honor:
			toAddHonor();
			break;
		}
	}

	
	private void getHornorList() {
		// String concatenation turns a null uid into the text "null" in the URL.
		String url = "http://api.actorapp.example/Member/honourAll/uid/"
				+ uid;
		HonorGetThread nt = new HonorGetThread(this, handler, url);
		nt.excute();

	}

	// 处理的结果
	private void dealResult(ActorHonorListOutVo outVo) {
		// Error codes other than 0 and 10010 are ignored, and the list keeps its previous
		// contents.
		switch (outVo.getError_code()) {
		case 0:
			setList(outVo.getData());
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		}

	}
	
	//添加荣誉
	private void toAddHonor() {
		// In read-only mode nothing is opened; the add row is also hidden there by initView.
		if (type == 9192) {
			Log.e(">>>", "非编辑模式");			
		}else if(type==9193){
			intent.putExtra("type", 9193);
			Log.e(">>>", "编辑模式");
			intent.setClass(ActorPersonalHonorActivity.this, ActorPersonalHonorActivity1.class);
			intent.putExtra("type2", type);
			// This second put replaces the 9193 written above, so the opened screen receives type
			// 1, with the mode sent separately as type2.
			intent.putExtra("type", 1);
			intent.putExtra("uid", uid);
			startActivityForResult(intent, 9000);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes reload the list only on RESULT_OK; a cancelled screen leaves the list
		// as it was.
		switch(requestCode){
		case 9000:
			switch(resultCode){
			case RESULT_OK:
				getHornorList();
				break;
			}
			break;
		case 9001:
			switch(resultCode){
			case RESULT_OK:
				getHornorList();
				break;
			}
			break;
		}
	}
	
}
