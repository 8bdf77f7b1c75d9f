package com.zenvitia.taactor.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;
import com.zenvitia.taactor.model.Mes_info;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the tests of a producer's publishing share: users and projects in the backend, pickers, waits. */
abstract class PublishTestBase extends AppTestBase {
	private static int seq;
	/** The fields the project form sends, as a project made by the app holds them. */
	private static final String[] FIELDS = { "time_theme", "project_type", "category", "producer_company", "director",
			"assistant_director", "producer", "scenarist", "start_date", "period", "work_place", "project_description",
			"project_remark" };

	/** A name no other test has used (2..10 characters, as the project name rule wants). */
	static String fresh(String prefix) {
		return prefix + (++seq);
	}

	/** A user of that type ("1" actor, "3" producer) with the given fields; its uid. */
	static int user(String type, Object... kv) {
		Map<String, Object> u = insert("user", kv);
		u.putAll(Map.of("mobile", "137" + (10000000 + ++seq), "password", "123456", "type", type));
		return Integer.parseInt((String) u.get("id"));
	}

	/** A public project of that publisher with the given fields. */
	static Map<String, Object> project(int uid, Object... kv) {
		Map<String, Object> p = insert("project", "uid", uid, "project_name", fresh("剧"), "pic_id", "", "status", "1",
				"is_fast", "0", "is_delete", "0", "hits", "0", "extra_field", new ArrayList<Object>());
		for (String k : FIELDS) {
			p.put(k, "");
		}
		for (int i = 0; i < kv.length; i += 2) {
			p.put((String) kv[i], kv[i + 1]);
		}
		return p;
	}

	static Map<String, Object> role(Map<String, Object> project, Object... kv) {
		Map<String, Object> r = insert("role", "project_id", project.get("id"), "sex", "0", "role_type", "601", "ages",
				"1602");
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	static List<Map<String, Object>> rows(String table, String field, Object value) {
		synchronized (backend.store) {
			return new ArrayList<Map<String, Object>>(backend.store.table(table).where(field, String.valueOf(value)));
		}
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for the screen to start another and gives its intent, checking which one it is. */
	static Intent started(final Activity a, Class<?> screen) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = nextStarted(a);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Waits until the screen shows that toast. */
	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** Lets delayed work (a screen closing half a second after a reply) run. */
	static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** What each row of a list shows. */
	static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	/** Clicks the view that opens TaxonomyActivity, picks the named terms there, saves, and hands the result back. */
	static void pick(Activity screen, int viewId, String... names) {
		screen.findViewById(viewId).performClick();
		Intent request = started(screen, TaxonomyActivity.class);
		TaxonomyActivity picker = start(TaxonomyActivity.class, request);
		final ListView list = (ListView) picker.findViewById(R.id.taxonomy_lv);
		waitFor(() -> list.getAdapter().getCount() > 0);
		for (String name : names) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((Mes_info) list.getAdapter().getItem(i)).getName().equals(name)) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				}
			}
		}
		picker.findViewById(R.id.right_title_btn).performClick();
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Clicks the view that opens a date picker, sets the date there and confirms it (month 1-12). The
	 * screens bound the picker by the wall clock, which Robolectric's own clock lags: it is put a minute past.
	 */
	static void pickDate(Activity screen, int viewId, int year, int month, int day) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 60000);
		screen.findViewById(viewId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
