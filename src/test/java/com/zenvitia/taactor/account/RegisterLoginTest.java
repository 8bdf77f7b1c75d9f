/*
 * Tests the account screens against the backend replacement: registering with an SMS code, logging
 * in, the set-password step, and resetting a forgotten password. Each test uses a fresh mobile
 * from mobile() and creates users directly in the store with user() or insert(). Screens are built
 * one by one with start(), and started() takes each intent a screen launches and checks its class.
 * The checks cover toasts and the stored user row. They also cover MyApplication's uid and type
 * and the stored preferences.
 */
package com.zenvitia.taactor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.EnrollLoginActivity;
import com.zenvitia.taactor.activity.FinishLogActivity;
import com.zenvitia.taactor.activity.FinishLoginActivity;
import com.zenvitia.taactor.activity.ForgetPwdActivity;
import com.zenvitia.taactor.activity.IndexActivity;
import com.zenvitia.taactor.activity.MainActivity;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.PasswordLoginActivity;
import com.zenvitia.taactor.activity.ResetPwd;
import com.zenvitia.taactor.activity.TiaokuanActivity;

import org.junit.Test;

import java.util.Map;

/** Register, log in with phone and password, the set-password step, and the forgotten password. */
public class RegisterLoginTest extends AccountTestBase {

	@Test
	public void registerAsBrokerWithSmsCode() throws Exception {
		// The choice screen decides the user type; the broker option leads to a registration
		// stored with type "2".
		FinishLoginActivity choose = start(FinishLoginActivity.class, new Intent());
		click(choose, R.id.tv_login_finish_jingjiren2);
		EnrollLoginActivity enroll = start(EnrollLoginActivity.class, started(choose, EnrollLoginActivity.class));
		String mobile = mobile();
		type(enroll, R.id.et_login_enroll_phone, mobile);
		click(enroll, R.id.bt_login_enroll);
		Button send = (Button) enroll.findViewById(R.id.bt_login_enroll);
		// A send button text ending in "秒" marks the countdown, which shows the code request got
		// its reply.
		waitFor(() -> send.getText().toString().endsWith("秒"));
		// The code is read back from the backend replacement rather than from any message.
		type(enroll, R.id.et_login_enroll_yanzhengma, backend.smsCode(mobile));
		type(enroll, R.id.et_login_enroll_pwd, "secret12");
		EditText pwd = (EditText) enroll.findViewById(R.id.et_login_enroll_pwd);
		// The first toggle shows the password (only the variation bits are checked). The second
		// hides it again and restores the full text-password input type.
		enroll.findViewById(R.id.check_login_enroll_pwd).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
		enroll.findViewById(R.id.check_login_enroll_pwd).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		click(enroll, R.id.bt_enroll);
		Intent home = started(enroll, MainActivity.class);
		toast("注册成功");
		// Registration opens MainActivity with pageindex 3, while a normal login uses 2.
		assertEquals(3, home.getIntExtra("pageindex", -1));
		assertEquals(2, MyApplication.type);
		Map<String, Object> user = row("user", "mobile", mobile);
		assertEquals("2", user.get("type"));
		assertEquals("secret12", user.get("password"));
		int uid = Integer.parseInt(user.get("id").toString());
		assertEquals(uid, MyApplication.uid);
		// freshInstall drops the preference singleton and re-runs the application's onCreate.
		// Since uid and type survive, they must be read back from stored preferences.
		freshInstall();
		assertEquals(uid, MyApplication.uid);
		assertEquals(2, MyApplication.type);
		IndexActivity index = start(IndexActivity.class, new Intent());
		// Once logged in, the home screen hides its login and register links.
		assertEquals(View.GONE, index.findViewById(R.id.tv_login_index).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.tv_register_index).getVisibility());

		// The registration screen is not destroyed by the earlier start, so its terms link can
		// still be clicked.
		click(enroll, R.id.tv_rule1);
		WebView terms = (WebView) start(TiaokuanActivity.class, started(enroll, TiaokuanActivity.class))
				.findViewById(R.id.webview);
		assertEquals("http://m.backend.example/provision.html", shadowOf(terms).getLastLoadedUrl());
	}

	@Test
	public void registerRefusesBadPhoneTakenPhoneAndWrongCode() {
		// The usertype extra stands in for the choice screen.
		EnrollLoginActivity enroll = start(EnrollLoginActivity.class, new Intent().putExtra("usertype", 1));
		// A seven-digit number gets the prompt to enter a phone number.
		type(enroll, R.id.et_login_enroll_phone, "1390000");
		click(enroll, R.id.bt_login_enroll);
		toast("请输入手机号");
		String taken = mobile();
		// A user created directly in the store makes this number a taken one.
		user(taken, "secret12", 1);
		type(enroll, R.id.et_login_enroll_phone, taken);
		click(enroll, R.id.bt_login_enroll);
		toast("手机号被占用");

		String mobile = mobile();
		type(enroll, R.id.et_login_enroll_phone, mobile);
		click(enroll, R.id.bt_login_enroll);
		waitFor(() -> backend.smsCode(mobile) != null);
		// Types a code certain to differ from the issued one: 654321 if the issued code is 123456,
		// otherwise 123456.
		type(enroll, R.id.et_login_enroll_yanzhengma, backend.smsCode(mobile).equals("123456") ? "654321" : "123456");
		type(enroll, R.id.et_login_enroll_pwd, "secret12");
		click(enroll, R.id.bt_enroll);
		toast("验证码输入不正确");
		// A refused registration leaves no user row and no stored type, and starts no screen.
		assertNull(row("user", "mobile", mobile));
		assertEquals(0, MyApplication.type);
		assertNull(nextStarted(enroll));
	}

	@Test
	public void logInWithPhoneAndPassword() {
		String mobile = mobile();
		int uid = user(mobile, "secret12", 3);
		NormalLoginActivity login = start(NormalLoginActivity.class, new Intent());
		// Each started() call consumes the intent it checks, so the later wait for MainActivity
		// sees only the login's own intent.
		click(login, R.id.tv_register);
		started(login, FinishLoginActivity.class);
		click(login, R.id.tv_forgetpwd);
		started(login, ForgetPwdActivity.class);
		type(login, R.id.et_normal_login_username, mobile);
		type(login, R.id.et_normal_login_pwd, "secret12");
		click(login, R.id.linear_login);
		Intent home = started(login, MainActivity.class);
		toast("登录成功");
		assertEquals(2, home.getIntExtra("pageindex", -1));
		// The preferences hold uid and type as strings.
		assertEquals(uid + "", stored("uid"));
		assertEquals("3", stored("type"));
	}

	@Test
	public void logInRefusesEmptyUnknownAndWrongPassword() {
		String mobile = mobile();
		user(mobile, "secret12", 1);
		NormalLoginActivity login = start(NormalLoginActivity.class, new Intent());
		// Nothing has been typed yet, so the empty-username check is hit first.
		click(login, R.id.linear_login);
		toast("用户名不能为空");
		// A freshly generated mobile has no user row, which gives the "unknown user" reply.
		type(login, R.id.et_normal_login_username, mobile());
		click(login, R.id.linear_login);
		toast("用户不存在或被禁用");
		type(login, R.id.et_normal_login_username, mobile);
		type(login, R.id.et_normal_login_pwd, "secret13");
		click(login, R.id.linear_login);
		toast("密码不正确");
		assertNull(nextStarted(login));
		// After three refusals no uid is stored.
		assertEquals("", stored("uid"));
	}

	@Test
	public void setPasswordStepRegistersThenAsksTheIdentity() {
		String mobile = mobile();
		// The SMS row is inserted directly instead of being requested. The code is passed to the
		// step in the extra named et_login_enroll_pwd.
		insert("sms", "mobile", mobile, "purpose", "register", "code", "246810");
		PasswordLoginActivity step = start(PasswordLoginActivity.class, new Intent()
				.putExtra("et_login_enroll_phone", mobile).putExtra("et_login_enroll_pwd", "246810")
				.putExtra("usertype", 1));
		type(step, R.id.et_login_binding_password_pwd0, "secret12");
		type(step, R.id.et_login_binding_password_pwd1, "secret13");
		click(step, R.id.tv_login_password_finish);
		// Unequal passwords are refused and no user row is created.
		toast("密码输入不一致");
		assertNull(row("user", "mobile", mobile));
		type(step, R.id.et_login_binding_password_pwd1, "secret12");
		click(step, R.id.tv_login_password_finish);
		started(step, FinishLogActivity.class);
		toast("注册成功");
		// The new user's type comes from the usertype extra, which is 1.
		assertEquals("1", row("user", "mobile", mobile).get("type"));
	}

	@Test
	public void forgottenPasswordIsResetThenLogsIn() {
		String mobile = mobile();
		int uid = user(mobile, "secret12", 1);
		ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
		type(forget, R.id.et_login_username, mobile);
		click(forget, R.id.bt_findpwd);
		waitFor(() -> ((Button) forget.findViewById(R.id.bt_findpwd)).getText().toString().endsWith("秒"));
		type(forget, R.id.et_login_pwd, backend.smsCode(mobile));
		click(forget, R.id.bt_find_pwd);
		ResetPwd reset = start(ResetPwd.class, started(forget, ResetPwd.class));
		type(reset, R.id.et_login_reset_pwd1, "newpass34");
		type(reset, R.id.et_login_reset_pwd2, "newpass34");
		click(reset, R.id.bt_reset_pwd);
		// A successful reset starts the login screen; the success toast is checked after that
		// screen is built.
		NormalLoginActivity login = start(NormalLoginActivity.class, started(reset, NormalLoginActivity.class));
		toast("修改成功");
		assertEquals("newpass34", row("user", "id", uid).get("password"));
		type(login, R.id.et_normal_login_username, mobile);
		type(login, R.id.et_normal_login_pwd, "newpass34");
		click(login, R.id.linear_login);
		started(login, MainActivity.class);
		assertEquals(uid, MyApplication.uid);
	}

	@Test
	public void forgottenPasswordRefusesUnknownPhoneWrongCodeAndUnequalPasswords() {
		ForgetPwdActivity forget = start(ForgetPwdActivity.class, new Intent());
		// With no phone typed, the verify button asks for a phone number.
		click(forget, R.id.bt_find_pwd);
		toast("请输入手机号");
		type(forget, R.id.et_login_username, mobile());
		click(forget, R.id.bt_findpwd);
		toast("手机还未注册");
		String mobile = mobile();
		int uid = user(mobile, "secret12", 2);
		type(forget, R.id.et_login_username, mobile);
		// A registered phone with no code typed is refused with the request for a code.
		click(forget, R.id.bt_find_pwd);
		toast("请输入验证码");
		click(forget, R.id.bt_findpwd);
		waitFor(() -> backend.smsCode(mobile) != null);
		type(forget, R.id.et_login_pwd, backend.smsCode(mobile).equals("123456") ? "654321" : "123456");
		click(forget, R.id.bt_find_pwd);
		toast("手机验证码错误");
		assertNull(nextStarted(forget));

		// The reset screen is opened directly with only the mobile, before any correct code has
		// been checked, so the reply says the code has expired.
		ResetPwd reset = start(ResetPwd.class, new Intent().putExtra("mobile", mobile));
		type(reset, R.id.et_login_reset_pwd1, "newpass34");
		type(reset, R.id.et_login_reset_pwd2, "newpass35");
		click(reset, R.id.bt_reset_pwd);
		toast("验证码已经过期，请重试");
		// The correct code now passes and starts ResetPwd, but the test keeps using the reset
		// screen built above.
		type(forget, R.id.et_login_pwd, backend.smsCode(mobile));
		click(forget, R.id.bt_find_pwd);
		started(forget, ResetPwd.class);
		// That screen still holds newpass34 and newpass35, so the inequality check fires and the
		// stored password stays secret12.
		click(reset, R.id.bt_reset_pwd);
		toast("两次密码不正确");
		assertEquals("secret12", row("user", "id", uid).get("password"));
	}
}
