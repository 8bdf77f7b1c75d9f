package com.zenvitia.taactor.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvitia.taactor.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the tests of a producer's managing share: members, projects, roles, auditions, pages and lists. */
abstract class ManageTestBase extends AppTestBase {
	private static int seq;

	/** A member of that type (1 actor, 3 producer) with a fresh mobile and the given fields; its uid. */
	static String member(int type, Object... kv) {
		Map<String, Object> u = insert("user", kv);
		u.put("type", String.valueOf(type));
		u.put("mobile", "135" + (30000000 + ++seq));
		u.put("password", "123456");
		return (String) u.get("id");
	}

	/** A project of the producer in that status; its id. */
	static String project(String uid, String name, String status) {
		return (String) insert("project", "uid", uid, "project_name", name, "director", "李导", "producer", "", "status",
				status, "is_delete", "0", "is_fast", "0", "hits", "0", "time_theme", "", "project_type", "",
				"category", "", "start_date", "", "pic_id", "").get("id");
	}

	/** A role (主角) of the project; its id. */
	static String role(String pid, String name) {
		return (String) insert("role", "project_id", pid, "role_name", name, "sex", "0", "role_type", "601").get("id");
	}

	/** The actor's audition for the role, in that status; its id. */
	static String audition(String actor, String pid, String rid, String producer, String status) {
		return (String) insert("audition", "uid", actor, "role_id", rid, "project_id", pid, "publisher_uid", producer,
				"source", "apply", "submitted_by", actor, "status", status, "audition_time", "", "contacts", "", "phone",
				"", "address", "").get("id");
	}

	static Object field(String table, String id, String field) {
		synchronized (backend.store) {
			return backend.store.table(table).get(id).get(field);
		}
	}

	static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The view of page i of the screen's pager (FragmentPagerAdapter's tag for it). */
	static View page(FragmentActivity a, int pager, int i) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
	}

	/** The list's own rows (headers left out). */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** What each row of the list shows. */
	static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < rows(list).getCount(); i++) {
			out.add(String.join("|", texts(rows(list).getView(i, null, list))));
		}
		return out;
	}

	/** Row i as the adapter draws it now (its own click listener bound). */
	static View row(ListView list, int i) {
		return rows(list).getView(i, null, list);
	}

	/** Taps row i of the list's own rows, as the list reports it. */
	static void tapRow(ListView list, int i) {
		int pos = i + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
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
}
