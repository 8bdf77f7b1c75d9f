/*
 * Settings screen that routes to password and phone editing, clears image caches, toggles push
 * delivery and logs the user out. Clicks on each row are dispatched by view id in onClick. Push
 * and login state live in static fields of MyApplication, which this screen reads on creation and
 * writes on toggle or logout, so other screens see the change. Logout resets that state, waits two
 * seconds on the handler, then returns to IndexActivity.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SettingActivity extends Activity implements OnClickListener {
	ImageView setting_img;
	RelativeLayout setting_rela0,setting_rela1,setting_rela2,setting_rela3;
	private ToggleButton tb_push_switch;
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initwidget();

	}

	private void initwidget() {
		tb_push_switch = (ToggleButton) findViewById(R.id.tb_push_switch);
		tb_push_switch.setOnClickListener(this);
		// The toggle mirrors the shared flag once at creation; after that only this class's own
		// click handler updates it.
		if (MyApplication.isPush) {
			tb_push_switch.setChecked(true);
		}else {
			tb_push_switch.setChecked(false);
		}
		setting_rela3 = (RelativeLayout) findViewById(R.id.setting_rela3);
		setting_rela3.setOnClickListener(this);
		setting_rela2 = (RelativeLayout) findViewById(R.id.setting_rela2);
		setting_rela2.setOnClickListener(this);
		setting_img = (ImageView) findViewById(R.id.setting_img);
		setting_img.setOnClickListener(this);
		setting_rela0 = (RelativeLayout) findViewById(R.id.setting_rela);
		setting_rela0.setOnClickListener(this);
		setting_rela1 = (RelativeLayout) findViewById(R.id.setting_rela1);
		setting_rela1.setOnClickListener(this);
	}

	/**
	 * handleMessage is empty because the handler is used only for postDelayed, whose Runnable runs
	 * on the UI thread without passing through handleMessage.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_img:
			finish();
			break;
		case R.id.setting_rela:
			intent.setClass(this, SettingPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_rela1:
			intent.setClass(this, SettingPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_rela2:
			//清除 账号密码 SharedPreferences
			MyApplication.removeUserSp();
			MyApplication.getUserSp();
			//清除 应用内静态变量的 用户状态信息
			MyApplication.uid=0;
			MyApplication.type=0;
			MyApplication.headUrlCache="";
			Toast.makeText(this, "已退出,稍后跳转至首页", Toast.LENGTH_SHORT).show();
			// The 2000 ms delay lets the logout toast be seen before safeExit leaves the screen.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					safeExit();
				}
			}, 2000);
			break;
		case R.id.setting_rela3:
			// Both the disk and memory caches of the shared ImageLoader singleton are emptied, so
			// images are fetched again on next display.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
			Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
			
			break;
		case R.id.tb_push_switch:
			if (MyApplication.isPush) {
				MyApplication.cancelPush();
				JPushInterface.stopPush(getApplicationContext());
			} else {
				MyApplication.setPush();
				JPushInterface.resumePush(getApplicationContext());
			}
			// The toggle is set to the negation of the old flag, then the flag itself is flipped,
			// so both end holding the new state; e.g. with isPush true, push is stopped, the
			// toggle is unchecked, and isPush becomes false.
			tb_push_switch.setChecked(!MyApplication.isPush);
			MyApplication.isPush=MyApplication.isPush?false:true;
			Log.e("isPush",MyApplication.isPush+"");
			break;

		}
	}

	private void safeExit() {
		Intent intent = new Intent(this, IndexActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing IndexActivity in the
		// task, and finish() then also closes this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

}
