/*
 * Drives third-party sign-in screen by screen: each test registers, per SHARE_MEDIA, the account
 * that sign-in returns, taps that platform's button, and rebuilds each next activity from the
 * intent the previous one started, so the taps must follow the app's order. Steps share state
 * through the backend tables (user, binding, sms) and the stored login values. The assertions show
 * that SINA bindings are keyed by the token passed to setAccount, while WEIXIN and QQ bindings use
 * its first value.
 */
package com.zenvitia.taactor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.BindingLoginActivity;
import com.zenvitia.taactor.activity.BindingPhoneLoginActivity;
import com.zenvitia.taactor.activity.EnrollLoginActivity;
import com.zenvitia.taactor.activity.FinishLogActivity;
import com.zenvitia.taactor.activity.IndexActivity;
import com.zenvitia.taactor.activity.MainActivity;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.ThirdRegisActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;

import java.util.Map;

/** WeChat, QQ and Weibo sign-in (Umeng stand-in), and binding an unbound account to a phone. */
public class ThirdLoginTest extends AccountTestBase {

	@Test
	public void wechatSignsInBoundAccountAfterWeibo() {
		String mobile = mobile();
		int uid = user(mobile, "secret12", 2);
		// This ready-made WEIXIN binding is why the later WEIXIN tap goes straight home rather
		// than to the binding screen.
		insert("binding", "openid", "wx" + mobile, "sns_type", "weixin", "uid", uid + "");
		UMServiceFactory.setAccount(SHARE_MEDIA.SINA, "wb" + mobile, "wbtoken" + mobile);
		UMServiceFactory.setAccount(SHARE_MEDIA.WEIXIN, "wx" + mobile, "wxtoken" + mobile);
		NormalLoginActivity login = start(NormalLoginActivity.class, new Intent());
		// The unbound SINA account opens the binding screen with the token as openid; the WEIXIN
		// tap after it shows that this unfinished attempt does not block a bound sign-in.
		click(login, R.id.img_sinabt);
		assertEquals("wbtoken" + mobile, started(login, BindingLoginActivity.class).getStringExtra("openid"));
		click(login, R.id.img_weixinbt);
		Intent home = started(login, MainActivity.class);
		toast("登陆成功");
		// The page index follows the user type: 3 for type "2" here, while the type "3" user of
		// the SINA test gets 2.
		assertEquals(3, home.getIntExtra("pageindex", -1));
		assertEquals(uid + "", stored("uid"));
		assertEquals("2", stored("type"));
	}

	@Test
	public void qqAccountIsBoundToExistingPhoneAccount() {
		String mobile = mobile();
		int uid = user(mobile, "secret12", 1);
		UMServiceFactory.setAccount(SHARE_MEDIA.QQ, "qq" + mobile, "qqtoken" + mobile);
		EnrollLoginActivity enroll = start(EnrollLoginActivity.class, new Intent().putExtra("usertype", 1));
		// Nothing in this test registers a SINA account, and this tap is expected to give only the
		// cancelled-authorization toast.
		click(enroll, R.id.img_sinabt_enroll);
		toast("授权取消");
		click(enroll, R.id.img_qqbt_enroll);
		BindingLoginActivity bind = start(BindingLoginActivity.class, started(enroll, BindingLoginActivity.class));
		toast("请您先绑定手机号码");
		type(bind, R.id.et_login_enroll_phone, mobile);
		click(bind, R.id.tv_login_binding);
		BindingPhoneLoginActivity phone = start(BindingPhoneLoginActivity.class,
				started(bind, BindingPhoneLoginActivity.class));
		// Asks for an SMS code. The next button's new label shows which path follows: "完成绑定" for a
		// number that already has an account, as here, and "下一步，选择身份" for a new one.
		click(phone, R.id.bt_setting_phone);
		TextView next = (TextView) phone.findViewById(R.id.tv_login_binding_phone);
		waitFor(() -> "完成绑定".equals(next.getText().toString()));
		toast("验证码获取成功");
		// Tapping next with no code typed must start nothing.
		click(phone, R.id.tv_login_binding_phone);
		settle();
		assertNull(nextStarted(phone));
		type(phone, R.id.et_login_enroll_pwd, backend.smsCode(mobile));
		click(phone, R.id.tv_login_binding_phone);
		started(phone, IndexActivity.class);
		toast("登陆成功");
		// The QQ binding points at the existing uid rather than at a new user, and
		// MyApplication.uid now holds that uid.
		Map<String, Object> binding = row("binding", "openid", "qq" + mobile);
		assertEquals(uid + "", binding.get("uid"));
		assertEquals("qq", binding.get("sns_type"));
		assertEquals(uid, MyApplication.uid);
	}

	@Test
	public void weiboAccountRegistersNewProducer() {
		String mobile = mobile();
		UMServiceFactory.setAccount(SHARE_MEDIA.SINA, "wb" + mobile, "wbtoken" + mobile);
		NormalLoginActivity login = start(NormalLoginActivity.class, new Intent());
		click(login, R.id.img_sinabt);
		BindingLoginActivity bind = start(BindingLoginActivity.class, started(login, BindingLoginActivity.class));
		type(bind, R.id.et_login_enroll_phone, mobile);
		click(bind, R.id.tv_login_binding);
		BindingPhoneLoginActivity phone = start(BindingPhoneLoginActivity.class,
				started(bind, BindingPhoneLoginActivity.class));
		click(phone, R.id.bt_setting_phone);
		TextView next = (TextView) phone.findViewById(R.id.tv_login_binding_phone);
		waitFor(() -> "下一步，选择身份".equals(next.getText().toString()));
		type(phone, R.id.et_login_enroll_pwd, backend.smsCode(mobile));
		click(phone, R.id.tv_login_binding_phone);
		FinishLogActivity identity = start(FinishLogActivity.class, started(phone, FinishLogActivity.class));
		// The identity tapped here is expected to give the new user type "3".
		click(identity, R.id.tv_login_finish_xiangmufang2);
		ThirdRegisActivity regis = start(ThirdRegisActivity.class, started(identity, ThirdRegisActivity.class));
		type(regis, R.id.et_login_binding_password_pwd0, "secret12");
		type(regis, R.id.et_login_binding_password_pwd1, "secret12");
		click(regis, R.id.tv_login_password_finish);
		started(regis, IndexActivity.class);
		toast("登录成功");
		Map<String, Object> user = row("user", "mobile", mobile);
		assertEquals("3", user.get("type"));
		Map<String, Object> binding = row("binding", "openid", "wbtoken" + mobile);
		assertEquals(user.get("id"), binding.get("uid"));
		assertEquals("sina", binding.get("sns_type"));
		assertEquals(user.get("id"), stored("uid"));
		assertEquals("3", stored("type"));

		// Reuses the first login screen: the stored binding now sends the same SINA tap straight
		// to MainActivity.
		click(login, R.id.img_sinabt);
		assertEquals(2, started(login, MainActivity.class).getIntExtra("pageindex", -1));
	}

	@Test
	public void signInAndBindingRefusals() {
		NormalLoginActivity login = start(NormalLoginActivity.class, new Intent());
		click(login, R.id.img_qqbt);
		toast("授权取消");
		assertNull(nextStarted(login));

		// Later screens are built from hand-made extras, so each refusal is reached without going
		// through the earlier steps.
		BindingLoginActivity bind = start(BindingLoginActivity.class, new Intent().putExtra("openid", "x")
				.putExtra("sns_type", "QQ").putExtra("count", "2"));
		// Ten digits are refused with the 11-digit prompt.
		type(bind, R.id.et_login_enroll_phone, "1390000000");
		click(bind, R.id.tv_login_binding);
		toast("请输入11位手机号");
		BindingPhoneLoginActivity phone = start(BindingPhoneLoginActivity.class, new Intent()
				.putExtra("mobile", "23900000000").putExtra("openid", "x").putExtra("sns_type", "QQ")
				.putExtra("count", "2"));
		click(phone, R.id.bt_setting_phone);
		toast("验证码获取失败");

		String mobile = mobile();
		String openid = "wx" + mobile;
		ThirdRegisActivity regis = start(ThirdRegisActivity.class, new Intent().putExtra("usertype", 2)
				.putExtra("mobile", mobile).putExtra("sms_code", "123456").putExtra("openid", openid)
				.putExtra("sns_type", "WEIXIN"));
		// Each attempt removes the cause of the previous refusal so that the next rule is reached:
		// mismatched passwords first, then the code "123456" with no sms row, then, once a
		// bind-purpose sms row holds that code, a two-character password against the 6-30 length
		// rule.
		type(regis, R.id.et_login_binding_password_pwd0, "secret12");
		type(regis, R.id.et_login_binding_password_pwd1, "secret13");
		click(regis, R.id.tv_login_password_finish);
		toast("密码输入不一致");
		type(regis, R.id.et_login_binding_password_pwd1, "secret12");
		click(regis, R.id.tv_login_password_finish);
		toast("验证码输入不正确");
		insert("sms", "mobile", mobile, "purpose", "bind", "code", "123456");
		type(regis, R.id.et_login_binding_password_pwd0, "pw");
		type(regis, R.id.et_login_binding_password_pwd1, "pw");
		click(regis, R.id.tv_login_password_finish);
		toast("密码长度必须在6-30个字符之间");
		// After every refusal, no binding and no user exist for this number, and nothing was
		// started.
		assertNull(row("binding", "openid", openid));
		assertNull(row("user", "mobile", mobile));
		assertNull(nextStarted(regis));
	}
}
