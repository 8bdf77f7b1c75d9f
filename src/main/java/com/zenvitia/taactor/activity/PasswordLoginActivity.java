/*
 * Final step of phone registration. It takes the phone number and verification value passed from
 * the previous screen, reads two password fields, and posts everything to the register endpoint on
 * a background request. The request reports back through the handler, which shows the server
 * message and then either an error toast or moves on to FinishLogActivity. A failed request opens
 * ErrorActivity instead.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.EnrollPwdOutVo;
import com.zenvitia.taactor.myinterface.EnrollPwdPostThread;
import com.lidroid.xutils.http.RequestParams;

public class PasswordLoginActivity extends Activity implements View.OnClickListener {
	TextView tv_login_password_finish, tv_return;// 完成
	EditText et_login_enroll_phone;// 手机号
	EditText et_login_binding_password_pwd0;// 密码
	EditText et_login_binding_password_pwd1;
	String phone;
	String pwd;
	int usertype;
	Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_password);
		intent = getIntent();
		// 从上一个注册页面传过来的手机号 验证码 用户类型
		phone = intent.getStringExtra("et_login_enroll_phone");
		// The extra read here as a password is the value later sent as the verify field.
		pwd = intent.getStringExtra("et_login_enroll_pwd");
		// The default is the field's own value, still 0 at this point, so a missing extra
		// registers with user type 0.
		usertype = intent.getIntExtra("usertype", usertype);
		initwidget();
	}

	private void initwidget() {
		tv_login_password_finish = (TextView) findViewById(R.id.tv_login_password_finish);
		tv_login_password_finish.setOnClickListener(this);
		tv_return = (TextView) findViewById(R.id.tv_return);
		tv_return.setOnClickListener(this);
		et_login_enroll_phone = (EditText) findViewById(R.id.et_login_enroll_phone);
		et_login_binding_password_pwd0 = (EditText) findViewById(R.id.et_login_binding_password_pwd0);
		et_login_binding_password_pwd1 = (EditText) findViewById(R.id.et_login_binding_password_pwd1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_return:
			finish();
			break;
		case R.id.tv_login_password_finish:// 注册
			// Both typed passwords are sent as password and repassword without a local comparison;
			// a mismatch comes back from the server as code 795. Username and email go out empty.
			enrollpwdNow(phone, et_login_binding_password_pwd0.getText()
					.toString(), et_login_binding_password_pwd1.getText()
					.toString(), pwd, usertype, "", "");
			break;

		default:
			break;
		}
	}

	private void enrollpwdNow(String mobile, String password,
			String repassword, String verify, int usertype, String username,
			String email) {
		String url = "http://api.actorapp.example/User/register";
		RequestParams params = new RequestParams();
		// Concatenating with "" turns each value into a String, so a null mobile or verify would
		// be sent as the text null.
		params.addBodyParameter("mobile", mobile + "");
		params.addBodyParameter("password", password + "");
		params.addBodyParameter("repassword", repassword + "");
		params.addBodyParameter("verify", verify + "");
		params.addBodyParameter("usertype", usertype + "");
		params.addBodyParameter("username", username + "");
		params.addBodyParameter("email", email + "");
		// The thread posts its result to this handler, so the response is handled on the main
		// thread.
		EnrollPwdPostThread et = new EnrollPwdPostThread(this, handler, params,
				url);
		et.excute();
	}

	private void dealResult1(EnrollPwdOutVo outVo1) {
		// Only the listed codes keep the user on this screen; every other code falls to default
		// and advances.
		switch (outVo1.getError_code()) {
		case 700:
			Toast.makeText(PasswordLoginActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		case 701:
			Toast.makeText(PasswordLoginActivity.this, "用户名长度必须在16个字符以内",
					Toast.LENGTH_SHORT).show();
			break;
		case 704:
			Toast.makeText(PasswordLoginActivity.this, "密码长度必须在6-30个字符之间",
					Toast.LENGTH_SHORT).show();
			break;
		case 710:
			Toast.makeText(PasswordLoginActivity.this, "手机被禁止注册",
					Toast.LENGTH_SHORT).show();
			break;
		case 711:
			Toast.makeText(PasswordLoginActivity.this, "手机号被占用",
					Toast.LENGTH_SHORT).show();
			break;
		case 713:
			Toast.makeText(PasswordLoginActivity.this, "手机号被占用",
					Toast.LENGTH_SHORT).show();
			break;
		case 795:
			Toast.makeText(PasswordLoginActivity.this, "密码输入不一致",
					Toast.LENGTH_SHORT).show();
			break;
		case 799:
			Toast.makeText(PasswordLoginActivity.this, "验证码输入不正确",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			// Reuses the launching intent, so the phone, verify and usertype extras carry on to
			// the next screen.
			intent.setClass(PasswordLoginActivity.this,
					FinishLogActivity.class);
			startActivity(intent);
			break;
		}
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String abc = null;
			switch (msg.what) {
			// 注册密码
			case 10003:
				EnrollPwdOutVo outVo1 = (EnrollPwdOutVo) msg.obj;
				// The server's message is shown before dealResult1, so an error code produces two
				// toasts in a row.
				abc = outVo1.getMessage();
				Toast.makeText(PasswordLoginActivity.this,abc,
						Toast.LENGTH_SHORT).show();
				dealResult1(outVo1);
				break;
			case 10004:
				intent.setClass(PasswordLoginActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
		};
	};
}
