/*
 * First step of binding a third-party login to a phone number: reads openid, sns_type and count
 * from the launching intent, asks for the phone number, and forwards all four values to
 * BindingPhoneLoginActivity.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;

/**
 * 三方登陆绑定手机
 * 
 * */

public class BindingLoginActivity extends Activity implements View.OnClickListener {
	TextView  tv_login_binding;
	EditText et_login_enroll_phone;
	/**
	 * Reused for every tap, so extras from an earlier attempt are overwritten rather than
	 * accumulated.
	 */
	Intent intent = new Intent();
	
	String openid = "";
	String sns_type = "";
	String count = "";
	String cc ="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_binding);
		initwidget();
		
		Intent intent1 = getIntent();
		openid = intent1.getStringExtra("openid");
		sns_type = intent1.getStringExtra("sns_type");
		count = intent1.getStringExtra("count");
		
		Log.i("openid111111",openid + sns_type+"");
		

	}

	private void initwidget() {
		 tv_login_binding = (TextView) findViewById(R.id.tv_login_binding);
		 et_login_enroll_phone = (EditText) findViewById(R.id.et_login_enroll_phone);
		 
		tv_login_binding.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_binding:
			// Only length is checked: exactly 11 characters of any kind passes, while for example
			// a 10-digit number shows the toast and stays here.
			if(et_login_enroll_phone.getText().length() == 11){
			intent.setClass(BindingLoginActivity.this, BindingPhoneLoginActivity.class);
			intent.putExtra("mobile", et_login_enroll_phone.getText().toString());
			intent.putExtra("openid", openid);
			intent.putExtra("sns_type", sns_type);
			intent.putExtra("count", count);
			Log.i("et_info", et_login_enroll_phone.getText().toString());
			// This screen is not finished, so going back from the next screen returns here.
			startActivity(intent);
			
			}else {
				Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			}		
			break;

		default:
			break;
		}

	}

}
