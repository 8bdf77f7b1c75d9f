package com.zenvitia.taactor.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.MyApplication;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Shared steps of the account screens' tests: fresh users, typing, clicking, and what a screen started. */
public abstract class AccountTestBase extends AppTestBase {
	private static int seq;

	@Override
	public void freshInstall() throws Exception {
		super.freshInstall();
		UMServiceFactory.clearAccounts();
	}

	@After
	public void forgetAccounts() {
		UMServiceFactory.clearAccounts();
	}

	/** A mobile no other test has used. */
	protected static String mobile() {
		return "13" + String.format("%09d", (System.nanoTime() / 1000 + seq++) % 1000000000L);
	}

	/** A registered user; its uid. */
	protected static int user(String mobile, String password, int type) {
		return Integer.parseInt((String) insert("user", "mobile", mobile, "password", password, "type", type + "",
				"nickname", "", "head_img", "", "broker_uid", "", "device_id", "").get("id"));
	}

	protected static Map<String, Object> row(String table, String field, Object value) {
		synchronized (backend.store) {
			return backend.store.table(table).first(field, value);
		}
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for the screen to start another and gives its intent, checking which one it is. */
	protected static Intent started(final Activity a, Class<?> screen) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = nextStarted(a);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Waits until the screen shows that toast. */
	protected static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** What the app keeps of the logged-in user, as read again at the next start. */
	protected static String stored(String key) {
		return MyApplication.spUtil.get(key);
	}
}
