/*
 * Tests the settings and about screens as a logged-in user: changing the password, changing the
 * phone with an SMS code, the push switch, clearing the image cache, and logging out with its
 * delayed return home. It also covers the feedback form with an attached photo, the company page,
 * and how the push registration id reaches the backend. Results are read from the backend
 * replacement's tables and the stored preferences. Asynchronous replies and delayed steps are
 * awaited by idling the main looper.
 */
package com.zenvitia.taactor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.AboutActivity;
import com.zenvitia.taactor.activity.AboutActivity1;
import com.zenvitia.taactor.activity.CompanyActivity;
import com.zenvitia.taactor.activity.IndexActivity;
import com.zenvitia.taactor.activity.SettingActivity;
import com.zenvitia.taactor.activity.SettingPasswordActivity;
import com.zenvitia.taactor.activity.SettingPhoneActivity;
import com.zenvitia.taactor.util.Preference;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** Settings (password, phone, push, image cache, log out), About (feedback, company page) and push registration. */
public class SettingsAboutTest extends AccountTestBase {

	@Test
	public void changePassword() {
		String mobile = mobile();
		int uid = user(mobile, "secret12", 1);
		// Stores the user as a successful login would, so the settings screens act for this uid.
		loginAs(uid, 1);
		SettingActivity settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.setting_rela).performClick();
		SettingPasswordActivity change = start(SettingPasswordActivity.class,
				started(settings, SettingPasswordActivity.class));
		type(change, R.id.ed0_setting_password, "secret12");
		type(change, R.id.ed1_setting_password, "newpass34");
		// The two new passwords differ, so the check fires before the old password is looked at.
		type(change, R.id.ed2_setting_password, "newpass35");
		click(change, R.id.tv3_setting_password);
		toast("请确认密码是否相同");
		// The new passwords now match but the old one is wrong, and the stored password stays
		// secret12.
		type(change, R.id.ed0_setting_password, "secret13");
		type(change, R.id.ed2_setting_password, "newpass34");
		click(change, R.id.tv3_setting_password);
		toast("旧密码错误");
		assertEquals("secret12", row("user", "id", uid).get("password"));
		type(change, R.id.ed0_setting_password, "secret12");
		click(change, R.id.tv3_setting_password);
		// Success is shown by the screen finishing; the stored password is then the new one.
		waitFor(change::isFinishing);
		assertEquals("newpass34", row("user", "id", uid).get("password"));
	}

	@Test
	public void changePhoneWithItsCode() {
		String mobile = mobile();
		int uid = user(mobile, "secret12", 2);
		loginAs(uid, 2);
		SettingActivity settings = start(SettingActivity.class, new Intent());
		click(settings, R.id.setting_rela1);
		SettingPhoneActivity change = start(SettingPhoneActivity.class, started(settings, SettingPhoneActivity.class));
		// All three fields (old number, new number, code) use the phone input type.
		for (int id : new int[] { R.id.ed0_setting_phone, R.id.ed1_setting_phone, R.id.ed2_setting_phone }) {
			assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) change.findViewById(id)).getInputType());
		}
		String newMobile = mobile();
		type(change, R.id.ed0_setting_phone, mobile);
		// Submitting before a code has been requested is refused.
		click(change, R.id.setting_phone_tv);
		toast("请先获取验证码");
		type(change, R.id.ed1_setting_phone, newMobile);
		click(change, R.id.bt_setting_phone);
		// The code is requested for the new number, and the countdown text shows the request got
		// its reply.
		waitFor(() -> ((TextView) change.findViewById(R.id.bt_setting_phone)).getText().toString().endsWith("秒"));
		String code = backend.smsCode(newMobile);
		// Types a code certain to differ from the issued one: 654321 if the issued code is 123456,
		// otherwise 123456.
		type(change, R.id.ed2_setting_phone, code.equals("123456") ? "654321" : "123456");
		click(change, R.id.setting_phone_tv);
		toast("验证码不正确");
		// The code is right but the old number does not match, so the stored mobile stays
		// unchanged.
		type(change, R.id.ed0_setting_phone, mobile());
		type(change, R.id.ed2_setting_phone, code);
		click(change, R.id.setting_phone_tv);
		toast("输入的手机号与原手机号不匹配");
		assertEquals(mobile, row("user", "id", uid).get("mobile"));
		type(change, R.id.ed0_setting_phone, mobile);
		click(change, R.id.setting_phone_tv);
		toast("修改成功");
		assertTrue(change.isFinishing());
		assertEquals(newMobile, row("user", "id", uid).get("mobile"));
	}

	@Test
	public void pushSwitchClearCacheAndLogOut() throws Exception {
		int uid = user(mobile(), "secret12", 3);
		loginAs(uid, 3);
		SettingActivity settings = start(SettingActivity.class, new Intent());
		ToggleButton push = (ToggleButton) settings.findViewById(R.id.tb_push_switch);
		// Push starts switched off after a fresh install; each click flips it and starts or stops
		// the push service.
		assertFalse(push.isChecked());
		push.performClick();
		assertTrue(push.isChecked());
		assertFalse(JPushInterface.isPushStopped(settings));
		push.performClick();
		assertFalse(push.isChecked());
		assertTrue(JPushInterface.isPushStopped(settings));
		// While push is off, the stored "push" value is empty; the next click turns push back on
		// before the later steps.
		assertEquals("", stored("push"));
		push.performClick();

		String url = "http://img.example/cached.jpg";
		// Puts a small entry in the image loader's disk cache so the clear action has a file to
		// delete.
		ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(new byte[] { 1, 2 }), null);
		assertTrue(ImageLoader.getInstance().getDiskCache().get(url).exists());
		click(settings, R.id.setting_rela3);
		toast("缓存已清除");
		assertFalse(ImageLoader.getInstance().getDiskCache().get(url).exists());

		click(settings, R.id.setting_rela2);
		toast("已退出,稍后跳转至首页");
		// Logging out clears uid and type, but leaves "push!" stored under "push".
		assertEquals(0, MyApplication.uid);
		assertEquals("", stored("uid"));
		assertEquals("", stored("type"));
		assertEquals("push!", stored("push"));
		MyApplication.getUserSp();
		assertEquals(0, MyApplication.type);
		// The jump to the home screen happens after a delay, so the looper is advanced two seconds
		// before the started intent is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent home = started(settings, IndexActivity.class);
		// Home is started with FLAG_ACTIVITY_CLEAR_TOP, and the settings screen finishes.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackWithPhotoAndCompanyPage() throws Exception {
		AboutActivity about = start(AboutActivity.class, new Intent());
		click(about, R.id.about_list3);
		WebView page = (WebView) start(CompanyActivity.class, started(about, CompanyActivity.class))
				.findViewById(R.id.webview);
		assertEquals("http://m.castingapp.example/company.html", shadowOf(page).getLastLoadedUrl());

		click(about, R.id.about_rela3);
		AboutActivity1 feedback = start(AboutActivity1.class, started(about, AboutActivity1.class));
		click(feedback, R.id.radioButton2);
		type(feedback, R.id.editText3, "视频上传失败");
		type(feedback, R.id.editText1, "qq 10001");
		click(feedback, R.id.about1_photo);
		// The photo button opens a dialog whose pick-photo option starts a picker for result with
		// request code 2346.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pick_photo).performClick();
		IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
		assertEquals(2346, pick.requestCode);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.jpg");
		byte[] bytes = { (byte) 0xff, (byte) 0xd8, 7, 8, 9 };
		Files.write(photo.toPath(), bytes);
		// The written file's URI is returned as the picked result, as a gallery would return it.
		shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		click(feedback, R.id.linear_queding);
		toast("提交成功");
		assertTrue(feedback.isFinishing());
		// The feedback row is found by its contact text. The selected radio button is stored as
		// type "2".
		Map<String, Object> row = row("feedback", "link", "qq 10001");
		assertEquals("2", row.get("type"));
		assertEquals("视频上传失败", row.get("problem"));
		// The stored pic path is fetched back from the backend replacement, and its bytes must
		// equal those of the picked file.
		try (InputStream in = new URL("http://api.service.example" + row.get("pic")).openStream()) {
			assertTrue(Arrays.equals(bytes, in.readAllBytes()));
		}
	}

	@Test
	public void feedbackNeedsContactAndProblem() {
		AboutActivity1 feedback = start(AboutActivity1.class, new Intent());
		type(feedback, R.id.editText3, "闪退");
		// The contact is checked first; it is then filled and the problem cleared, so the problem
		// check fires next.
		click(feedback, R.id.linear_queding);
		toast("联系方式必填");
		type(feedback, R.id.editText3, "");
		type(feedback, R.id.editText1, "13900000000");
		click(feedback, R.id.linear_queding);
		toast("反馈问题必填");
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void homeRecordsPushDeviceOfLoggedInUser() {
		// freshInstall started the application, and the push stand-in handed it a registration id
		String handedOut = null;
		// freshInstall's onCreate led to a registration-id broadcast; the id from the last such
		// broadcast is kept.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(sent.getAction())) {
				handedOut = sent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
			}
		}
		assertNotNull(handedOut);
		shadowOf(Looper.getMainLooper()).idle(); // the broadcast reaches the app's receiver
		int uid = user(mobile(), "secret12", 1);
		// Setting "tag" to "1" skips the first-run guide, so IndexActivity stays and sends the
		// device record.
		Preference.SetPreference(RuntimeEnvironment.getApplication(), "tag", "1");
		loginAs(uid, 1);
		start(IndexActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// The device row is written only after the home screen's request is answered, so the test
		// waits for it.
		waitFor(() -> row("device", "uid", uid + "") != null);
		// The same registration id is stored in the device table and on the user row.
		assertEquals(handedOut, row("device", "uid", uid + "").get("device_id"));
		assertEquals(handedOut, row("user", "id", uid).get("device_id"));
	}
}
