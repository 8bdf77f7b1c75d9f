/*
 * Works in two modes chosen by the "uid" extra. The marker value "呵呵" means no actor has been
 * saved yet, and any other value is taken as an actor id to edit. In edit mode the base info is
 * fetched through ActorInfoMainGetThread, whose reply reaches handler as what 10001 or 10002; a
 * 10001 reply with code 0 fills the photo, work, video and honor counts. In edit mode each row
 * opens a sub-screen with "type" 9193 and the uid, while in add mode every row but the first only
 * shows a toast. onActivityResult takes the uid a sub-screen returns, so saving basic info
 * switches the screen to edit mode and refetches the counts.
 */
package com.zenvitia.taactor.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalHonorActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalPhotoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalResumeActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalVideoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalWork;
import com.zenvitia.taactor.activity.actor.DangqiActivity;
import com.zenvitia.taactor.model.actor.ActorInfoMainOutVo;
import com.zenvitia.taactor.myinterface.ActorInfoMainGetThread;

/**
 * 代理人管理页面
 *
 */
public class TianjiaYirenActivity extends Activity implements View.OnClickListener{

	RelativeLayout tianjiayiren_rela1,tianjiayiren_rela2,tianjiayiren_rela3
	,tianjiayiren_rela4,tianjiayiren_rela5,tianjiayiren_rela6,tianjiayiren_rela7;
	TextView tv_tianjia_work,tv_tianjia_video,tv_tianjia_meitu,tv_tianjia_honor;
	TextView tv_title_actor2,tv_title_actor3;
	ImageView tianjiayiren_img0;
	
	/**
	 * Holds the marker "呵呵" or a real actor id. It is set from the launching intent in onCreate
	 * and from replies in onActivityResult, and every click and request checks it.
	 */
	String uid="";
	String xingzeng;
	/**
	 * Every startActivityForResult here uses this one code, so onActivityResult treats replies
	 * from all sub-screens alike.
	 */
	final int REQUSET = 1;
	/* 声明变量 */
	Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra("uid");
		setContentView(R.layout.tianjiayiren);
		// The fetch is asynchronous and its reply is handled on the main thread after onCreate
		// returns, so calling it before initwidget still finds the count views bound.
		if (!uid.equals("呵呵")) {
			actorinfoNow();
		}
		initwidget();
	}
	
	private void initwidget(){
		tianjiayiren_rela1 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela1);
		tianjiayiren_rela1.setOnClickListener(this);
		tianjiayiren_rela2 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela2);
		tianjiayiren_rela2.setOnClickListener(this);
		tianjiayiren_rela3 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela3);
		tianjiayiren_rela3.setOnClickListener(this);
		tianjiayiren_rela4 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela4);
		tianjiayiren_rela4.setOnClickListener(this);
		tianjiayiren_rela5 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela5);
		tianjiayiren_rela5.setOnClickListener(this);
		tianjiayiren_rela6 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela6);
		tianjiayiren_rela6.setOnClickListener(this);
		tianjiayiren_rela7 = (RelativeLayout) findViewById(R.id.tianjiayiren_rela7);
		tianjiayiren_rela7.setOnClickListener(this);
		tianjiayiren_img0 = (ImageView) findViewById(R.id.tianjiayiren_img0);
		tianjiayiren_img0.setOnClickListener(this);
		tv_title_actor3 = (TextView) findViewById(R.id.tv_title_actor3);
		tv_title_actor3.setOnClickListener(this);
		
		tv_tianjia_work = (TextView) findViewById(R.id.tv_tianjia_work);
		tv_tianjia_video = (TextView) findViewById(R.id.tv_tianjia_video);
		tv_tianjia_meitu = (TextView) findViewById(R.id.tv_tianjia_meitu);
		tv_tianjia_honor = (TextView) findViewById(R.id.tv_tianjia_honor);
		tv_title_actor2 = (TextView) findViewById(R.id.tv_title_actor2);
		// The title follows the mode: add text for the marker, edit text for a real id.
		if (uid.equals("呵呵")) {
			tv_title_actor2.setText("添加艺人");
		} else {
			tv_title_actor2.setText("编辑艺人");
		}
	}
	
	private void initwidget1(ActorInfoMainOutVo outVo1){
		// Each count is joined with an empty string so setText receives its text form.
		tv_tianjia_meitu.setText(outVo1.getPhotocount()+"");
		tv_tianjia_work.setText(outVo1.getWorkcount()+"");
		tv_tianjia_video.setText(outVo1.getVideocount()+"");
		tv_tianjia_honor.setText(outVo1.getHonourcount()+"");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts as the save action. In add mode it only asks for basic info first; otherwise it
		// closes the screen and reports success.
		case R.id.tv_title_actor3:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			finish();
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tianjiayiren_img0:
			finish();
			break;
		case R.id.tianjiayiren_rela1:
			if (uid.equals("呵呵")) {
				// This local Intent shadows the shared field. Add mode opens the basic-info screen
				// for a result whose "uid" extra turns this screen into edit mode. Edit mode uses
				// startActivity, so that screen's reply is never read.
				Intent intent = new Intent(this, AgentTianjiaActor1Activity.class);
				startActivityForResult(intent, REQUSET);
				break;
			}
			// The shared intent field is reused here. setClass and putExtra overwrite the same
			// keys on each click, and any extra set earlier stays on it.
			intent.setClass(this, AgentTianjiaActorActivity.class);
			intent.putExtra("type", 9193);
			intent.putExtra("uid", uid);
			startActivity(intent);
			break;
		case R.id.tianjiayiren_rela2:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(TianjiaYirenActivity.this, ActorPersonalResumeActivity.class);
			intent.putExtra("type", 9193);
			intent.putExtra("uid", uid);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.tianjiayiren_rela3:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(TianjiaYirenActivity.this, ActorPersonalPhotoActivity.class);
			intent.putExtra("type", 9193);
			intent.putExtra("uid", uid);
			Log.e("------1", "------ ");
			Log.e("uid", "uid >> "+uid);
			Log.e("------1", "------ ");
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.tianjiayiren_rela4:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(TianjiaYirenActivity.this, ActorPersonalWork.class);
			intent.putExtra("type", 9193);
			intent.putExtra("uid", uid);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.tianjiayiren_rela5:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(TianjiaYirenActivity.this, ActorPersonalHonorActivity.class);
			intent.putExtra("type", 9193);
			intent.putExtra("uid", uid);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.tianjiayiren_rela6:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(TianjiaYirenActivity.this, ActorPersonalVideoActivity.class);
			intent.putExtra("type", 9193);
			intent.putExtra("uid", uid);
			startActivityForResult(intent, REQUSET);
			break;
		case R.id.tianjiayiren_rela7:
			if (uid.equals("呵呵")) {
				Toast.makeText(this, "请添加基本信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(TianjiaYirenActivity.this, DangqiActivity.class);
			intent.putExtra("uid", uid);
			intent.putExtra("type", 9193);
			startActivityForResult(intent, REQUSET);
			break;
		default:
			break;
		}
		
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 10001 brings the parsed ActorInfoMainOutVo. 10002 opens ErrorActivity through the
			// shared intent field, which still holds any extras from earlier clicks. Other what
			// values are ignored.
			case 10001:
				ActorInfoMainOutVo outVo1 = (ActorInfoMainOutVo) msg.obj;
				dealResult1(outVo1);
				break;
			case 10002:
				intent.setClass(TianjiaYirenActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}

		};

	};
	/**
	 * =======获取艺人个人信息
	 */
	private void actorinfoNow(){
		// The uid string is appended unencoded, so uid "15" gives base_info?uid=15.
		String url = "http://api.actorapp.example/Member/base_info?uid=" + uid;
		ActorInfoMainGetThread nt = new ActorInfoMainGetThread(this, handler,url);
		nt.excute();
	}
	private void dealResult1(ActorInfoMainOutVo outVo1) {
		int error_code = outVo1.getError_code();
			// Code 0 fills the counts, 10010 only shows a toast, and any other code opens
			// ErrorActivity.
			switch (error_code) {
			case 0:
				initwidget1(outVo1);
				break;
			case 10010:
				Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				intent.setClass(this, ErrorActivity.class);
				startActivity(intent);
				break;
			}

		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Replies from every sub-screen arrive under this code; result codes other than RESULT_OK
		// change nothing.
		case REQUSET: // 判断请求码
			switch (resultCode) { // 判断回复码
			case RESULT_OK: // 判断返回码
				// The basic-info screen's reply carries the new "uid"; the photos and videos screens
				// reply with no Intent, and the uid stays. A real uid triggers a fresh fetch of the
				// counts, while the sentinel keeps add mode.
				uid = data == null ? uid : data.getStringExtra("uid");
				if (!uid.equals("呵呵")) {
					actorinfoNow();
				}
				break;
			}
			break;
		}
	}
}
