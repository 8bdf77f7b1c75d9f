package com.zenvitia.taactor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.zenvitia.taactor.util.SPUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: one backend replacement for the whole run, requests sent to it through the
 * JVM's proxy settings, and waits that idle the main looper until a reply has shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		if (backend == null) {
			backend = Backend.start();
		}
	}

	/**
	 * Each test starts as a fresh install: the app's preference singleton would otherwise keep the
	 * previous test's preferences (one process runs every test), so it is dropped and the app started again.
	 */
	@Before
	public void freshInstall() throws Exception {
		Field single = SPUtil.class.getDeclaredField("spUtil");
		single.setAccessible(true);
		single.set(null, null);
		RuntimeEnvironment.getApplication().onCreate();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets every request under way get its reply handled (for checking what a screen then shows, or that nothing more happens). */
	protected static void settle() {
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = requestUnderWay() ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a request of the app's HTTP client (one thread each, named "HttpUtils <method>") is still running. */
	private static boolean requestUnderWay() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("HttpUtils ") && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** The activity the given one started last, or null. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Every text the view tree shows, in order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Puts a row in a table of the backend replacement as its routes do: scalars as text, id and create_time given. */
	protected static Map<String, Object> insert(String table, Object... kv) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			Object v = kv[i + 1];
			row.put((String) kv[i], v == null || v instanceof List || v instanceof Map ? v : String.valueOf(v));
		}
		synchronized (backend.store) {
			return backend.store.table(table).insert(row);
		}
	}

	/** Logs the app in as the user of that uid and type, as a successful login stores them. */
	protected static void loginAs(int uid, int type) {
		MyApplication.writeToUserSp(uid, type);
		MyApplication.getUserSp();
	}
}
