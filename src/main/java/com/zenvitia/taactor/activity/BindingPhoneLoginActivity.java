/*
 * Second step of binding a third-party login to a phone number. The send button starts a 60-second
 * countdown and requests a verification code. The reply stores the expected code, sets mm to 1,
 * and through status sets both the action label and flag. The action button then either forwards
 * to FinishLogActivity for choosing an identity (flag false) or, when the typed code matches the
 * stored one (flag true), posts a bind request. A successful bind triggers the third-party login
 * call, whose reply saves uid and type into MyApplication and opens IndexActivity. Each request
 * reports back on its own Handler.
 */
package com.zenvitia.taactor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.ToastUtil;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * 账号绑定页面
 * */

public class BindingPhoneLoginActivity extends Activity implements
		View.OnClickListener {

	TimerC time;

	TextView tv_login_binding_phone;
	Button bt_ssetting_phone;
	EditText et_login_enroll_phone;
	EditText et_login_enroll_pwd;
	TextView tv_rule1;

	Dialog loadDialog;
	
	/**
	 * True when the verify reply had status "1"; selects binding over identity selection.
	 */
	boolean flag;
	private ArrayList<Map<String, Object>> urldata;
	private ArrayList<String> roles;
	private String moblie;
	
	
	String mobile ="";
	String sms_code ="";
	Message msg;
	String  url = "";
	Intent  intent = new Intent();
	String openid = "";
	String sns_type ="";
	String count = "";
	String uid = "";
	String type = "";
	/**
	 * Set to 1 once a code request succeeded; guards the identity-selection path so it cannot run
	 * before a code was requested.
	 */
	int mm = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_binding_phone);
		initwidget();
		
		intent = getIntent();		
		mobile = intent.getStringExtra("mobile");
		 
		openid = intent.getStringExtra("openid");
		sns_type = intent.getStringExtra("sns_type");
		count = intent.getStringExtra("count");
		
		// Built once from the intent's mobile; a null extra yields the literal text null in the
		// query.
		url = "http://api.service.example/User/bind_sms_verify?mobile="+mobile;
		
		
		et_login_enroll_phone.setText(mobile);
		
		
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so onTick and onFinish don't touch the button after the activity is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	private void initwidget() {
		time = new TimerC(60000, 1000);

		loadDialog = MyLoadDialog.createLoadingDialog(this, "");

		tv_login_binding_phone = (TextView) findViewById(R.id.tv_login_binding_phone);
		et_login_enroll_phone = (EditText) findViewById(R.id.et_login_enroll_phone);
		et_login_enroll_pwd = (EditText) findViewById(R.id.et_login_enroll_pwd);
		

		bt_ssetting_phone = (Button) findViewById(R.id.bt_setting_phone);
		tv_rule1 = (TextView) findViewById(R.id.tv_rule1);
		tv_rule1.setOnClickListener(this);
		bt_ssetting_phone.setOnClickListener(this);
		tv_login_binding_phone.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setting_phone: // 发送验证码
			// 定时器
			time.start();
			bindIponeState();
			break;
		case R.id.tv_rule1:
			Intent intent = new Intent(BindingPhoneLoginActivity.this,TiaokuanActivity.class);
			startActivity(intent);
			break;
			
		case R.id.tv_login_binding_phone: // 点击完成绑定
		
			Log.i("sms_code--->", sms_code);
			
			 // Comparing against the label set in dealbindState decides whether this tap means
			 // identity selection.
			 if(tv_login_binding_phone.getText().equals("下一步，选择身份") ){
				
				if(flag == false && mm == 1){
					 this.intent = new Intent(BindingPhoneLoginActivity.this, FinishLogActivity.class);
					this.intent.putExtra("mobile", mobile);
					// Here the typed code is passed along without comparing it to sms_code.
					this.intent.putExtra("sms_code", et_login_enroll_pwd.getText().toString().trim());
					this.intent.putExtra("openid", openid);
					this.intent.putExtra("sns_type", sns_type);
					Log.d("mobile------->",mobile);
					
					
					 startActivity(this.intent);
					  finish();
				}									
				}
			
			 String enteredCode = et_login_enroll_pwd.getText().toString().trim();
			 // Binding proceeds only when the verify reply set flag and the non-empty typed code
			 // equals the code the server returned.
			 if(flag == true && enteredCode.length() > 0 && enteredCode.equals(sms_code)){
			
				bindIpone();
			}
			break;
		default:
			break;
		}

	}
	
	public void bindIponeState(){
		Log.i("====url====", url);
		loadDialog.show();
		// 10001 is the code the request reports back with; nHandler does not check it and treats
		// every message as the verify reply.
		RequestThreadGet request = new RequestThreadGet(this, nHandler, url, 10001,loadDialog);
		request.excute();
		
		
	}
	
	Handler nHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String result = (String) msg.obj;
			Log.i("======result======", result);

			dealbindState(result);
			loadDialog.dismiss();
		};
	};
	
	public void dealbindState(String result) {
		
		String  resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.i("===result===", result);
		// Any other error_code keeps flag and mm unchanged and only shows a failure toast.
		if ("0".equals(resultcode)) {
			
			String status = JsonDealTool.getreponstate(result, "status");
			
			 sms_code = JsonDealTool.getreponstate(result, "sms_code");
			Log.v("activity", result);
			
			urldata = new ArrayList<Map<String, Object>>();
			roles = new ArrayList<String>();
			mm =1;
			
			
			// Status "1" switches the button to finishing the bind; any other status switches it
			// to choosing an identity.
			if("1".equals(status)){			
				 tv_login_binding_phone.setText("完成绑定");
				 flag = true;
				 
			}else {
				 tv_login_binding_phone.setText("下一步，选择身份");
				 flag = false;
			}
			Toast.makeText(this, "验证码获取成功", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, "验证码获取失败", Toast.LENGTH_SHORT).show();
		}
		
		}
			
	

	/**
	 * 三方登陆
	 * */

	public  void getprojectthirdlogin() {
		loadDialog.show();

	// count maps to the platform: "1" WEIXIN, "2" QQ, "3" SINA; any other value leaves url holding
	// its previous value, which after bindIpone is the bind address. count must not be null here.
	if (count.equals("1")) {

		url = "http://api.service.example/User/third_login?openid=" + openid
				+ "&sns_type=" + SHARE_MEDIA.WEIXIN;

	} else if (count.equals("2")) {

		url = "http://api.service.example/User/third_login?openid=" + openid
				+ "&sns_type=" + SHARE_MEDIA.QQ;

	} else if (count.equals("3")) {
		
		url = "http://api.service.example/User/third_login?openid=" + openid
				+ "&sns_type=" + SHARE_MEDIA.SINA;
	}

		RequestThreadGet request = new RequestThreadGet(
				BindingPhoneLoginActivity.this, mhandler, url, 10001,
				loadDialog);
		Log.i("url------->", url);
		request.excute();
		

	}
	
	/**
	 * 处理网络请求
	 * */
	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on arg1 rather than what, so only messages whose arg1 is 10001 are
			// handled.
			switch (msg.arg1) {

			case 10001:
				String result = (String) msg.obj;
				dealthirdlogin(result);
				loadDialog.dismiss();
				break;

			default:
				break;
			}
		}

	};
	
	
	public void dealthirdlogin(String result){
		Log.i("result", "------->" + result);

		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		urldata = new ArrayList<Map<String, Object>>();
		roles = new ArrayList<String>();
		Log.i("roles------------>", roles.toString());

		if ("0".equals(resultcode)) {

			// uid and type must be integer strings; parseInt throws NumberFormatException
			// otherwise, for example on an empty value.
			uid = JsonDealTool.getreponstate(result, "uid");
			type = JsonDealTool.getreponstate(result, "type");

			Log.i("uid---->", uid);

			// Saving to preferences lets MyApplication.getUserSp restore the session on the next
			// launch, while the static fields update the running app.
			MyApplication.writeToUserSp(Integer.parseInt(uid),
					Integer.parseInt(type));
			MyApplication.uid = Integer.parseInt(uid);
			MyApplication.type = Integer.parseInt(type);

			Toast.makeText(
					BindingPhoneLoginActivity.this,
					"登陆成功",
					Toast.LENGTH_SHORT).show();
			
			
			// Unless replaced in onClick, the field intent is the one from getIntent, so incoming
			// extras such as mobile and openid travel along to IndexActivity.
			intent.setClass(BindingPhoneLoginActivity.this, IndexActivity.class);
			startActivity(intent);

		}

	}
	

					
	/**
	 * 绑定手机号
	 * */
	public void bindIpone(){
		loadDialog.show();
		url = "http://api.service.example/User/bind";
		
		RequestParams params = new RequestParams();

		params.addBodyParameter("openid",
				openid);
		params.addBodyParameter("sns_type",
				sns_type);		
		params.addBodyParameter("mobile",
				mobile);

		Log.i("urlSY", openid+sns_type+mobile);
		RequestThreadPostNew post = new RequestThreadPostNew(
				BindingPhoneLoginActivity.this, params,
				xxHandler, url, 10001, loadDialog);
		post.excute();

	}
	Handler xxHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			dealbind(result);			
			loadDialog.dismiss();
		}
	};

	
	/**
	 * 网络请求返回码判断 
	 * */
	public void dealbind(String result) {
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.i("===result===", result);
		IsRes(result, resultcode);

		
	}

	/**
	 * 判断网络请求返回状态
	 * */
	public void IsRes(String result, String resultcode) {

		// A successful bind chains straight into the third-party login with the same openid; the
		// uid saved afterwards comes from the login reply, not this one.
		if ("0".equals(resultcode)) {

			Log.i("result11", result);
			uid = JsonDealTool.getreponstate(result, "uid");

			getprojectthirdlogin();

		} else {

			String message = JsonDealTool.getreponstate(result, "message");
			ToastUtil.show(BindingPhoneLoginActivity.this, message);
		}
	}

	class TimerC extends CountDownTimer {

		public TimerC(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			bt_ssetting_phone.setClickable(false);
			// Whole seconds by integer division, for example 45300 ms remaining shows 45秒; the
			// button stays unclickable until onFinish.
			bt_ssetting_phone.setText(millisUntilFinished / 1000 + "秒");

		}

		@Override
		public void onFinish() {

			bt_ssetting_phone.setText("重新验证");
			bt_ssetting_phone.setClickable(true);

		}
	}


	
	
}
