/*
 * Lets a user who signed in through a third-party account finish registration by setting a
 * password, then binds that account to a phone number on the server. The launching Intent supplies
 * openid, sns_type, mobile, sms_code and usertype. A tap on the finish button checks that both
 * password fields match and posts everything to the bind endpoint. nHandler receives the reply:
 * dealbind reads error_code, and IsRes either records the user and opens IndexActivity or shows a
 * toast for the code. A second handler and dealResult1 do the same mapping for an EnrollPwdOutVo
 * delivered by msg.what.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.EnrollPwdOutVo;
import com.zenvitia.taactor.myinterface.RequestThreadPostNew;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.widget.MyLoadDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 第三方登陆注册
 * 
 */
public class ThirdRegisActivity extends Activity implements View.OnClickListener {

	EditText et_login_enroll_phone, et_login_binding_password_pwd0, et_login_binding_password_pwd1;
	TextView tv_return, tv_login_password_finish;
	Intent intent;

	/**
	 * mobile, sms_code, sns_type (and openid below) come from the launching Intent, pwd is filled
	 * on tap, and uid is filled from a successful response.
	 */
	String phone = "", pwd = "", mobile = "", sms_code = "", uid = "", sns_type = "";
	int usertype = 0;
	

	String url = "";

	private ArrayList<Map<String, Object>> urldata;

	private Dialog loaddialog;
	// 用户类型
	private String type;
	private ArrayList<String> roles;
	private String openid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_regis);
		initwidget();
		intent = getIntent();
		// usertype keeps 0 when the launching Intent has no "usertype" extra.
		usertype = intent.getIntExtra("usertype", usertype);
		mobile = intent.getStringExtra("mobile");
		sms_code = intent.getStringExtra("sms_code");
		openid = intent.getStringExtra("openid");
		sns_type = intent.getStringExtra("sns_type");
		Log.i("openid555555", openid+sns_type);
	}

	private void initwidget() {
		// 加载dialog
		loaddialog = MyLoadDialog.createLoadingDialog(this, "");
		tv_login_password_finish = (TextView) findViewById(R.id.tv_login_password_finish);
		tv_login_password_finish.setOnClickListener(this);

		et_login_enroll_phone = (EditText) findViewById(R.id.et_login_enroll_phone);
		et_login_binding_password_pwd0 = (EditText) findViewById(R.id.et_login_binding_password_pwd0);
		et_login_binding_password_pwd1 = (EditText) findViewById(R.id.et_login_binding_password_pwd1);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_password_finish:// 绑定
			// Only the first field's text is sent as the password; the second field is used only
			// for the equality check, so a mismatch stops here before any request is made.
			pwd = et_login_binding_password_pwd0.getText().toString();
			if (!pwd.equals(et_login_binding_password_pwd1.getText().toString())) {
				// 密码输入不一致
				Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
				break;
			}
			bindIpone();
			break;

		default:
			break;
		}

	}
	/**
	 * Sends the bind request as form body fields; the request id 10001 is what nHandler matches to
	 * route the reply to dealbind.
	 */
	public void bindIpone() {
		url = "http://api.backend.example/User/bind";
		RequestParams params = new RequestParams();
		params.addBodyParameter("openid", openid);
		params.addBodyParameter("sns_type", sns_type);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("password", pwd);
		// Integer usertype is sent as its decimal string, e.g. 2 becomes "2".
		params.addBodyParameter("usertype", usertype + "");
		params.addBodyParameter("verify", sms_code);
		Log.i("urlSY", openid+sns_type+mobile+usertype);
		RequestThreadPostNew post = new RequestThreadPostNew(this, params, nHandler, url, 10001, loaddialog);
		post.excute();

	}
	public void dealbind(String result) {
		// error_code is read as a string, so IsRes compares it against string literals.
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.i("===result===",result);
		IsRes(result, resultcode);
	}
	/**
	 * Putting the literal first means a null resultCode matches no branch instead of throwing;
	 * codes not listed here produce no feedback at all.
	 */
	public void IsRes(String result, String resultCode) {
		if ("0".equals(resultCode)) {
			Log.i("result11",result);
			uid = JsonDealTool.getreponstate(result, "uid");
			// type is derived from usertype, e.g. usertype 2 gives "2" and then 2; uid must be a
			// numeric string or Integer.parseInt throws.
			type = usertype + "";
			// Persists the user through writeToUserSp and also sets the static MyApplication
			// fields so the rest of the app sees the login without rereading storage.
			MyApplication.writeToUserSp(Integer.parseInt(uid), Integer.parseInt(type));
			MyApplication.uid = Integer.parseInt(uid);
			MyApplication.type = Integer.parseInt(type);
			// 注册成功！
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
				// 跳转首页
				intent.setClass(this, IndexActivity.class);
				// The launching intent is reused, so its extras travel on to IndexActivity; finish
				// removes this screen from the back stack.
				startActivity(intent);
				finish();
		} else if ("795".equals(resultCode)) {
			// 密码输入不一致
			Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
		} else if ("799".equals(resultCode)) {
			// 验证码输入不正确！
			Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
		} else if ("701".equals(resultCode)) {
			// 用户名格式输入不不正确!
			Toast.makeText(this, "用户名长度必须在16个字符以内", Toast.LENGTH_SHORT).show();
		} else if ("704".equals(resultCode)) {
			// 密码格式输入不不正确!
			Toast.makeText(this, "密码长度必须在6-30个字符之间", Toast.LENGTH_SHORT).show();
		} else if ("710".equals(resultCode)) {
			// 手机被禁止注册
			Toast.makeText(this, "手机被禁止注册", Toast.LENGTH_SHORT).show();
		} else if ("711".equals(resultCode)) {
			// 手机号被占用！
			Toast.makeText(this, "手机号被占用", Toast.LENGTH_SHORT).show();
		} else if ("713".equals(resultCode)) {
			// 手机号被占用！
			Toast.makeText(this, "手机号被占用", Toast.LENGTH_SHORT).show();
		} else if ("700".equals(resultCode)) {
			// 未知错误!
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * This handler dispatches on msg.arg1, not msg.what, and expects the raw response string in
	 * msg.obj for case 10001.
	 */
	Handler nHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 10001:
				String result = (String) msg.obj;

				dealbind(result);
				break;

			case 10002:// 如果失败
				// On failure ErrorActivity is opened with the same intent and extras, and this
				// activity stays open underneath.
				intent.setClass(ThirdRegisActivity.this, ErrorActivity.class);
				startActivity(intent);

				break;
			}

		};

	};
	

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Unlike nHandler, this one switches on msg.what and expects an EnrollPwdOutVo in
			// msg.obj.
			switch (msg.what) {

			case 10001:
				EnrollPwdOutVo outVo1 = (EnrollPwdOutVo) msg.obj;
				String abc = outVo1.getMessage();
				Log.i("outVo1--->", abc);
				dealResult1(outVo1);
				break;

			case 10002:
				intent.setClass(ThirdRegisActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 处理body数据
	 * 
	 * @param outVo1
	 */
	private void dealResult1(EnrollPwdOutVo outVo1) {

		// Maps the same codes as IsRes, but as integers from the parsed object.
		switch (outVo1.getError_code()) {
		case 0:
			// 登录成功
			MyApplication.writeToUserSp(Integer.parseInt(uid), Integer.parseInt(type));
			MyApplication.uid = Integer.parseInt(uid);
			MyApplication.type = Integer.parseInt(type);
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
				// 跳转首页
				intent.setClass(ThirdRegisActivity.this, IndexActivity.class);
				startActivity(intent);
				finish();
			break;

		case 700:
			// 未知错误!
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		case 701:
			// 用户名格式输入不不正确!
			Toast.makeText(this, "用户名长度必须在16个字符以内", Toast.LENGTH_SHORT).show();
			break;
		case 704:
			// 密码格式输入不不正确!
			Toast.makeText(this, "密码长度必须在6-30个字符之间", Toast.LENGTH_SHORT).show();
			break;
		case 710:
			// 手机被禁止注册
			Toast.makeText(this, "手机被禁止注册", Toast.LENGTH_SHORT).show();
			break;
		case 711:
			// 手机号被占用！
			Toast.makeText(this, "手机号被占用", Toast.LENGTH_SHORT).show();
			break;
		case 713:
			// 手机号被占用！
			Toast.makeText(this, "手机号被占用", Toast.LENGTH_SHORT).show();
			break;
		case 795:
			// 密码输入不一致
			Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
			break;
		case 799:
			// 验证码输入不正确！
			Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
