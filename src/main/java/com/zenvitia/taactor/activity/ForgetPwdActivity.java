/*
 * Runs a two-step password recovery for a phone number. The first button sends the number to the
 * SMS verification endpoint, and handler1 passes the reply to dealResult1; any error code it does
 * not list starts a 60-second countdown that locks that button. The second button checks both
 * fields and sends the number with the typed code, and handler2 passes the reply to dealResult2;
 * any error code it does not list opens ResetPwd with the number. The intent field is shared by
 * both handlers and dealResult2, and the countdown built in initwidget is cancelled in onDestroy.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.ForgetPwdOutVo1;
import com.zenvitia.taactor.model.ForgetPwdOutVo2;
import com.zenvitia.taactor.myinterface.ForgetPwdGetThread1;
import com.zenvitia.taactor.myinterface.ForgetPwdGetThread2;
import com.zenvitia.taactor.util.StringUtil;

public class ForgetPwdActivity extends Activity implements View.OnClickListener {

	EditText et_login_username, et_login_pwd;
	Button bt_find_pwd,bt_findpwd;
	ImageView img_actoricon;
	/**
	 * Built in initwidget, which onCreate calls, so onDestroy can cancel it without a null check.
	 */
	TimeCount time;

	String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd_step1);

		initwidget();

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later onTick/onFinish calls from changing the button of a destroyed
		// screen.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Shared by both handlers and dealResult2; setClass replaces only the target, so extras such
	 * as "mobile" stay on the object for later launches.
	 */
	Intent intent = new Intent();

	private void initwidget() {
		// 60000 ms total at 1000 ms steps, so the label counts down about one second per tick.
		time=new TimeCount(60000, 1000);
		img_actoricon = (ImageView) findViewById(R.id.img_actoricon);
		img_actoricon.setOnClickListener(this);
		et_login_username = (EditText) findViewById(R.id.et_login_username);
		et_login_username.setOnClickListener(this);
		
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		
		bt_findpwd = (Button) findViewById(R.id.bt_findpwd);
		bt_findpwd.setOnClickListener(this);
		bt_find_pwd = (Button) findViewById(R.id.bt_find_pwd);
		bt_find_pwd.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_actoricon:
			ForgetPwdActivity.this.finish();
			break;
		case R.id.bt_findpwd:
			// Only the phone number is required to request a code; the code field is checked later
			// in findPwd.
			if (StringUtil.isEmpty(et_login_username.getText().toString())) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {

				forgetpwd1Now();

			}
		
			break;
		case R.id.bt_find_pwd:
			findPwd();
			break;
		}
	}

	/**
	 * Checks the phone number first, then the code, so only one toast shows; the request goes out
	 * only when both are non-empty.
	 */
	private void findPwd() {
		if (StringUtil.isEmpty(et_login_username.getText().toString())) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(et_login_pwd.getText().toString())) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {

			forgetpwd2Now();
			
		}

	}

	/**
	 * 初次忘记密码
	 */
	private void forgetpwd1Now() {
		// The typed number is appended to the query string as typed.
		String url = "http://api.castingapp.example/User/forget_sms_verify?mobile="
				+ et_login_username.getText().toString();
		// handler1 is handed to the request; its reply codes 10001/10002 are handled below.
		ForgetPwdGetThread1 nt = new ForgetPwdGetThread1(this, handler1, url);
		nt.excute();
	}

	private void forgetpwd2Now() {
		String url = "http://api.castingapp.example/User/forget?mobile="
				+ et_login_username.getText().toString() + "&verify="
				+ et_login_pwd.getText().toString();
		ForgetPwdGetThread2 nt1 = new ForgetPwdGetThread2(this, handler2, url);
		nt1.excute();
	}

	/**
	 * Handles the SMS request reply: what 10001 carries a ForgetPwdOutVo1, and 10002 opens
	 * ErrorActivity.
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 10001: // 请求成功
				ForgetPwdOutVo1 outVo1 = (ForgetPwdOutVo1) msg.obj;
				dealResult1(outVo1);

				break;

			case 10002: // 请求失败
				intent.setClass(ForgetPwdActivity.this, ErrorActivity.class);
				ForgetPwdActivity.this.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same pattern as handler1 but keyed on 10003/10004, with a ForgetPwdOutVo2 payload.
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 10003: // 请求成功
				ForgetPwdOutVo2 outVo2 = (ForgetPwdOutVo2) msg.obj;
				dealResult2(outVo2);
				break;

			case 10004: // 请求失败
				intent.setClass(ForgetPwdActivity.this, ErrorActivity.class);
				ForgetPwdActivity.this.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The codes 7085, 10001 and 10010 only show a toast; every other code, 0 included, counts as
	 * sent and starts the countdown. This 10001 is a payload error code, not the message code
	 * handled in handler1.
	 */
	private void dealResult1(ForgetPwdOutVo1 outVo1) {
		switch (outVo1.getError_code()) {
		case 7085:
			Toast.makeText(this, "手机还未注册",
					Toast.LENGTH_SHORT).show();
			break;
		case 10001:
			Toast.makeText(this, "验证码发送失败，请稍候重新发送",
					Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(this, "手机号错误", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			// onTick makes the button unclickable, so the user cannot ask again until onFinish
			// runs.
			time.start();
			break;
		}
	}

	/**
	 * Same scheme as dealResult1: 7089, 10001 and 10010 show a toast, and any other code moves on
	 * to ResetPwd.
	 */
	private void dealResult2(ForgetPwdOutVo2 outVo2) {
		switch (outVo2.getError_code()) {
		case 7089:
			Toast.makeText(this, "手机验证码错误", Toast.LENGTH_SHORT).show();
			break;
		case 10001:
			Toast.makeText(this, "验证码发送失败，请稍候重新发送", Toast.LENGTH_SHORT)
					.show();
			break;
		case 10010:
			Toast.makeText(this, "错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			intent.setClass(this, ResetPwd.class);

			// ResetPwd gets the number from the field as it reads now, not as it read when the
			// request went out.
			intent.putExtra("mobile", et_login_username.getText().toString());

			startActivity(intent);
			break;
		}
	}
	/**
	 * 定时器
	 */
	class TimeCount extends CountDownTimer {        
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is re-enabled with a new label.
			bt_findpwd.setText("重新验证");
			bt_findpwd.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bt_findpwd.setClickable(false);
			// Integer division drops the remainder, so 59400 ms left shows as 59.
			bt_findpwd.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
