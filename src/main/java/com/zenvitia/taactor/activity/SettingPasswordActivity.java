/*
 * Changes the logged-in user's password by posting the old, new and repeated password together
 * with the uid held in MyApplication. A click on the submit text builds the form in enrollpwdNow1
 * and hands it to SettingPwdPutThread with handler1. The reply comes back as message 10003
 * carrying a SettingPwdOutVo, or as 10004, which opens ErrorActivity. dealResult2 closes the
 * screen on success and shows a toast for each known error code.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.SettingPwdOutVo;
import com.zenvitia.taactor.myinterface.SettingPwdPutThread;
import com.lidroid.xutils.http.RequestParams;

public class SettingPasswordActivity extends Activity implements OnClickListener {
	ImageView setting_password_img;
	EditText ed0_setting_password,ed1_setting_password,ed2_setting_password;
	TextView tv3_setting_password;
	Intent intent=new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_password);
		initwidget();
	}
	private void initwidget() {
		setting_password_img=(ImageView)findViewById(R.id.setting_password_img);
		setting_password_img.setOnClickListener(this);
		tv3_setting_password=(TextView) findViewById(R.id.tv3_setting_password);
		tv3_setting_password.setOnClickListener(this);		
		ed0_setting_password=(EditText) findViewById(R.id.ed0_setting_password);
		ed1_setting_password=(EditText) findViewById(R.id.ed1_setting_password);
		ed2_setting_password=(EditText) findViewById(R.id.ed2_setting_password);
		
		
		
	}
	/**
	 * Built with the activity on the UI thread, so dealResult2 may show toasts and finish the
	 * activity directly.
	 */
	private Handler handler1=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10003:
				SettingPwdOutVo outVo1=(SettingPwdOutVo) msg.obj;
				dealResult2(outVo1);
				break;
			case 10004:
				intent.setClass(SettingPasswordActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
			
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_password_img:
			finish();
			break;
		case R.id.tv3_setting_password:
			enrollpwdNow1();
			break;
		}
	}
	private void enrollpwdNow1() {
		// The uid is taken as-is from the shared static field; after logout in SettingActivity it
		// is 0.
		int uid=MyApplication.uid;
		String oldPassword = ed0_setting_password.getText().toString();
		String newPassword = ed1_setting_password.getText().toString();
		String repPassword = ed2_setting_password.getText().toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid+"");
		// There is no check on the client, so empty fields are sent as empty strings and feedback
		// depends entirely on the error code handled in dealResult2.
		params.addBodyParameter("oldPassword", oldPassword+"");
		params.addBodyParameter("newPassword",newPassword+"");
		params.addBodyParameter("repPassword", repPassword+"");
		SettingPwdPutThread et=new SettingPwdPutThread(this,handler1,params,"http://api.service.example/Member/modifyPassword");
		et.excute();
	}
	/**
	 * Code 0 finishes the screen without a toast; codes outside the listed five show nothing,
	 * leaving the user on the screen with no message.
	 */
	private void dealResult2(SettingPwdOutVo outVo1) {
		switch (outVo1.getError_code()) {
		case 0:
			finish();
			break;
		case 7451:
			Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7452:
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7453:
			Toast.makeText(this, "请确认密码是否相同", Toast.LENGTH_SHORT).show();
			break;
		case 7456:
			Toast.makeText(this, "密码长度必须在6-30个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 7455:
			Toast.makeText(this, "旧密码错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
