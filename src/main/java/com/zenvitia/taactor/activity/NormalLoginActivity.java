/*
 * Runs the login screen, with two paths that both end by storing uid and type in MyApplication and
 * opening MainActivity. Password login builds a query from the two text fields and runs
 * NormalLoginGetThread; handler passes the result to dealResult1, which turns error codes into
 * toasts. Social login sets count to 1, 2 or 3 and lets LoginUtils authorise through UMeng.
 * xHandler receives the openid, getprojectthirdlogin sends it with the matching platform, and
 * dealthirdlogin either logs in a known user or sends an unknown one to BindingLoginActivity.
 * onActivityResult forwards SSO results to the UMeng handler.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.constant.AppKey;
import com.zenvitia.taactor.model.NormalLoginOutVo;
import com.zenvitia.taactor.myinterface.NormalLoginGetThread;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.LoginUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Map;

public class NormalLoginActivity extends Activity implements View.OnClickListener {
	EditText et_normal_login_username;//用户名
	EditText et_normal_login_pwd;//密码
	ImageView img_weixinbt,img_qqbt,img_sinabt;//第三方登录
	TextView tv_forgetpwd,tv_register;
	int index;
	public static String TAG = "NormalLoginActivity";
	LinearLayout linear_login;
	Dialog loadDialog;
	String url;
	private ArrayList<Map<String, Object>> urldata;
	private ArrayList<String> roles;
	private String type;
	private UMSocialService mController = UMServiceFactory.getUMSocialService(AppKey.DESCRIPTOR);
	LoginUtils loginUtils;
	String openid;
	/**
	 * One Intent is reused for every launch from onClick, handler and both success paths, so
	 * extras put on it earlier, such as pageindex, stay on it for later targets.
	 */
	Intent intent = new Intent();
	String sns_type = "";
	/**
	 * Platform of the last social login: 1 WeChat, 2 QQ, 3 Sina. The login methods set it, and
	 * getprojectthirdlogin and the binding screen read it.
	 */
	int count = 0;
	private String moblie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_normal);
		initwidget();
	}
	/** 初始化控件 */
	public void initwidget() {
		et_normal_login_username = (EditText) findViewById(R.id.et_normal_login_username);
		et_normal_login_pwd = (EditText) findViewById(R.id.et_normal_login_pwd);
		linear_login = (LinearLayout) findViewById(R.id.linear_login);
		linear_login.setOnClickListener(this);
		img_weixinbt = (ImageView) findViewById(R.id.img_weixinbt);
		img_weixinbt.setOnClickListener(this);
		img_qqbt = (ImageView) findViewById(R.id.img_qqbt);
		img_qqbt.setOnClickListener(this);
		img_sinabt = (ImageView) findViewById(R.id.img_sinabt);
		img_sinabt.setOnClickListener(this);
		tv_forgetpwd = (TextView) findViewById(R.id.tv_forgetpwd);
		tv_forgetpwd.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);
		loadDialog = new Dialog(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_login://登录
			normalloginNow();
			break;
		case R.id.tv_forgetpwd://忘记密码
			intent.setClass(this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_register://注册
			intent.setClass(NormalLoginActivity.this, FinishLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.img_weixinbt:
			LoginUtils.count = 0;
			sns_type = "WEIXIN";
			loginWeiXin();// 微信登录
			break;
		case R.id.img_qqbt:
			LoginUtils.count = 0;
			sns_type = "QQ";
			loginQQ();// QQ登录
			break;
		case R.id.img_sinabt:
			LoginUtils.count = 1;
			sns_type = "SINA";
			loginWeiBo();// 新浪登录
			break;
		default:
			break;
		}
	}

	/**
	 * Picks sns_type from count; for any count other than 1 to 3, url is not reassigned and keeps
	 * its previous value, null before any request. 10001 is handed to RequestThreadGet, and
	 * mhandler acts only on arg1 10001.
	 */
	public void getprojectthirdlogin() {
	
		if (count == 1) {
			url = "http://api.backend.example/User/third_login?openid=" + openid+ "&sns_type=" + SHARE_MEDIA.WEIXIN;
		} else if (count == 2) {
			url = "http://api.backend.example/User/third_login?openid=" + openid+ "&sns_type=" + SHARE_MEDIA.QQ;
		} else if (count == 3) {
			url = "http://api.backend.example/User/third_login?openid=" + openid+ "&sns_type=" + SHARE_MEDIA.SINA;
		}
		
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url, 10001, loadDialog); 
		Log.i("url------->", url); 
		request.excute();
	}
	// **************************************第三方登录处理***************
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) { 
			super.handleMessage(msg); 
			switch (msg.arg1) {
			case 10001:
				String result = (String) msg.obj;
				dealthirdlogin(result);
				break;
			default:
				break;
			}
		}
	};
	public void dealthirdlogin(String result) {
		Log.i("result", "------->" + result);
		// error_code is read as a string and compared with "0"; uid and type are parsed with
		// Integer.parseInt, so a non-numeric value throws NumberFormatException.
		String resultcode = JsonDealTool.getreponstate(result, "error_code");// 判断规则
		Log.v(TAG, result);
		urldata = new ArrayList<Map<String, Object>>();
		roles = new ArrayList<String>();
		Log.i("roles------------>", roles.toString());
		if ("0".equals(resultcode)) {// 有此用户
			String uid = JsonDealTool.getreponstate(result, "uid");
			type = JsonDealTool.getreponstate(result, "type");// 类型
			Log.i("uid---->", uid);
			// Persists the pair first, then copies it into the static fields that MainActivity
			// reads in initwidget.
			MyApplication.writeToUserSp(Integer.parseInt(uid),Integer.parseInt(type));
			MyApplication.uid = Integer.parseInt(uid);
			MyApplication.type =Integer.parseInt(type);
			Toast.makeText(this, "登陆成功", Toast.LENGTH_SHORT).show();
			// pageindex picks MainActivity's starting fragment: type 1 gets 0 (ActorFragment),
			// type 2 gets 3 (AgentFragment), and any other type gets 2 (ProjectFragment), the same
			// mapping as in dealResult1.
			if(MyApplication.type==1){
				index=0;
				intent.putExtra("pageindex", index);
			}else if(MyApplication.type==2){
				index=3;
				intent.putExtra("pageindex", index);
			}else{
				index=2;
				intent.putExtra("pageindex", index);
			}
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		} else {// 没有此用户，去绑定
			// A new local Intent shadows the shared field here, so none of its extras are carried
			// over; count is sent as a string.
			Intent intent = new Intent(NormalLoginActivity.this,BindingLoginActivity.class);
			intent.putExtra("openid", openid);
			intent.putExtra("sns_type", sns_type);
			intent.putExtra("count", count + "");
			startActivity(intent);
		}

	}
	// ************************-微信登录----************************************
	public void loginWeiXin() { 
		count = 1;
		// A new LoginUtils is built for each attempt, with xHandler as the callback that receives
		// the openid.
		loginUtils = new LoginUtils(xHandler);
		loginUtils.init(this);
		loginUtils.Login(this, SHARE_MEDIA.WEIXIN);
	}
	// **********************-------qq登录-----********************************
	public void loginQQ() {
		count = 2;
		loginUtils = new LoginUtils(xHandler);
		loginUtils.init(this);
		loginUtils.Login(this, SHARE_MEDIA.QQ);
	}
	// *************************---新浪登录------********************************
	public void loginWeiBo() {
		count = 3;
		loginUtils = new LoginUtils(xHandler);
		loginUtils.init(this);
		loginUtils.Login(this, SHARE_MEDIA.SINA);
	}
	Handler xHandler = new Handler() {
		public void handleMessage(android.os.Message msg) { 
			super.handleMessage(msg); 
			// The openid is taken from msg.obj via toString, so a null obj throws here; it is then
			// sent to the server at once.
			openid = msg.obj.toString();
			getprojectthirdlogin();// 第三方登录
		}
	};
	/* *****************************普通登录********** */
	private void normalloginNow() {
		// Uri.encode escapes the phone number and password, so characters such as & or + cannot
		// break the query string.
		String url = "http://api.backend.example/User/login" + "?mobile="
				+ Uri.encode(et_normal_login_username.getText().toString()) + "&password="
				+ Uri.encode(et_normal_login_pwd.getText().toString());
		NormalLoginGetThread nt = new NormalLoginGetThread(NormalLoginActivity.this, handler, url);
		nt.excute();
	}
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// For 10001, obj carries a parsed NormalLoginOutVo; 10002 opens ErrorActivity through
			// the shared intent.
			switch (msg.what) {
			case 10001:
				/** 处理请求返回的数据 **/
				NormalLoginOutVo outVo = (NormalLoginOutVo) msg.obj;
				Log.e("123456789", "uid--"+outVo.getUid());
				Log.e("123456789", "uid--"+outVo.getType());
				dealResult1(outVo);
				break;
			case 10002:
				intent.setClass(NormalLoginActivity.this,ErrorActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private void dealResult1(NormalLoginOutVo outVo) {

		// Error code 0 logs the user in; 7450, 7454 and 7455 show the messages in their toasts;
		// any other code does nothing.
		switch (outVo.getError_code()) { // 错误码
		case 0:
			MyApplication.writeToUserSp(outVo.getUid(), outVo.getType());
			MyApplication.uid = outVo.getUid();
			MyApplication.type = outVo.getType();
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			if(MyApplication.type==1){
				index=0;
				intent.putExtra("pageindex", index);
			}else if(MyApplication.type==2){
				index=3;
				intent.putExtra("pageindex", index);
			}else{
				index=2;
				intent.putExtra("pageindex", index);
			}
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			break;
		case 7450:
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			break;
		case 7454:
			Toast.makeText(this, "密码不正确", Toast.LENGTH_SHORT).show();
			break;
		case 7455:
			Toast.makeText(this, "用户不存在或被禁用", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UMeng's SSO flow returns through this activity's result; when no SSO handler matches the
		// request code, nothing is forwarded.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
