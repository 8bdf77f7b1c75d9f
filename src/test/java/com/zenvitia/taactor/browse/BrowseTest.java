/*
 * Robolectric tests that drive the home screen and the three list tabs against the shared
 * backend.store. Each test seeds rows with user and project, hosts a tab with host, then reads the
 * list on one of its pager pages through list and rows. Seeded names end in a uniq suffix, so rows
 * other tests leave in the same store can be told apart, and large hit counts keep the seeded rows
 * ahead of them. The helpers fire the callbacks the UI would fire: pull calls the list's refresh
 * listener, tap and search click views, and pick walks the popup's view tree. Most checks go
 * through waitFor after an action, because rows reach a list only after later work runs.
 */
package com.zenvitia.taactor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.FinishLoginActivity;
import com.zenvitia.taactor.activity.IndexActivity;
import com.zenvitia.taactor.activity.MainActivity;
import com.zenvitia.taactor.activity.NormalLoginActivity;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.fragment.ActorFragment;
import com.zenvitia.taactor.fragment.AgentFragment;
import com.zenvitia.taactor.fragment.ProjectFragment;
import com.zenvitia.taactor.util.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home, its search and entries, the expiry check, and the actor, broker and project lists of MainActivity's tabs. */
public class BrowseTest extends AppTestBase {
	/**
	 * Counter appended by uniq, so two calls in the same nanosecond still give different texts.
	 */
	private static int seq;

	/** A text no other test uses. */
	static String uniq() {
		// The nanosecond clock modulo 10^9, written in base 36, plus the counter. For example, a
		// remainder of 123456789 with seq 0 gives "21i3v9" + "0" = "21i3v90".
		return Long.toString(System.nanoTime() % 1000000000L, 36) + (seq++);
	}

	/** Adds a member of that type ("1" actor, "2" broker, "3" producer); kv overrides the defaults. */
	static Map<String, Object> user(String type, String nickname, Object... kv) {
		// Every column gets a default, so a row is complete even when kv sets only a few columns.
		Map<String, Object> u = row("mobile", "", "password", "", "type", type, "nickname", nickname, "enname", "",
				"sex", "0", "birthday", "", "email", "", "signature", "", "company", "", "head_img", "", "user_type", "",
				"cities", "", "ta_flag", "0", "recommend", "0", "hits", "0", "broker_uid", "", "device_id", "");
		// Applied after the defaults, so any column named in kv replaces its default.
		u.putAll(row(kv));
		// The tests read "id" from the returned row and cast it to String, so the stored row is
		// expected to carry its id.
		return insert("user", u);
	}

	/** Adds a public project of that producer; kv overrides the defaults. */
	static Map<String, Object> project(Object uid, String name, Object... kv) {
		// Defaults give a listed project (status "1", not deleted) with zero hits. The project
		// tests override category, hits or status to set the order and filter they check.
		Map<String, Object> p = row("uid", uid, "project_name", name, "time_theme", "503", "project_type", "302",
				"category", "401", "producer_company", "", "director", "导演" + name, "assistant_director", "",
				"producer", "", "scenarist", "", "extra_field", new ArrayList<Object>(), "start_date", "2016-01-01",
				"period", "30", "work_place", "", "project_description", "", "project_remark", "", "pic_id", "",
				"status", "1", "is_fast", "0", "is_delete", "0", "hits", "0", "update_time", "0");
		p.putAll(row(kv));
		return insert("project", p);
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// Keys and values alternate, and a trailing key with no value is dropped because the loop
		// needs i + 1 < length. A repeated key keeps its last value, and the LinkedHashMap keeps
		// first-insertion order.
		for (int i = 0; i + 1 < kv.length; i += 2) {
			// A key that is not a String fails here with a ClassCastException.
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> insert(String table, Map<String, Object> row) {
		// Locks the store so the insert does not interleave with other use of it. The filter test
		// takes the same lock when it reads a user back.
		synchronized (backend.store) {
			return backend.store.table(table).insert(row);
		}
	}

	/** Hosts a tab fragment in a plain activity, with the arguments MainActivity gives it for that search text. */
	static FragmentActivity host(Fragment f, String seachCon) {
		// Only an empty text skips the arguments. A null text, as most tests pass, is not equal to
		// "", so the fragment still gets a bundle whose seach_con is null.
		if (!"".equals(seachCon)) {
			Bundle bundle = new Bundle();
			bundle.putString("seach_con", seachCon);
			f.setArguments(bundle);
		}
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout box = new FrameLayout(a);
		// The fragment is placed into R.id.linear_fragment, so the plain activity needs a
		// container with that id.
		box.setId(R.id.linear_fragment);
		a.setContentView(box);
		a.getSupportFragmentManager().beginTransaction().replace(R.id.linear_fragment, f).commit();
		// Runs the commit at once, so the fragment's view exists when host returns.
		a.getSupportFragmentManager().executePendingTransactions();
		// Gives posted main-thread work 100 ms to run before the test goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return a;
	}

	/** The list of page i of a tab's pager, once that page is made. */
	static PullToRefreshListView list(Fragment tab, int pagerId, int i) {
		// The one-element array lets the lambda hand the found fragment out to the code after the
		// wait.
		Fragment[] page = new Fragment[1];
		// Uses the "android:switcher:<pagerId>:<position>" tag that FragmentPagerAdapter gives its
		// pages. The wait lasts until the page exists and has a view.
		waitFor(() -> (page[0] = tab.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + pagerId + ":" + i)) != null && page[0].getView() != null);
		// Every tab's pages hold their list under the same id, lv_actor_default.
		return (PullToRefreshListView) page[0].getView().findViewById(R.id.lv_actor_default);
	}

	/** The text of view textId in each row the list shows. */
	static List<String> rows(PullToRefreshListView ptr, int textId) {
		ListView lv = ptr.getRefreshableView();
		ListAdapter ad = lv.getAdapter();
		List<String> out = new ArrayList<String>();
		// The adapter count includes header and footer views, so both are skipped. With 1 header,
		// 10 rows and 1 footer the count is 12, and i runs from 1 to 10. With no adapter the list
		// comes back empty.
		for (int i = lv.getHeaderViewsCount(); ad != null && i < ad.getCount() - lv.getFooterViewsCount(); i++) {
			// Asks the adapter for a new row view each time, so the text is whatever the adapter
			// binds for that position.
			out.add(((TextView) ad.getView(i, null, lv).findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** Releases a pull on the list, down (refresh) or up (load more), as the list's touch handling does. */
	@SuppressWarnings("unchecked")
	static void pull(PullToRefreshListView ptr, boolean up) throws Exception {
		// The two-way listener is held in a private field of PullToRefreshBase, so reflection
		// reads it. This works only on a list whose two-way listener has been set.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr);
		if (up) {
			l.onPullUpToRefresh(ptr);
		} else {
			l.onPullDownToRefresh(ptr);
		}
	}

	/** Pulls up, lets the (empty) next page reach the list, then pulls up once more. */
	static void pullUpPastEnd(PullToRefreshListView ptr) throws Exception {
		// The settle between the two pulls lets the first load finish. The second pull then meets
		// a list that has already seen an empty page.
		pull(ptr, true);
		settle();
		pull(ptr, true);
	}

	static void tap(PullToRefreshListView ptr, int row) {
		ListView lv = ptr.getRefreshableView();
		// Adds the header count, so row 0 is the first data row.
		lv.performItemClick(null, lv.getHeaderViewsCount() + row, 0);
	}

	/** Types into the search dialog a tab's search icon opens, and presses Enter. */
	static void search(Fragment tab, String text) {
		tab.getView().findViewById(R.id.img_searchicon).performClick();
		// The search icon opens a dialog, and the latest dialog is taken to be that one.
		EditText edit = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_search_filtercon);
		edit.setText(text);
		// Sends only the key-down of Enter.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** The popup window shown last. */
	static android.widget.PopupWindow popup() {
		// Can be null before any popup has been shown, which the filter tests check before using
		// it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the option of that label in the open filter popup. */
	static void pick(String label) {
		// Breadth-first search: the list serves as its own queue, and child views are appended
		// while the index walks forward.
		View root = popup().getContentView();
		List<View> all = new ArrayList<View>();
		all.add(root);
		for (int i = 0; i < all.size(); i++) {
			View v = all.get(i);
			// contentEquals compares the text as a CharSequence, so styled text matches too. The
			// first match in breadth-first order is clicked.
			if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
				v.performClick();
				return;
			}
			if (v instanceof android.view.ViewGroup) {
				for (int j = 0; j < ((android.view.ViewGroup) v).getChildCount(); j++) {
					all.add(((android.view.ViewGroup) v).getChildAt(j));
				}
			}
		}
		// Reached only when no TextView in the whole tree has that exact text.
		fail("no option " + label);
	}

	static Intent started(Activity a) {
		// The assertion below turns "no activity started" into a failure with a clear message.
		Intent i = nextStarted(a);
		assertTrue("nothing started", i != null);
		return i;
	}

	// ---- home ----

	@Test
	public void homeSearchOpensTheTabThatFound() {
		// Sets the "tag" preference to "1" before IndexActivity is built, as homeEntriesAndLinks
		// also does.
		Preference.SetPreference(RuntimeEnvironment.getApplication(), "tag", "1");
		String t = uniq();
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		user("1", "寻艺" + t);
		Map<String, Object> producer = user("3", "寻制" + t);
		project(producer.get("id"), "寻项" + t);
		Map<String, Object> broker = user("2", "寻纪" + t, "company", "寻司" + t);
		// Each case pairs a search text with the tab index MainActivity should open on. An empty
		// text and an actor's name give 0, a project name gives 2, and a broker's company gives 3.
		String[][] cases = { { "", "0" }, { "寻艺" + t, "0" }, { "寻项" + t, "2" }, { "寻司" + t, "3" } };
		for (String[] c : cases) {
			EditText edit = (EditText) home.findViewById(R.id.edt_search_con);
			edit.setText(c[0]);
			edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			// The home screen starts MainActivity only after its search has answered, so the test
			// waits for the start.
			waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
			Intent main = nextStarted(home);
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertEquals(Integer.parseInt(c[1]), main.getIntExtra("pageindex", -1));
			// The text itself is passed on as seachcon, so the tab can repeat the search.
			assertEquals(c[0], main.getStringExtra("seachcon"));
		}
		// the tab that found it, made as MainActivity makes it, lists what was found
		ActorFragment actors = new ActorFragment();
		// Hosting with the same text stands in for what MainActivity passes to the tab.
		host(actors, "寻艺" + t);
		PullToRefreshListView a = list(actors, R.id.vp_actorlist, 0);
		waitFor(() -> rows(a, R.id.tv_actorname).size() > 0);
		assertEquals(Arrays.asList("寻艺" + t), rows(a, R.id.tv_actorname));
		ProjectFragment projects = new ProjectFragment();
		host(projects, "寻项" + t);
		PullToRefreshListView p = list(projects, R.id.vp_projectlist, 0);
		waitFor(() -> rows(p, R.id.tv_projectname).size() > 0);
		// Project rows show the name wrapped in 【】.
		assertEquals(Arrays.asList("【寻项" + t + "】"), rows(p, R.id.tv_projectname));
		AgentFragment agents = new AgentFragment();
		host(agents, "寻司" + t);
		PullToRefreshListView g = list(agents, R.id.vp_agentlist, 0);
		waitFor(() -> rows(g, R.id.tv_agent_fragment_name).size() > 0);
		// The broker is found by its company, yet the row shows the nickname.
		assertEquals(Arrays.asList(broker.get("nickname")), rows(g, R.id.tv_agent_fragment_name));

		// found nowhere: all three channels asked, then a toast and no screen
		((EditText) home.findViewById(R.id.edt_search_con)).setText("无此" + t);
		home.findViewById(R.id.edt_search_con)
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The test expects the toast "没有数据" and no started screen.
		waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(nextStarted(home));
	}

	@Test
	public void homeEntriesAndLinks() {
		Preference.SetPreference(RuntimeEnvironment.getApplication(), "tag", "1");
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// Each entry view is paired with the tab index it should open. None of them passes a
		// search text.
		int[][] entries = { { R.id.linear_actor_enter, 0 }, { R.id.linear_project_enter, 2 }, { R.id.linear_agent_enter, 3 } };
		for (int[] e : entries) {
			home.findViewById(e[0]).performClick();
			Intent i = started(home);
			assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(e[1], i.getIntExtra("pageindex", -1));
			assertFalse(i.hasExtra("seachcon"));
		}
		home.findViewById(R.id.tv_login_index).performClick();
		assertEquals(NormalLoginActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.tv_register_index).performClick();
		assertEquals(FinishLoginActivity.class.getName(), started(home).getComponent().getClassName());
		// the match entry wants a login first
		home.findViewById(R.id.linear_match_enter).performClick();
		assertEquals("您还没登录，请先登录", ShadowToast.getTextOfLatestToast());
		Intent login = started(home);
		assertEquals(NormalLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is told which tab to open afterwards: 1, the match tab.
		assertEquals(1, login.getIntExtra("pageindex", -1));

		// logged in: no login or register links, and the match entry opens its tab
		Map<String, Object> actor = user("1", "登" + uniq());
		// Ids are stored as Strings, so they are parsed before loginAs.
		loginAs(Integer.parseInt((String) actor.get("id")), 1);
		IndexActivity mine = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// A new IndexActivity is built after the login, so its layout reflects the logged-in
		// state.
		assertEquals(View.GONE, mine.findViewById(R.id.tv_login_index).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.tv_register_index).getVisibility());
		mine.findViewById(R.id.linear_match_enter).performClick();
		Intent match = started(mine);
		assertEquals(MainActivity.class.getName(), match.getComponent().getClassName());
		assertEquals(1, match.getIntExtra("pageindex", -1));
	}

	@Test
	public void mainActivityStopsAsExpired() {
		// A logged-in broker opening the broker tab (pageindex 3) with a search text is what the
		// test expects to be stopped.
		Map<String, Object> broker = user("2", "期" + uniq());
		loginAs(Integer.parseInt((String) broker.get("id")), 2);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pageindex", 3)
				.putExtra("seachcon", "期");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		assertEquals("该产品已过期！", ShadowToast.getTextOfLatestToast());
		// Stopped before the fragment container is shown.
		assertNull(main.findViewById(R.id.linear_fragment));
		try {
			// Idling three seconds runs whatever was posted after the toast. The test treats an
			// IndexOutOfBoundsException thrown there as the stop, and idling through without one
			// fails.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			fail("the expired app kept running");
		} catch (IndexOutOfBoundsException e) {
			// stopped three seconds after the toast
		}
	}

	// ---- actor list ----

	@Test
	public void actorListOrdersRankingsAndPaging() throws Exception {
		String t = uniq();
		List<String> names = new ArrayList<String>();
		List<Map<String, Object>> actors = new ArrayList<Map<String, Object>>();
		// Twelve actors, so the first page of ten and the next page can both be checked.
		for (int k = 0; k < 12; k++) {
			// all-time hits rise with k, this week's views fall with k
			actors.add(user("1", "榜" + t + "_" + k, "hits", String.valueOf(500000 + k)));
			names.add("榜" + t + "_" + k);
			// Actor k gets 30 - k hit rows, so k = 0 has 30 views and k = 11 has 19. This week's
			// order is therefore k ascending, the reverse of the all-time order.
			for (int j = 0; j < 30 - k; j++) {
				insert("hit", row("uid", actors.get(k).get("id")));
			}
		}
		List<String> byHits = new ArrayList<String>(names);
		// byHits runs from k = 11 down to k = 0.
		java.util.Collections.reverse(byHits);
		ActorFragment tab = new ActorFragment();
		host(tab, null);
		PullToRefreshListView heat = list(tab, R.id.vp_actorlist, 0);
		// A first page holds ten rows.
		waitFor(() -> rows(heat, R.id.tv_actorname).size() == 10);
		assertEquals(byHits.subList(0, 10), rows(heat, R.id.tv_actorname));
		pull(heat, true);
		waitFor(() -> rows(heat, R.id.tv_actorname).size() > 10);
		// A pull up appends the next page, so rows 0 to 11 are all twelve actors in order.
		assertEquals(byHits, rows(heat, R.id.tv_actorname).subList(0, 12));

		// this week's ranking, and its next page
		tab.getView().findViewById(R.id.tv_title_actor2).performClick();
		waitFor(() -> rows(heat, R.id.tv_actorname).size() == 10);
		// Switching the ranking replaces the rows, so the count drops back to ten.
		assertEquals(names.subList(0, 10), rows(heat, R.id.tv_actorname));
		pull(heat, true);
		waitFor(() -> rows(heat, R.id.tv_actorname).size() > 10);
		assertEquals(names, rows(heat, R.id.tv_actorname).subList(0, 12));
		// this month's ranking; a pull down reloads its first page
		tab.getView().findViewById(R.id.tv_title_actor3).performClick();
		waitFor(() -> rows(heat, R.id.tv_actorname).size() == 10);
		pull(heat, true);
		waitFor(() -> rows(heat, R.id.tv_actorname).size() > 10);
		// The pull down reloads the first page in place of the twenty-odd rows, so the wait is for
		// exactly ten.
		pull(heat, false);
		waitFor(() -> rows(heat, R.id.tv_actorname).size() == 10);
		// The month's order matches the week's, since all the hit rows were just added.
		assertEquals(names.subList(0, 10), rows(heat, R.id.tv_actorname));

		// the second order tab (本站人气), and a tap on an actor
		tab.getView().findViewById(R.id.linear_actororder2).performClick();
		// The second order tab shows pager page 1, which has its own list.
		PullToRefreshListView popular = list(tab, R.id.vp_actorlist, 1);
		waitFor(() -> rows(popular, R.id.tv_actorname).size() == 10);
		assertEquals(byHits.subList(0, 10), rows(popular, R.id.tv_actorname));
		tap(popular, 0);
		Intent detail = started(tab.getActivity());
		assertEquals(ActorDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Row 0 in the all-time order is k = 11, and its id is passed as "uid".
		assertEquals(actors.get(11).get("id"), detail.getStringExtra("uid"));
	}

	@Test
	public void actorListFilterAndSearch() throws Exception {
		String t = uniq();
		// The test pairs user_type "103" with the 歌手 option and sex "1" with 女. Only this actor
		// has both.
		Map<String, Object> singer = user("1", "滤甲" + t, "sex", "1", "user_type", "103");
		Map<String, Object> maleSinger = user("1", "滤乙" + t, "sex", "0", "user_type", "103");
		Map<String, Object> actress = user("1", "滤丙" + t, "sex", "1", "user_type", "101");
		ActorFragment tab = new ActorFragment();
		host(tab, null);
		PullToRefreshListView heat = list(tab, R.id.vp_actorlist, 0);
		waitFor(() -> rows(heat, R.id.tv_actorname).size() > 0);
		// the popup opens once the filter attributes have come (Artist/filterAttr)
		waitFor(() -> {
			tab.getView().findViewById(R.id.linear_actorfilter).performClick();
			return popup() != null
					&& popup().isShowing();
		});
		pick("歌手");
		pick("女");
		popup().getContentView().findViewById(R.id.tv_queren)
				.performClick();
		// Waits until the female singer is shown and the other two are not, since each differs
		// from the filter in one attribute.
		waitFor(() -> rows(heat, R.id.tv_actorname).contains(singer.get("nickname"))
				&& !rows(heat, R.id.tv_actorname).contains(maleSinger.get("nickname"))
				&& !rows(heat, R.id.tv_actorname).contains(actress.get("nickname")));
		List<String> shown = rows(heat, R.id.tv_actorname);
		for (String name : shown) {
			Map<String, Object> u;
			// Each shown row is read back from the store, which also covers rows other tests
			// added.
			synchronized (backend.store) {
				u = backend.store.table("user").first("nickname", name);
			}
			assertEquals("1", u.get("sex"));
			// Commas are added at both ends, so the check needs 103 as a whole list item. For
			// example, "101,103" becomes ",101,103," and matches, while "1030" does not.
			assertTrue(("," + u.get("user_type") + ",").contains(",103,"));
		}

		search(tab, "滤乙" + t);
		waitFor(() -> rows(heat, R.id.tv_actorname).equals(Arrays.asList(maleSinger.get("nickname"))));
		// a pull down reloads the search, not the filter
		pull(heat, false);
		settle();
		assertEquals(Arrays.asList(maleSinger.get("nickname")), rows(heat, R.id.tv_actorname));
		// the next page is empty; after it, a pull up says there are no more
		pullUpPastEnd(heat);
		// The toast "没有更多的艺人" comes from the pull up after the empty page. The single row stays.
		assertEquals("没有更多的艺人", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(maleSinger.get("nickname")), rows(heat, R.id.tv_actorname));
	}

	// ---- broker list ----

	@Test
	public void brokerListOrdersRecommendedAndAll() throws Exception {
		String t = uniq();
		List<String> names = new ArrayList<String>();
		for (int k = 0; k < 12; k++) {
			// Hits of 800000 - k give the order k ascending. Only k = 0 and k = 11 are
			// recommended, one on each page.
			user("2", "纪" + t + "_" + k, "hits", String.valueOf(800000 - k), "recommend", k == 0 || k == 11 ? "1" : "0");
			names.add("纪" + t + "_" + k);
		}
		// This broker gets three actors through broker_uid, for the count order below.
		Map<String, Object> many = user("2", "纪多" + t);
		for (int j = 0; j < 3; j++) {
			user("1", "纪员" + t + j, "broker_uid", many.get("id"));
		}
		AgentFragment tab = new AgentFragment();
		host(tab, null);
		PullToRefreshListView hits = list(tab, R.id.vp_agentlist, 0);
		waitFor(() -> rows(hits, R.id.tv_agent_fragment_name).size() == 10);
		assertEquals(names.subList(0, 10), rows(hits, R.id.tv_agent_fragment_name));

		// recommended only, then the next page, still filtered
		tab.getView().findViewById(R.id.tv_title_agent2).performClick();
		// Checked without waiting, so the recommended view is expected at once from the ten rows
		// already loaded. Of those, only k = 0 is recommended.
		assertEquals(Arrays.asList(names.get(0)), rows(hits, R.id.tv_agent_fragment_name));
		pull(hits, true);
		// The next page brings k = 11, still filtered, so it follows k = 0.
		waitFor(() -> rows(hits, R.id.tv_agent_fragment_name).contains(names.get(11)));
		assertEquals(Arrays.asList(names.get(0), names.get(11)), rows(hits, R.id.tv_agent_fragment_name).subList(0, 2));
		// 全部: the first page again, once
		tab.getView().findViewById(R.id.tv_title_agent1).performClick();
		// 全部 goes back to one page, so k = 11, which sits on page two, must be gone.
		waitFor(() -> rows(hits, R.id.tv_agent_fragment_name).size() <= 10
				&& !rows(hits, R.id.tv_agent_fragment_name).contains(names.get(11)));
		assertEquals(names.subList(0, 10), rows(hits, R.id.tv_agent_fragment_name));

		// by number of actors: counts shown fall, the broker with three among them
		tab.getView().findViewById(R.id.linear_agentorder2).performClick();
		PullToRefreshListView total = list(tab, R.id.vp_agentlist, 1);
		waitFor(() -> rows(total, R.id.tv_agent_fragment_num).size() > 0);
		List<String> counts = rows(total, R.id.tv_agent_fragment_num);
		for (int i = 1; i < counts.size(); i++) {
			// Counts are shown as "<n>人". The suffix is stripped, and each count must be at least
			// the next one.
			assertTrue(counts.toString(), Integer.parseInt(counts.get(i - 1).replace("人", ""))
					>= Integer.parseInt(counts.get(i).replace("人", "")));
		}
		int at = rows(total, R.id.tv_agent_fragment_name).indexOf("纪多" + t);
		// The broker's own three actors give "3人" on its row.
		assertEquals("3人", counts.get(at));
		tap(total, at);
		Intent detail = started(tab.getActivity());
		assertEquals(AgentDetailActivity.class.getName(), detail.getComponent().getClassName());
		// A tapped broker passes its id as "uid".
		assertEquals(many.get("id"), detail.getStringExtra("uid"));
	}

	@Test
	public void brokerListSearchAndFailedRequest() throws Exception {
		String t = uniq();
		Map<String, Object> broker = user("2", "搜纪" + t, "company", "搜司" + t);
		user("2", "搜纪乙" + t);
		AgentFragment tab = new AgentFragment();
		FragmentActivity host = host(tab, null);
		PullToRefreshListView hits = list(tab, R.id.vp_agentlist, 0);
		waitFor(() -> rows(hits, R.id.tv_agent_fragment_name).size() > 0);
		// The search matches the company, yet the row shows the nickname. The second broker has no
		// company.
		search(tab, "搜司" + t);
		waitFor(() -> rows(hits, R.id.tv_agent_fragment_name).equals(Arrays.asList(broker.get("nickname"))));
		pull(hits, true);
		// A pull up on the single result gives the toast "没有更多匹配的项目".
		assertEquals("没有更多匹配的项目", ShadowToast.getTextOfLatestToast());
		// 全部 lists every broker again, and a pull down keeps them
		tab.getView().findViewById(R.id.tv_title_agent1).performClick();
		waitFor(() -> rows(hits, R.id.tv_agent_fragment_name).size() > 1);
		pull(hits, false);
		settle();
		// A pull down on 全部 reloads it without dropping back to the one search result.
		assertTrue(rows(hits, R.id.tv_agent_fragment_name).size() > 1);

		// the server can't be reached: the error screen opens, and either of its buttons closes it
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 lets the system pick a free port. Closing the socket right away leaves a
		// port that refuses connections.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// With the proxy port pointed there, the next request cannot connect.
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			pull(hits, false);
			waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		} finally {
			// Restores the saved port even when the wait fails, so later tests can reach the
			// backend again.
			System.setProperty("http.proxyPort", port);
		}
		Intent error = nextStarted(host);
		assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
		// The error screen is built from the intent the list started, so it gets the same extras.
		ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
		screen.findViewById(R.id.error_lile22).performClick();
		assertTrue(screen.isFinishing());
	}

	// ---- project list ----

	@Test
	public void projectListNewestHottestFilterAndSearch() throws Exception {
		String t = uniq();
		Map<String, Object> producer = user("3", "制" + t);
		// 丁 and 甲 are category 404 with 1 hit. 乙 is category 401 with 700000 hits.
		project(producer.get("id"), "项丁" + t, "category", "404", "hits", "1");
		Map<String, Object> mystery = project(producer.get("id"), "项甲" + t, "category", "404", "hits", "1");
		project(producer.get("id"), "项乙" + t, "category", "401", "hits", "700000");
		// 丙 has the most hits but status "0". The test expects it in neither list.
		project(producer.get("id"), "项丙" + t, "status", "0", "hits", "900000");
		ProjectFragment tab = new ProjectFragment();
		host(tab, null);
		PullToRefreshListView newest = list(tab, R.id.vp_projectlist, 0);
		waitFor(() -> rows(newest, R.id.tv_projectname).size() > 1);
		// The newest order is expected to reverse insertion, with 丙 left out: 乙 first, then 甲.
		assertEquals(Arrays.asList("【项乙" + t + "】", "【项甲" + t + "】"), rows(newest, R.id.tv_projectname).subList(0, 2));
		tab.getView().findViewById(R.id.linear_projectorder2).performClick();
		PullToRefreshListView hottest = list(tab, R.id.vp_projectlist, 1);
		waitFor(() -> rows(hottest, R.id.tv_projectname).size() > 0);
		// 乙 leads the hottest order although 丙 has more hits, because 丙 is not listed.
		assertEquals("【项乙" + t + "】", rows(hottest, R.id.tv_projectname).get(0));
		assertFalse(rows(hottest, R.id.tv_projectname).contains("【项丙" + t + "】"));

		// filter by category (Project/condition), on the page shown
		waitFor(() -> {
			tab.getView().findViewById(R.id.linear_projectfilter).performClick();
			return popup() != null
					&& popup().isShowing();
		});
		pick("悬疑");
		popup().getContentView().findViewById(R.id.tv_queren)
				.performClick();
		// The filter applies to the page shown, the hottest list. The test expects 甲, category
		// 404, under 悬疑, and 乙, category 401, not.
		waitFor(() -> rows(hottest, R.id.tv_projectname).contains("【项甲" + t + "】")
				&& !rows(hottest, R.id.tv_projectname).contains("【项乙" + t + "】"));
		// Every remaining row's category text must read 悬疑.
		for (String category : rows(hottest, R.id.tv_projectpoint3)) {
			assertEquals("悬疑", category);
		}

		search(tab, "项甲" + t);
		waitFor(() -> rows(hottest, R.id.tv_projectname).equals(Arrays.asList("【项甲" + t + "】")));
		pull(hottest, false);
		settle();
		assertEquals(Arrays.asList("【项甲" + t + "】"), rows(hottest, R.id.tv_projectname));
		pullUpPastEnd(hottest);
		// The toast "没有更多的项目" follows the pull up after the empty page.
		assertEquals("没有更多的项目", ShadowToast.getTextOfLatestToast());
		tap(hottest, 0);
		Intent detail = started(tab.getActivity());
		assertEquals(ProjectNormalActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(mystery.get("id"), detail.getStringExtra("proid"));
		// The detail gets the id as "proid" and the bare name, without 【】, as "proname".
		assertEquals("项甲" + t, detail.getStringExtra("proname"));
	}
}
