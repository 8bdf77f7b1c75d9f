/*
 * Lists an actor's works and, in edit mode, lets the user add a work or open one in
 * ActorPersonalWork1. The intent's "type" extra sets the mode once in onCreate: 9192 is read-only
 * (add row hidden, item clicks ignored) and 9193 is editable. The list is fetched again in every
 * onResume through ActorWorkListGetThread. Its reply passes through handler to dealResult and
 * setList, so changes made in ActorPersonalWork1 show when the user returns.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.adapter.ActorWorkListAdapter;
import com.zenvitia.taactor.model.actor.ActorWorkListOutVo;
import com.zenvitia.taactor.model.vo.ActorWorkVo;
import com.zenvitia.taactor.myinterface.ActorWorkListGetThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 演员个人作品
 * 
 */
public class ActorPersonalWork extends Activity implements View.OnClickListener {

	// 参数
	private ActorWorkListOutVo outVo;
	// 变量
	private List<ActorWorkVo> workList;

	// view
	private ListView actor_work_lv;
	private ActorWorkListAdapter workListAdapter;

	/**
	 * Used only to open ErrorActivity when the list request fails.
	 */
	Intent intent = new Intent();

	RelativeLayout add_personal_work_rl;
	ImageView actor_personal_work_img;

	private String uid = "";
	// type 9192 非编辑模式 9193 编辑模式
	private int type = 9192;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actor_personal_work);
		initData();
		initwidget();
		initView();
	}

	/**
	 * Runs after onCreate and on each return to this screen, so the list reloads every time it
	 * becomes visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getWorkList();
	}

	private void initwidget() {
		add_personal_work_rl = (RelativeLayout) findViewById(R.id.add_personal_work_rl);
		add_personal_work_rl.setOnClickListener(this);
		actor_personal_work_img = (ImageView) findViewById(R.id.actor_personal_work_img);
		actor_personal_work_img.setOnClickListener(this);
	}

	private void initData() {
		android.content.Intent intent = getIntent();
		// A missing extra means read-only mode. For 9192 uid comes from the intent; for 9193 it
		// comes from MyApplication when MyApplication.type is 1. Any other type leaves uid empty.
		type = intent.getIntExtra("type", 9192);
		switch (type) {
		case 9192:
			uid = intent.getStringExtra("uid");
			break;
		case 9193:
			if (MyApplication.type == 1) {
				uid = String.valueOf(MyApplication.uid);
			} else {
				uid = ActorPersonalWork.this.getIntent().getStringExtra("uid");
			}
			break;

		default:
			break;
		}
		// Created before initView builds the adapter over it; setList refills this same instance.
		workList = new ArrayList<ActorWorkVo>();
	}

	private void initView() {
		switch (type) {
		case 9192:
			Log.d(" >>> ", "非编辑模式");
			add_personal_work_rl.setVisibility(View.GONE);
			break;
		case 9193:
			Log.d(" >>> ", "编辑模式");
			add_personal_work_rl.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		workListAdapter = new ActorWorkListAdapter(this, workList);
		actor_work_lv = (ListView) findViewById(R.id.actor_work_lv);
		actor_work_lv.setAdapter(workListAdapter);
		actor_work_lv
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long idz) {
						// Only edit mode opens a work. It passes type 2 with the work's id,
						// whereas toAddWork passes type 1 and no id.
						switch (type) {
						case 9193:
							String id = String.valueOf(workList.get(position)
									.getId());
							Intent intent = new Intent(ActorPersonalWork.this,
									ActorPersonalWork1.class);
							intent.putExtra("type", 2);
							intent.putExtra("id", id);
							intent.putExtra("uid", uid);
							intent.putExtra("type2", 9193);
							startActivity(intent);
							break;

						default:
							break;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_personal_work_rl:
			toAddWork();
			break;
		case R.id.actor_personal_work_img:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前演员所有作品集
	 */
	private void getWorkList() {
		String url = "http://api.casting.example/Member/works?uid=" + uid;
		ActorWorkListGetThread nt = new ActorWorkListGetThread(this, handler,
				url);
		nt.excute();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 20009 carries the parsed reply, and 200010 opens ErrorActivity.
			case 20009:
				ActorWorkListOutVo outVo = (ActorWorkListOutVo) msg.obj;
				dealResult(outVo);
				break;
			case 200010:
				intent.setClass(ActorPersonalWork.this, ErrorActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		};
	};

	private void dealResult(ActorWorkListOutVo outVo) {
		// Only error_code 0 changes the list; 10010 shows a toast, and any other code is ignored.
		switch (outVo.getError_code()) {
		case 0:// 返回成功
			setList(outVo.getData());
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 设置listview数据

	private void setList(List<ActorWorkVo> honorList) {
		// Null data keeps the previous list on screen instead of clearing it.
		if (honorList != null) {
			workList.clear();
			workList.addAll(honorList);
			workListAdapter.notifyDataSetChanged();
		}

	}

	// 添加作品集
	private void toAddWork() {
		// In mode 9192 only a log line is written; mode 9193 opens ActorPersonalWork1 with type 1
		// and the current uid.
		switch (type) {
		case 9192:
			Log.e(" >>> ", "非编辑模式");
			break;

		case 9193:
			Intent intent = new Intent(this, ActorPersonalWork1.class);
			intent.putExtra("type", 1);
			intent.putExtra("uid", uid);
			intent.putExtra("type2", 9193);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
