/*
 * Account-type choice after a social login. It keeps the mobile, sms_code, openid and sns_type
 * extras it was started with, and when one of the three options is tapped it forwards them with a
 * usertype to ThirdRegisActivity and closes itself. getStringExtra returns null for a missing
 * extra, so the "" defaults are overwritten and any nulls are forwarded as they are.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvitia.taactor.R;

/**
 * 登陆之后，身份类型选择界面
 */
public class FinishLogActivity extends Activity implements View.OnClickListener {
	TextView tv_login_finish_rencai2, tv_login_finish_xiangmufang2,
			tv_login_finish_jingjiren2;
	int usertype;
	String mobile = "", sms_code = "", openid = "", sns_type = "";
	Intent intent1;
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_log);
		initwidget();
		// The extras are read after initwidget, but clicks can only arrive once onCreate has
		// returned, so the fields are already set by then.
		intent1 = getIntent();
		mobile = intent1.getStringExtra("mobile");
		sms_code = intent1.getStringExtra("sms_code");
		openid = intent1.getStringExtra("openid");
		sns_type = intent1.getStringExtra("sns_type");
		Log.i("bundle--->M+S", mobile + "----");
	}

	/**
	 * 初始化FinishLogActivity控件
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
			intent1 = getIntent();
			intent.setClass(FinishLogActivity.this, ThirdRegisActivity.class);
			// rencai2 gives usertype 1, xiangmufang2 gives 3 and jingjiren2 gives 2, the same
			// mapping as FinishLoginActivity.
			usertype = 1;
			intent.putExtra("usertype", usertype);
			intent.putExtra("mobile", mobile);
			intent.putExtra("sms_code", sms_code);
			intent.putExtra("openid", openid);
			intent.putExtra("sns_type", sns_type);
			Log.i("openid333333", openid + sns_type);
			startActivity(intent);
			// Finishing here means that pressing back from ThirdRegisActivity skips this choice
			// screen.
			finish();
			break;
		case R.id.tv_login_finish_xiangmufang2:
			intent1 = getIntent();
			intent.setClass(FinishLogActivity.this, ThirdRegisActivity.class);
			usertype = 3;
			intent.putExtra("usertype", usertype);
			intent.putExtra("mobile", mobile);
			intent.putExtra("sms_code", sms_code);
			intent.putExtra("openid", openid);
			intent.putExtra("sns_type", sns_type);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_login_finish_jingjiren2:
			intent1 = getIntent();
			intent.setClass(FinishLogActivity.this, ThirdRegisActivity.class);
			usertype = 2;
			intent.putExtra("usertype", usertype);
			intent.putExtra("mobile", mobile);
			intent.putExtra("sms_code", sms_code);
			intent.putExtra("openid", openid);
			intent.putExtra("sns_type", sns_type);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

}
