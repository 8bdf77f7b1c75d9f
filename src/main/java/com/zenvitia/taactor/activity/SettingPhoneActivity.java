/*
 * Changes the logged-in user's mobile number in two steps: request an SMS code for the new number,
 * then submit the old number, new number and code. The code request goes through
 * YanzhengmaGetThread to handler (messages 10001/10002), and the change goes through
 * SettingPhonePutThread to handler1 (10003/10004), so each reply reaches its own result method. A
 * successful code request sets flag and starts a sixty-second TimeCount that locks the send
 * button. flag must be true before the change is submitted, and the timer is cancelled in
 * onDestroy.
 */
package com.zenvitia.taactor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.SettingPhoneOutVo;
import com.zenvitia.taactor.model.YanzhengmaOutVo;
import com.zenvitia.taactor.myinterface.SettingPhonePutThread;
import com.zenvitia.taactor.myinterface.YanzhengmaGetThread;
import com.zenvitia.taactor.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;

public class SettingPhoneActivity extends Activity implements OnClickListener {
	ImageView setting_phone_img;
	TextView setting_phone_tv,bt_setting_phone;
	EditText ed0_setting_phone,ed1_setting_phone,ed2_setting_phone;
	Intent intent=new Intent();
	TimeCount time;
	/**
	 * Boxed Boolean starting false; it is set true only in dealResult1 and never reset, so one
	 * successful code request unlocks submission for the rest of this screen's life.
	 */
	private Boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_phone);
		initwidget();
	}
	@Override
	protected void onDestroy() {
		// Stops pending ticks so onTick and onFinish do not touch views after the activity is
		// gone; time is non-null here because initwidget creates it during onCreate.
		time.cancel();
		super.onDestroy();
	}
	private void initwidget() {
		// 60000 ms in total with a 1000 ms step gives roughly one tick per second for a minute.
		time = new TimeCount(60000, 1000);
		setting_phone_img=(ImageView)findViewById(R.id.setting_phone_img);
		setting_phone_img.setOnClickListener(this);
		setting_phone_tv=(TextView) findViewById(R.id.setting_phone_tv);
		setting_phone_tv.setOnClickListener(this);
		bt_setting_phone=(TextView) findViewById(R.id.bt_setting_phone);
		bt_setting_phone.setOnClickListener(this);
		ed0_setting_phone=(EditText) findViewById(R.id.ed0_setting_phone);
		// TYPE_CLASS_PHONE only selects the phone keypad; it does not enforce length or format.
		ed0_setting_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		ed1_setting_phone=(EditText) findViewById(R.id.ed1_setting_phone);
		ed1_setting_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		ed2_setting_phone=(EditText) findViewById(R.id.ed2_setting_phone);
		ed2_setting_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		
	}
	/**
	 * Both handlers are created with the activity on the UI thread; they are kept apart because
	 * each request thread posts its own pair of what codes.
	 */
	private Handler handler1=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10003:
				SettingPhoneOutVo outVo1=(SettingPhoneOutVo) msg.obj;
				dealResult2(outVo1);
				break;
			case 10004:
				intent.setClass(SettingPhoneActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
			
		};
	};

	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 10001:
				YanzhengmaOutVo outVo1=(YanzhengmaOutVo) msg.obj;
				dealResult1(outVo1);
				break;
			case 10002:
				intent.setClass(SettingPhoneActivity.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setting_phone:
			enrollpwdNow();
			break;
		case R.id.setting_phone_img:
			finish();
			break;
		case R.id.setting_phone_tv:
			String oldMobile = ed0_setting_phone.getText().toString();
			// Only the old number's length is checked here, so a 10-character entry is rejected
			// with a toast; the new number and the code are sent unchecked.
			if (oldMobile.length() != 11) {
				ToastUtil.show(this, "请输入11位手机号");
			} else {
				if (flag) {
					enrollpwdNow1();
				} else if (!flag) {
					ToastUtil.show(this, "请先获取验证码");
				}
			}
			break;
		}
	}
	private void enrollpwdNow1() {
		int uid=MyApplication.uid;
		String oldMobile = ed0_setting_phone.getText().toString();//旧号码
		String newMobile = ed1_setting_phone.getText().toString();//新号码
		String verfy = ed2_setting_phone.getText().toString();//验证码
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid+"");
		params.addBodyParameter("oldMobile", oldMobile+"");
		params.addBodyParameter("newMobile",newMobile+"");
		params.addBodyParameter("verfy", verfy+"");
		SettingPhonePutThread et=new SettingPhonePutThread(this,handler1,params,"http://api.service.example/Member/modifyMobile");
		et.excute();
		
	}
	/**
	 * On success it shows a toast and closes the screen; any code not listed gets a generic
	 * unknown-error toast.
	 */
	private void dealResult2(SettingPhoneOutVo outVo1) {
		switch (outVo1.getError_code()) {
		case 0:
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case 711:
			Toast.makeText(this, "手机号被占用", Toast.LENGTH_SHORT).show();
			break;
		case 7101:
			Toast.makeText(this, "输入的手机号与原手机号不匹配", Toast.LENGTH_SHORT).show();
			break;
			
		case 7103:
			Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	private void enrollpwdNow() {
		
		// The new number from the second field is appended raw to the query string, so an empty
		// field sends an empty mobile value.
		String url = "http://api.service.example/User/sms_verify?mobile="+ed1_setting_phone.getText().toString();
		YanzhengmaGetThread yt=new YanzhengmaGetThread(this,handler,url);
		yt.excute();
	}
	/**
	 * Only the four listed codes are treated as failures; any other code, including 0, counts as
	 * sent, which unlocks submission and starts the countdown.
	 */
	private void dealResult1(YanzhengmaOutVo outVo1) {
		
		switch (outVo1.getError_code()) {
		case 10001:
			Toast.makeText(this, "验证码发送失败，请稍候重新发送", Toast.LENGTH_SHORT).show();
			break;
		case 711:
			Toast.makeText(this, "手机号被占用", Toast.LENGTH_SHORT).show();
			break;
		case 709:
			Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
			break;
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			flag = true;
			time.start();
			break;
		}
	}

	// 验证码倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}


		@Override
		public void onFinish() {// 计时完毕时触发
			bt_setting_phone.setText("重新验证");
			bt_setting_phone.setClickable(true);
		}


		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is cleared on every tick, so the button stays locked while the count
			// runs; onFinish restores it and changes the label.
			bt_setting_phone.setClickable(false);
			// Integer division drops the leftover milliseconds, e.g. 45300 ms remaining shows
			// "45秒".
			bt_setting_phone.setText(millisUntilFinished / 1000 + "秒");
		}

	}
}
