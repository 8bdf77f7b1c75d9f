/*
 * Part of the backend stand-in (see Backend.java): sign-up, sign-in, SMS codes, third-party bindings,
 * passwords and mobiles, push device ids, taxonomy terms, home slides, feedback and notices.
 * No SMS is sent: each code is logged and echoed as "sms_code" (Backend.smsCode(mobile) reads it).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserApi {
	/** How long an SMS code (and a verified forget code) holds, in seconds. */
	private static final int CODE_LIFE = 600;
	private static final Random RANDOM = new Random();

	static void register(Backend b) {
		Store s = b.store;
		b.on("GET", "Common/slide", r -> slide(s, r));
		b.on("GET", "Common/taxonomy_terms", r -> taxonomyTerms(s, r));
		b.on("GET", "User/sms_verify", r -> smsVerify(s, r));
		b.on("POST", "User/register", r -> register(s, r));
		b.on("GET", "User/login", r -> login(s, r));
		b.on("GET", "User/third_login", r -> thirdLogin(s, r));
		b.on("GET", "User/bind_sms_verify", r -> bindSmsVerify(s, r));
		b.on("POST", "User/bind", r -> bind(s, r));
		b.on("GET", "User/forget_sms_verify", r -> forgetSmsVerify(s, r));
		b.on("GET", "User/forget", r -> forget(s, r));
		b.on("PUT", "User/reset_password", r -> resetPassword(s, r));
		b.on("POST", "User/device_record", r -> deviceRecord(s, r));
		b.on("POST", "Feedback/feedback", r -> feedback(s, r));
		b.on("GET", "Message/list", r -> messages(s, r));
		b.on("PUT", "Member/modifyPassword", r -> modifyPassword(s, r));
		b.on("PUT", "Member/modifyMobile", r -> modifyMobile(s, r));
	}

	// ---- helpers ----

	/** The user with that mobile, or null (never a broker-made actor without one). */
	private static Map<String, Object> byMobile(Store s, String mobile) {
		return mobile.isEmpty() ? null : s.table("user").first("mobile", mobile);
	}

	private static boolean mobileOk(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	/** Makes, logs and keeps a 6-digit code (first digit 1-9) and gives the reply that echoes it. */
	private static Map<String, Object> sendCode(Store s, String mobile, String purpose, String message) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		s.table("sms").insert(Data.row("mobile", mobile, "purpose", purpose, "code", code));
		Backend.LOG.info("SMS " + purpose + " code for " + mobile + ": " + code);
		Map<String, Object> m = Backend.ok(message);
		m.put("sms_code", code);
		return m;
	}

	/** The newest code of a mobile for a purpose, or null when there is none or it is too old. */
	private static Map<String, Object> code(Store s, String mobile, String purpose) {
		List<Map<String, Object>> rows = s.table("sms").where("mobile", mobile);
		for (int i = rows.size() - 1; i >= 0; i--) {
			Map<String, Object> row = rows.get(i);
			if (purpose.equals(row.get("purpose"))) {
				return Data.num(Data.now()) - Data.num(row.get("create_time")) <= CODE_LIFE ? row : null;
			}
		}
		return null;
	}

	/** Whether the code sent is the one issued; the app may send it as a number, so leading zeros don't count. */
	private static boolean codeOk(Store s, String mobile, String purpose, String verify) {
		Map<String, Object> row = code(s, mobile, purpose);
		String v = verify.replaceFirst("^0+", "");
		return row != null && !v.isEmpty() && v.equals(row.get("code"));
	}

	/** The checks of a new account (register, bind with a password): an error reply, or null when it may be made. */
	private static Map<String, Object> checkNew(Store s, Req r, String purpose) {
		String mobile = r.p("mobile");
		String password = r.p("password");
		if (r.p("username").length() > 16) {
			return Backend.err(701, "用户名长度必须在16个字符以内");
		}
		if (byMobile(s, mobile) != null) {
			return Backend.err(711, "手机号被占用");
		}
		if (!codeOk(s, mobile, purpose, r.p("verify"))) {
			return Backend.err(799, "验证码输入不正确");
		}
		if (r.params.containsKey("repassword") && !r.p("repassword").equals(password)) {
			return Backend.err(795, "密码输入不一致");
		}
		if (password.length() < 6 || password.length() > 30) {
			return Backend.err(704, "密码长度必须在6-30个字符之间");
		}
		if (r.i("usertype") < 1 || r.i("usertype") > 3) {
			return Backend.err(713, "用户类型无效");
		}
		return null;
	}

	/** A new user with every shared field set. */
	private static Map<String, Object> newUser(Store s, Req r) {
		return s.table("user").insert(Data.row("mobile", r.p("mobile"), "password", r.p("password"),
				"type", String.valueOf(r.i("usertype")), "nickname", r.p("username"), "enname", "", "sex", "0",
				"birthday", "", "email", r.p("email"), "signature", "", "company", "", "head_img", "",
				"user_type", "", "cities", "", "ta_flag", "0", "recommend", "0", "hits", "0", "broker_uid", "",
				"device_id", ""));
	}

	/** Binds an openid (one user each) to a user. */
	private static void bindOpenid(Store s, String openid, String snsType, Object uid) {
		Store.Table t = s.table("binding");
		for (Map<String, Object> old : t.where("openid", openid)) {
			t.remove(old);
		}
		t.insert(Data.row("openid", openid, "sns_type", snsType.toLowerCase(), "uid", uid));
	}

	// ---- routes ----

	/** Home banner: the slides as absolute image URLs. */
	private static Map<String, Object> slide(Store s, Req r) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (String path : s.slides) {
			data.add(Data.row("thumb_img", r.url(path)));
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", data);
		return m;
	}

	/** Terms of one group as {"data":{group:[{tid,name}]}}; [] for a group not held. */
	private static Map<String, Object> taxonomyTerms(Store s, Req r) {
		String group = r.p("taxonomy");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (s.terms.containsKey(group)) {
			for (Map<String, Object> term : s.terms.get(group)) {
				list.add(Data.row("tid", term.get("tid"), "name", term.get("name")));
			}
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", Data.row(group, list));
		return m;
	}

	/** A code for signing up, or for moving an account to a new mobile: the mobile must be free. */
	private static Map<String, Object> smsVerify(Store s, Req r) {
		String mobile = r.p("mobile");
		if (mobile.isEmpty()) {
			return Backend.badParam();
		}
		if (!mobileOk(mobile)) {
			return Backend.err(709, "手机格式不正确");
		}
		if (byMobile(s, mobile) != null) {
			return Backend.err(711, "手机号被占用");
		}
		return sendCode(s, mobile, "register", "验证码已发送");
	}

	private static Map<String, Object> register(Store s, Req r) {
		Map<String, Object> error = checkNew(s, r, "register");
		if (error != null) {
			return error;
		}
		Map<String, Object> user = newUser(s, r);
		Map<String, Object> m = Backend.ok("注册成功");
		m.put("uid", user.get("id"));
		m.put("type", user.get("type"));
		return m;
	}

	private static Map<String, Object> login(Store s, Req r) {
		String mobile = r.p("mobile");
		if (mobile.isEmpty()) {
			return Backend.err(7450, "用户名不能为空");
		}
		Map<String, Object> user = byMobile(s, mobile);
		if (user == null) {
			return Backend.err(7455, "用户不存在或被禁用");
		}
		if (!r.p("password").equals(user.get("password"))) {
			return Backend.err(7454, "密码不正确");
		}
		return signedIn(user);
	}

	/** The reply of a successful sign-in: the user's uid and type. */
	private static Map<String, Object> signedIn(Map<String, Object> user) {
		Map<String, Object> m = Backend.ok("登录成功");
		m.put("uid", user.get("id"));
		m.put("type", user.get("type"));
		return m;
	}

	/** Sign-in by a bound openid; sns_type must agree (any case) when both it and the binding have one. */
	private static Map<String, Object> thirdLogin(Store s, Req r) {
		String openid = r.p("openid");
		if (openid.isEmpty()) {
			return Backend.badParam();
		}
		Map<String, Object> bound = s.table("binding").first("openid", openid);
		String sns = bound == null ? "" : Data.str(bound.get("sns_type"));
		Map<String, Object> user = bound == null ? null : Data.user(s, bound.get("uid"));
		if (user == null || !sns.isEmpty() && !r.p("sns_type").isEmpty() && !sns.equalsIgnoreCase(r.p("sns_type"))) {
			return Backend.err(7455, "账号未绑定");
		}
		return signedIn(user);
	}

	/** A code for binding; status "1" when the mobile already has an account (bind it), "0" to sign up. */
	private static Map<String, Object> bindSmsVerify(Store s, Req r) {
		String mobile = r.p("mobile");
		if (!mobileOk(mobile)) {
			return Backend.err(709, "手机格式不正确");
		}
		Map<String, Object> m = sendCode(s, mobile, "bind", "验证码获取成功");
		m.put("status", byMobile(s, mobile) != null ? "1" : "0");
		return m;
	}

	/**
	 * Binds an openid: to the account of the mobile when no password is sent (after a bind code was
	 * asked for it), else to a new account made as User/register does, checked against the bind code.
	 */
	private static Map<String, Object> bind(Store s, Req r) {
		String openid = r.p("openid");
		String mobile = r.p("mobile");
		if (openid.isEmpty() || mobile.isEmpty()) {
			return Backend.badParam();
		}
		Map<String, Object> user = byMobile(s, mobile);
		if (user != null && r.p("password").isEmpty()) {
			if (code(s, mobile, "bind") == null) {
				return Backend.err(799, "验证码输入不正确");
			}
		} else {
			Map<String, Object> error = checkNew(s, r, "bind");
			if (error != null) {
				return error;
			}
			user = newUser(s, r);
		}
		bindOpenid(s, openid, r.p("sns_type"), user.get("id"));
		Map<String, Object> m = Backend.ok("绑定成功");
		m.put("uid", user.get("id"));
		m.put("type", user.get("type"));
		return m;
	}

	private static Map<String, Object> forgetSmsVerify(Store s, Req r) {
		String mobile = r.p("mobile");
		if (!mobileOk(mobile)) {
			return Backend.err(10010, "手机号错误");
		}
		if (byMobile(s, mobile) == null) {
			return Backend.err(7085, "手机还未注册");
		}
		return sendCode(s, mobile, "forget", "验证码已发送");
	}

	/** Checks the forget code and marks it verified, which lets User/reset_password set a new password. */
	private static Map<String, Object> forget(Store s, Req r) {
		String mobile = r.p("mobile");
		if (mobile.isEmpty() || r.p("verify").isEmpty()) {
			return Backend.err(10010, "参数错误");
		}
		if (!codeOk(s, mobile, "forget", r.p("verify"))) {
			return Backend.err(7089, "手机验证码错误");
		}
		code(s, mobile, "forget").put("verified", "1");
		return Backend.ok("验证成功");
	}

	private static Map<String, Object> resetPassword(Store s, Req r) {
		String mobile = r.p("mobile");
		Map<String, Object> user = byMobile(s, mobile);
		if (user == null) {
			return Backend.badParam();
		}
		Map<String, Object> code = code(s, mobile, "forget");
		if (code == null || !"1".equals(code.get("verified"))) {
			return Backend.err(7086, "验证码已经过期，请重试");
		}
		String password = r.p("password");
		if (password.isEmpty() || r.p("repassword").isEmpty()) {
			return Backend.err(7088, "请重新输入密码");
		}
		if (!password.equals(r.p("repassword"))) {
			return Backend.err(7087, "两次密码不正确");
		}
		if (password.length() < 6 || password.length() > 30) {
			return Backend.err(704, "密码长度必须在6-30个字符之间");
		}
		user.put("password", password);
		code.put("verified", "0");
		return Backend.ok("修改成功");
	}

	/** Keeps the push (JPush) id of a user's device. */
	private static Map<String, Object> deviceRecord(Store s, Req r) {
		Map<String, Object> user = Data.user(s, r.p("uid"));
		if (user == null || r.p("device_id").isEmpty()) {
			return Backend.badParam();
		}
		user.put("device_id", r.p("device_id"));
		Map<String, Object> device = s.table("device").first("uid", user.get("id"));
		if (device == null) {
			s.table("device").insert(Data.row("uid", user.get("id"), "device_id", r.p("device_id")));
		} else {
			device.put("device_id", r.p("device_id"));
		}
		return Backend.ok();
	}

	/** Stores a feedback (type "1"/"2", contact, problem, and an uploaded picture if one came). */
	private static Map<String, Object> feedback(Store s, Req r) {
		if (r.i("type") == 0) {
			return Backend.err(9101, "反馈类型必填");
		}
		if (r.p("link").isEmpty()) {
			return Backend.err(9102, "联系方式必填");
		}
		if (r.p("problem").isEmpty()) {
			return Backend.err(9103, "反馈问题必填");
		}
		String pic = r.files.isEmpty() ? "" : r.files.values().iterator().next();
		s.table("feedback").insert(Data.row("type", r.p("type"), "link", r.p("link"), "problem", r.p("problem"),
				"pic", pic));
		return Backend.ok("提交成功");
	}

	/** A user's notices, newest first; the ones given are marked read. */
	private static Map<String, Object> messages(Store s, Req r) {
		if (Data.user(s, r.p("uid")) == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> msg : Data.page(Data.newestFirst(s.table("message").where("uid", r.p("uid"))),
				r.page(), r.pageSize())) {
			msg.put("is_read", "1");
			data.add(Data.row("id", msg.get("id"), "title", Data.str(msg.get("title")), "content",
					Data.str(msg.get("content")), "create_time", msg.get("create_time")));
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", data);
		return m;
	}

	private static Map<String, Object> modifyPassword(Store s, Req r) {
		Map<String, Object> user = Data.user(s, r.p("uid"));
		if (user == null) {
			return Backend.badParam();
		}
		String password = r.p("newPassword");
		if (r.p("oldPassword").isEmpty()) {
			return Backend.err(7451, "旧密码不能为空");
		}
		if (password.isEmpty()) {
			return Backend.err(7452, "新密码不能为空");
		}
		if (!password.equals(r.p("repPassword"))) {
			return Backend.err(7453, "请确认密码是否相同");
		}
		if (password.length() < 6 || password.length() > 30) {
			return Backend.err(7456, "密码长度必须在6-30个字符之间");
		}
		if (!r.p("oldPassword").equals(user.get("password"))) {
			return Backend.err(7455, "旧密码错误");
		}
		user.put("password", password);
		return Backend.ok("修改成功");
	}

	/** Moves an account to a new mobile, checked against the code User/sms_verify sent to it ("verfy", sic). */
	private static Map<String, Object> modifyMobile(Store s, Req r) {
		Map<String, Object> user = Data.user(s, r.p("uid"));
		if (user == null) {
			return Backend.badParam();
		}
		String mobile = r.p("newMobile");
		if (!r.p("oldMobile").equals(user.get("mobile"))) {
			return Backend.err(7101, "输入的手机号与原手机号不匹配");
		}
		if (!mobileOk(mobile)) {
			return Backend.err(709, "手机格式不正确");
		}
		Map<String, Object> other = byMobile(s, mobile);
		if (other != null && other != user) {
			return Backend.err(711, "手机号被占用");
		}
		if (!codeOk(s, mobile, "register", r.p("verfy"))) {
			return Backend.err(7103, "验证码不正确");
		}
		user.put("mobile", mobile);
		return Backend.ok("修改成功");
	}
}
