/*
 * Registration screen: the user enters a phone number, requests an SMS code, then posts mobile,
 * password, code and the usertype from the launching intent to the register endpoint. On success
 * the uid and type are saved and MainActivity opens on a page chosen by type. The three image
 * buttons instead start a social login through LoginUtils, which is bound to xHandler and delivers
 * an openid in msg.obj. getprojectthirdlogin then queries third_login, and dealthirdlogin either
 * opens IndexActivity or sends the user to bind a phone. Each network call runs in a
 * request-thread class that answers on its own Handler, and count links the chosen provider to the
 * later URL and the bind screen.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.constant.AppKey;
import com.zenvitia.taactor.model.EnrollPwdOutVo;
import com.zenvitia.taactor.model.YanzhengmaOutVo;
import com.zenvitia.taactor.myinterface.EnrollPwdPostThread;
import com.zenvitia.taactor.myinterface.RequestThreadGet;
import com.zenvitia.taactor.myinterface.YanzhengmaGetThread;
import com.zenvitia.taactor.util.JsonDealTool;
import com.zenvitia.taactor.util.LoginUtils;
import com.zenvitia.taactor.util.StringUtil;
import com.zenvitia.taactor.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Map;

public class EnrollLoginActivity extends Activity implements View.OnClickListener {
	YanzhengmaOutVo sms_code;				//验证码数据类						
	TextView tv_return, tv_rule1;			//返回，注册协议
	ImageView img_weixinbt_enroll, img_qqbt_enroll, img_sinabt_enroll;//微信QQ微博登陆图片
	Button bt_login_enroll, bt_enroll;		//点击发送验证码和注册按钮
	EditText et_login_enroll_phone,et_login_enroll_yanzhengma, et_login_enroll_pwd; 
	Intent intent = new Intent();
	String openid;
	LoginUtils loginUtils;
	TimeCount time;							//获取验证码刷新倒计时
	/**
	 * count records the chosen social provider (1 WEIXIN, 2 QQ, 3 SINA, 0 before any choice), and
	 * index is the page index sent to MainActivity after registration.
	 */
	int count = 0, index = 0;
	private ArrayList<Map<String, Object>> urldata;// 返回的数据
	private ArrayList<String> roles;
	CheckBox check_login_enroll_pwd;
	Dialog loadDialog;
	public static String TAG="EnrollLoginActivity";
	private String type;
	// 第三方登录类型
	String sns_type = "";
	int usertype;
	private String moblie;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {//注册页面，四个参数视图
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_enroll);//设置布局
		// The intent field is replaced by the launching intent, so every later navigation through
		// it reuses that object and carries its extras, such as usertype, along.
		intent = getIntent();
		// usertype is still 0 here, so a launch without the extra registers with type 0;
		// FinishLoginActivity sends 1, 2 or 3.
		usertype = intent.getIntExtra("usertype", usertype);//从登陆界面获得参数	
		initwidget();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so its callbacks stop updating the send-code button once the
		// screen is destroyed.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 初始化EnrollLoginActivity控件
	 */
	private void initwidget() {
		// 60000 ms in total with one tick every 1000 ms gives about 60 seconds of lock on the
		// send-code button after a code is accepted.
		time = new TimeCount(60000, 1000); 				//获取验证码刷新倒计时，60秒
		tv_return = (TextView) findViewById(R.id.tv_return);	
		tv_return.setOnClickListener(this);				//标头左边的返回箭头
		tv_rule1 = (TextView) findViewById(R.id.tv_rule1);
		tv_rule1.setOnClickListener(this);				//注册协议
		img_weixinbt_enroll = (ImageView) findViewById(R.id.img_weixinbt_enroll);	
		img_weixinbt_enroll.setOnClickListener(this);	
		img_qqbt_enroll = (ImageView) findViewById(R.id.img_qqbt_enroll);
		img_qqbt_enroll.setOnClickListener(this);
		img_sinabt_enroll = (ImageView) findViewById(R.id.img_sinabt_enroll);
		img_sinabt_enroll.setOnClickListener(this);
		bt_login_enroll = (Button) findViewById(R.id.bt_login_enroll);
		bt_login_enroll.setOnClickListener(this);		//点击后发送验证码按钮
		bt_enroll = (Button) findViewById(R.id.bt_enroll);
		bt_enroll.setOnClickListener(this);				//点击后注册登陆按钮
		et_login_enroll_phone = (EditText) findViewById(R.id.et_login_enroll_phone);//注册手机号输入框
		et_login_enroll_yanzhengma = (EditText) findViewById(R.id.et_login_enroll_yanzhengma);//注册验证码输入框
		et_login_enroll_pwd = (EditText) findViewById(R.id.et_login_enroll_pwd);//注册密码输入框
		check_login_enroll_pwd=	(CheckBox) findViewById(R.id.check_login_enroll_pwd);	//checkbox与密码输入框联动
		check_login_enroll_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			//点击checkbox设置输入类型
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean v) {
				// Checked shows the password as visible text with the eyeo icon; unchecked masks
				// it again with the eyec icon.
				if (v) {
					check_login_enroll_pwd.setButtonDrawable(R.drawable.eyeo);
					et_login_enroll_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					check_login_enroll_pwd.setButtonDrawable(R.drawable.eyec);
					et_login_enroll_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} 		//设置"密码可见"
			}
			
		});
				
	}

	@Override
	public void onClick(View v) { //四个参数的点击事件
		switch (v.getId()) {

		case R.id.tv_rule1:	//注册协议
				intent.setClass(EnrollLoginActivity.this,TiaokuanActivity.class);
				startActivity(intent);
			break;
		case R.id.bt_login_enroll://点击发送短信验证码按钮，使用http get获得验证码
			// Requesting a code needs exactly 11 characters, while registering below only needs a
			// non-empty phone and leaves the other checks to the server codes handled in
			// dealResult2.
			if(et_login_enroll_phone.getText().toString().length()!=11){
				Toast.makeText(EnrollLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else 
			{
				enrollpwdNow();
			}
			
			break;
		case R.id.bt_enroll:	//手机号不为空时注册
				if(StringUtil.isEmpty(et_login_enroll_phone.getText().toString()))
				{
					Toast.makeText(EnrollLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}else
				{enrollpwdNow1();}
			
			break;
		case R.id.tv_return:	//返回按钮
			intent.setClass(EnrollLoginActivity.this,NormalLoginActivity.class);//登陆界面
			startActivity(intent);
			break;
		case R.id.img_weixinbt_enroll:	//微信登陆方法
			// Each provider sets the static LoginUtils.count before logging in: 0 for WEIXIN and
			// QQ, 1 for SINA.
			LoginUtils.count = 0;
			sns_type = "WEIXIN";
			loginWeiXin();
			break;
		case R.id.img_qqbt_enroll:	//QQ登陆方法
			LoginUtils.count = 0;
			sns_type = "QQ";
			loginQQ();
			break;
		case R.id.img_sinabt_enroll:	//微博登陆方法
			LoginUtils.count = 1;
			sns_type = "SINA";
			loginWeiBo();
			break;
		default:
			break;
		}
	}
	/*
	 * 三方登录接口，调用handler异步消息机制-xHandler，交给thread类完成网络请求，根据返回结果跳转首页或绑定手机页
	 */

	Handler xHandler = new Handler() {

		// msg.obj holds the openid from the social login, and it must be stored before
		// getprojectthirdlogin builds the URL from it.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			openid = msg.obj.toString();
			getprojectthirdlogin();

		};
	};

	public void getprojectthirdlogin() {
		// The sns_type comes from count. For example, count 2 after loginQQ gives
		// third_login?openid=<openid>&sns_type= followed by the string form of SHARE_MEDIA.QQ.
		if (count == 1) {
			url = "http://api.service.example/User/third_login?openid=" + openid
					+ "&sns_type=" + SHARE_MEDIA.WEIXIN;
		} else if (count == 2) {
			url = "http://api.service.example/User/third_login?openid=" + openid
					+ "&sns_type=" + SHARE_MEDIA.QQ;
		} else if (count == 3) {
			url = "http://api.service.example/User/third_login?openid=" + openid
					+ "&sns_type=" + SHARE_MEDIA.SINA;
		}

		// The reply comes back on mhandler with arg1 set to 10001, the tag passed here.
		RequestThreadGet request = new RequestThreadGet(this, mhandler, url,
				10001, loadDialog);
		Log.i("url------->", url);
		request.excute();
	}
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// This handler dispatches on arg1, unlike handler and handler1, which switch on what.
			switch (msg.arg1) {
			case 10001:
				String result = (String) msg.obj;
				dealthirdlogin(result);
				break;

			default:
				break;
			}

		};
	};

	public void dealthirdlogin(String result) {
		Log.i("result", "------->" + result);
		// An error_code of "0" means the openid is already linked: uid and type are saved and the
		// user goes to IndexActivity. Any other code sends the user to BindingLoginActivity.
		String resultcode = JsonDealTool.getreponstate(result, "error_code");
		Log.v(TAG, result);
		urldata = new ArrayList<Map<String, Object>>();

		roles = new ArrayList<String>();
		Log.i("roles------------>", roles.toString());
		if ("0".equals(resultcode)) {

			String uid = JsonDealTool.getreponstate(result, "uid");
			type = JsonDealTool.getreponstate(result, "type");
			Log.i("uid---->", uid);
			// Integer.parseInt throws NumberFormatException when uid or type is absent or not
			// numeric.
			MyApplication.writeToUserSp(Integer.parseInt(uid),
					Integer.parseInt(type));
			MyApplication.uid = Integer.parseInt(uid);
			MyApplication.type = Integer.parseInt(type);
			Toast.makeText(EnrollLoginActivity.this, "登陆成功", Toast.LENGTH_SHORT)
					.show();
			intent.setClass(EnrollLoginActivity.this, IndexActivity.class);
			startActivity(intent);
			this.finish();

		} else {
			ToastUtil.show(EnrollLoginActivity.this, "请您先绑定手机号码");

			// A fresh intent is used here, so the launch extras are not forwarded; count travels
			// as a string, for example "2" for QQ.
			Intent intent = new Intent(EnrollLoginActivity.this,
					BindingLoginActivity.class);
			intent.putExtra("openid", openid);
			intent.putExtra("sns_type", sns_type);
			intent.putExtra("count", count + "");
			startActivity(intent);
			this.finish();
		}
	}

	public void loginWeiXin() {

		// count must be set before Login, because getprojectthirdlogin reads it once xHandler
		// receives the openid.
		count = 1;
		// A new LoginUtils is built for each attempt and bound to xHandler so that its result
		// reaches this activity.
		loginUtils = new LoginUtils(xHandler);
		loginUtils.init(EnrollLoginActivity.this);
		loginUtils.Login(EnrollLoginActivity.this, SHARE_MEDIA.WEIXIN);
	}

	public void loginQQ() {

		count = 2;
		loginUtils = new LoginUtils(xHandler);
		loginUtils.init(EnrollLoginActivity.this);
		loginUtils.Login(EnrollLoginActivity.this, SHARE_MEDIA.QQ);
	}

	public void loginWeiBo() {

		count = 3;
		loginUtils = new LoginUtils(xHandler);
		loginUtils.init(EnrollLoginActivity.this);
		loginUtils.Login(EnrollLoginActivity.this, SHARE_MEDIA.SINA);
	}

	/**
	 * 发送短信验证码
	 */
	private void enrollpwdNow() {
		// The phone text is appended to the query exactly as typed, and onClick only lets
		// 11-character input reach this point.
		String url="http://api.service.example/User/sms_verify?mobile="+et_login_enroll_phone.getText().toString();
		// handler expects what 10001 with a YanzhengmaOutVo on success and 10002 on failure.
		YanzhengmaGetThread yt=new YanzhengmaGetThread(this, handler, url);
		yt.excute();
	}
	/**
	 * 用于设置验证码数据的显示 
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 10001://成功
				YanzhengmaOutVo outVo1=(YanzhengmaOutVo) msg.obj;
				dealResult1( outVo1);
				break;

			case 10002://失败
				// Failure opens ErrorActivity through the shared intent, which still holds the
				// launch extras.
				intent.setClass(EnrollLoginActivity.this,ErrorActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	};
	
	/**
	 * 获取验证码回来的结果，并对数据进行处理
	 * @param outVo1	: 得到验证码请求数据对象
	 */
	private void dealResult1(YanzhengmaOutVo outVo1) {
			// Only the listed codes show a message. Any other code, for example 0, counts as sent
			// and starts the 60-second lock on the send button.
			switch (outVo1.getError_code()) {
			case 10001:
				Toast.makeText(EnrollLoginActivity.this,"验证码发送失败，请稍候重新发送" , Toast.LENGTH_SHORT).show();
				break;
			case 10010:
				Toast.makeText(EnrollLoginActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
				break;
				
			case 709:
				Toast.makeText(EnrollLoginActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				break;
			case 711:
				Toast.makeText(EnrollLoginActivity.this, "手机号被占用", Toast.LENGTH_SHORT).show();
				break;
			
			default:
				time.start();
				break;
			}
		
		

	}
	/**
	 * 注册基本资料输入
	 */
	private void enrollpwdNow1() {
		String mobile=et_login_enroll_phone.getText().toString();
		String password=et_login_enroll_pwd.getText().toString();
		String verify=et_login_enroll_yanzhengma.getText().toString();
		RequestParams params=new RequestParams();
		// All four values go as form body parameters, and usertype is the value read in onCreate.
		params.addBodyParameter("mobile",mobile+"");
		params.addBodyParameter("password",password+"");
		params.addBodyParameter("verify",verify+"");
		params.addBodyParameter("usertype",usertype+"");
		// handler1 expects what 10003 with an EnrollPwdOutVo on success and 10004 on failure.
		EnrollPwdPostThread et=new EnrollPwdPostThread(this, handler1, params, "http://api.service.example/User/register");
		et.excute();
	}
	private Handler handler1 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 10003:
				EnrollPwdOutVo outVo1=(EnrollPwdOutVo) msg.obj;
				dealResult2( outVo1);
				break;

			case 10004:
				intent.setClass(EnrollLoginActivity.this,ErrorActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	};
	/**
	 * 获取添加信息数据，并处理结果
	 * @param outVo1
	 */
	private void dealResult2(EnrollPwdOutVo outVo1) {
			switch (outVo1.getError_code()) {
			case 0:
				// The new uid and the registered usertype go to writeToUserSp and to the static
				// MyApplication fields before MainActivity starts.
				MyApplication.writeToUserSp(outVo1.getUid(), usertype);
				MyApplication.uid=outVo1.getUid();
				MyApplication.type=usertype;
				intent.setClass(EnrollLoginActivity.this, MainActivity.class);
				// The page index depends on type: 1 opens page 0, 2 opens page 3, and any other
				// type (3, or 0 from a launch without the extra) opens page 2. This activity stays
				// open.
				if(MyApplication.type==1){
					index=0;
					intent.putExtra("pageindex", index);
				}
				else if(MyApplication.type==2){
					index=3;
					intent.putExtra("pageindex", index);
				}else {
					index=2;
					intent.putExtra("pageindex", index);
				}
				startActivity(intent);
				Toast.makeText(EnrollLoginActivity.this, "注册成功",Toast.LENGTH_SHORT).show();
				break;
			// Each known server code maps to one message, and 700 and unrecognised codes both show
			// the unknown-error text.
			case 701:
				Toast.makeText(EnrollLoginActivity.this, "用户名长度必须在16个字符以内",Toast.LENGTH_SHORT).show();
				break;
			case 710:
				Toast.makeText(EnrollLoginActivity.this, "手机被禁止注册",Toast.LENGTH_SHORT).show();
				break;
			case 704:
				Toast.makeText(EnrollLoginActivity.this, "密码长度必须在6-30个字符之间",Toast.LENGTH_SHORT).show();
				break;
			case 711:
				Toast.makeText(EnrollLoginActivity.this, "手机号被占用",Toast.LENGTH_SHORT).show();
				break;
			case 713:
				Toast.makeText(EnrollLoginActivity.this, "用户类型无效",Toast.LENGTH_SHORT).show();
				break;
			case 799:
				Toast.makeText(EnrollLoginActivity.this, "验证码输入不正确",Toast.LENGTH_SHORT).show();
				break;
			case 795:
				Toast.makeText(EnrollLoginActivity.this, "密码输入不一致",Toast.LENGTH_SHORT).show();
				break;
			case 700:
				Toast.makeText(EnrollLoginActivity.this, "未知错误",Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(EnrollLoginActivity.this, "未知错误",Toast.LENGTH_SHORT).show();
				break;
			}
		}
	

	// 获取验证码间隔时长
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button is re-enabled with a resend label.
			bt_login_enroll.setText("重新验证");
			bt_login_enroll.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button disabled and shows the whole seconds left; for example,
			// 42700 ms shows 42秒.
			bt_login_enroll.setClickable(false);
			bt_login_enroll.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	/**
	 * The social service is looked up by AppKey.DESCRIPTOR, and onActivityResult uses its config
	 * to route login results.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService(AppKey.DESCRIPTOR);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Provider login screens return their result here, and passing it to the matching SSO
		// handler lets the social login complete. Request codes without a handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
