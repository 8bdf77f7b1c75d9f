/*
 * Account-type choice before registration: each of the three options starts EnrollLoginActivity
 * with an int usertype extra and closes this screen. The chosen value is what EnrollLoginActivity
 * posts to the register endpoint and later uses to pick MainActivity's page.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvitia.taactor.R;

/**
 * 注册身份类型选择页面
 */
public class FinishLoginActivity extends Activity implements View.OnClickListener {
	TextView tv_login_finish_rencai2, tv_login_finish_xiangmufang2,tv_login_finish_jingjiren2;
	int usertype;//定义登录类型，1为人才，2为经济人，3为项目方发布者
	Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_finish);
		initwidget();
	}
	
	/**
	 * 初始化FinishLoginActivity控件，注册类型
	 */
	private void initwidget() {
		tv_login_finish_rencai2 = (TextView) findViewById(R.id.tv_login_finish_rencai2);
		tv_login_finish_rencai2.setOnClickListener(this);
		tv_login_finish_xiangmufang2 = (TextView) findViewById(R.id.tv_login_finish_xiangmufang2);
		tv_login_finish_xiangmufang2.setOnClickListener(this);
		tv_login_finish_jingjiren2 = (TextView) findViewById(R.id.tv_login_finish_jingjiren2);
		tv_login_finish_jingjiren2.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_finish_rencai2:
			intent.setClass(FinishLoginActivity.this,EnrollLoginActivity.class);//注册界面
			// xiangmufang2 sends 3 and jingjiren2 sends 2, as the field comment states.
			// EnrollLoginActivity opens MainActivity page 0 for type 1, page 3 for type 2 and page
			// 2 otherwise.
			usertype=1;
			intent.putExtra("usertype", usertype);
			startActivity(intent);
			// Finishing means that pressing back from the registration screen skips this choice.
			finish();
			break;
		case R.id.tv_login_finish_xiangmufang2:
			intent.setClass(FinishLoginActivity.this,EnrollLoginActivity.class);//注册界面
			usertype=3;
			intent.putExtra("usertype", usertype);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_login_finish_jingjiren2:
			intent.setClass(FinishLoginActivity.this,EnrollLoginActivity.class);//注册界面
			usertype=2;
			intent.putExtra("usertype", usertype);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	
}
