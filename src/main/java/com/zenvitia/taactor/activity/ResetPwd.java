/*
 * Lets a user set a new password for the mobile number passed in by the starting intent, then
 * posts it to the reset endpoint and reacts to the reply. A click on the reset button builds a
 * form from the two password fields and hands it, with this activity's handler, to
 * ForgetPwdPutThread3. The reply comes back on that handler as message 10001 carrying a
 * ForgetPwdOutVo3, or as 10002, which opens ErrorActivity. dealResult1 then turns the result's
 * error code into a toast, and on code 0 moves to NormalLoginActivity.
 */
package com.zenvitia.taactor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.ForgetPwdOutVo3;
import com.zenvitia.taactor.myinterface.ForgetPwdPutThread3;
import com.lidroid.xutils.http.RequestParams;

public class ResetPwd extends FragmentActivity implements OnClickListener{
	ImageView img_actoricon_reset_pwd;
	EditText et_login_reset_pwd1,et_login_reset_pwd2;
	Button bt_reset_pwd;
	/**
	 * One Intent is reused for every navigation; setClass replaces its target before each
	 * startActivity.
	 */
	Intent intent=new Intent();
	String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		// Read once in onCreate and kept for the request; if the extra is absent, mobile stays
		// null.
		mobile=getIntent().getStringExtra("mobile");
		initwidget();
	}
	private void initwidget() {
		img_actoricon_reset_pwd=(ImageView)findViewById(R.id.img_actoricon_reset_pwd);
		img_actoricon_reset_pwd.setOnClickListener(this);
		et_login_reset_pwd1=(EditText) findViewById(R.id.et_login_reset_pwd1);
		et_login_reset_pwd2=(EditText) findViewById(R.id.et_login_reset_pwd2);
		bt_reset_pwd=(Button) findViewById(R.id.bt_reset_pwd);
		bt_reset_pwd.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_actoricon_reset_pwd:
			finish();
			break;
		case R.id.bt_reset_pwd:
			forgetpwd3Now(et_login_reset_pwd1.getText().toString(),et_login_reset_pwd1.getText().toString());
			break;
		}
		
	}
	
	
	private void forgetpwd3Now(String repassword, String password) {
		RequestParams params = new RequestParams();
		// Appending "" turns a null mobile into the text "null" rather than passing null to the
		// form.
		params.addBodyParameter("mobile", mobile+"");
		params.addBodyParameter("repassword", et_login_reset_pwd1.getText().toString());
		params.addBodyParameter("password", et_login_reset_pwd2.getText().toString());
		// The result of this request is delivered to handler below, not returned here.
		ForgetPwdPutThread3 request= new ForgetPwdPutThread3(getBaseContext(),handler,params,"http://api.service.example/User/reset_password");
		request.excute();
	}

	/**
	 * The handler is created with the activity on the UI thread, so handleMessage runs there too,
	 * which lets dealResult1 show toasts and start activities directly.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 10001:
				ForgetPwdOutVo3 outVo1=(ForgetPwdOutVo3) msg.obj;
				dealResult1(outVo1);
				break;
			case 10002:
				intent.setClass(ResetPwd.this, ErrorActivity.class);
				startActivity(intent);
				break;
			}
			
			
		};
	};
	/**
	 * Code 0 shows a success toast and opens NormalLoginActivity without finishing this screen, so
	 * it stays on the back stack; any code not listed falls to a generic unknown-error toast.
	 */
	private void dealResult1(ForgetPwdOutVo3 outVo1) {
		switch (outVo1.getError_code()) {
		case 0:
			Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			intent.setClass(this, NormalLoginActivity.class);
			startActivity(intent);
			
			break;
		case 7088:
			Toast.makeText(this, "请重新输入密码", Toast.LENGTH_SHORT).show();
			break;
		case 7087:
			Toast.makeText(this, "两次密码不正确", Toast.LENGTH_SHORT).show();
			break;
		case 7086:
			Toast.makeText(this, "验证码已经过期，请重试", Toast.LENGTH_SHORT).show();
			break;
			
		case 10010:
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
