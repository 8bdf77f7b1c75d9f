/*
 * Drives the match screens under Robolectric against the in-process backend store. Helpers insert
 * users, resumes, projects and roles straight into backend.store tables, log in as a uid and user
 * type, and host a match fragment the way the main screen does. Rows are then read back through
 * the list's unwrapped adapter. Tests tap rows and buttons, catch the next started intent with
 * nextStarted, and build the started activity from that same intent. They check both the rendered
 * texts and badges and the audition and message rows written into the store. The static counter
 * seq keeps mobiles, nicknames and project tags distinct, since all tests share one store.
 */
package com.zenvitia.taactor.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.match.MatchActorProjectActivity;
import com.zenvitia.taactor.activity.match.MatchProjectseacActivity;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.fragment.match.MatchAcotrFragment;
import com.zenvitia.taactor.fragment.match.MatchAgentFragment;
import com.zenvitia.taactor.fragment.match.MatchProjectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The match tab of each user type, hosted as MainActivity.initwidget creates it (its expiry check stays in
 * force), and the screens it opens: projects that fit an actor, a broker's actors, a producer's roles and the
 * actors that fit them, invitations and notices.
 */
public class MatchTest extends AppTestBase {
	/**
	 * Shared by every test in the run. Each member and tag bumps it, so names never collide in the
	 * shared store; for example, the fifth call gives nickname 人5 and mobile 13530000005.
	 */
	private static int seq;
	/** Role asks few other actors meet: 36-50, over 180cm, 丰满, 光头. */
	private static final Object[] RARE = { "ages", "1604", "height", "1505", "figure", "704", "hairstyle", "1003" };

	/** A member of that type and sex, aged `age` (none when 0), with a resume (height, figure, hairstyle); its uid. */
	private static String member(String type, String sex, int age, Object... resume) {
		String name = "人" + (++seq);
		// Birthday is January 1 of the year that lies age years back, so the derived age depends
		// on the current year; age 0 stores an empty birthday. broker_uid starts empty, and a test
		// that needs a broker sets it later on the stored map.
		String uid = (String) insert("user", "mobile", "135" + (30000000 + seq), "password", "123456", "type", type,
				"nickname", name, "sex", sex, "birthday", age == 0 ? "" : (LocalDate.now().getYear() - age) + "-1-1",
				"head_img", "", "user_type", "101", "ta_flag", "0", "hits", "7", "broker_uid", "").get("id");
		// Resume values are used by position only: height, figure, then hairstyle. With no values,
		// no resume row is inserted at all.
		if (resume.length > 0) {
			insert("resume", "uid", uid, "height", resume[0], "figure", resume[1], "hairstyle", resume[2]);
		}
		return uid;
	}

	private static String name(String uid) {
		// Reads the stored map at call time, so it reflects any later edit to that user row.
		return (String) backend.store.table("user").get(uid).get("nickname");
	}

	/** A project of the publisher (status "1" public, "0" under review); its id. */
	private static String project(String uid, String name, String status) {
		// Every field except uid, name and status is fixed. Rendered texts such as 导演：李导 and
		// 开机时间：2031-01-01 therefore come from here.
		return (String) insert("project", "uid", uid, "project_name", name, "director", "李导", "producer", "",
				"start_date", "2031-01-01", "time_theme", "503", "project_type", "301", "category", "401", "pic_id", "",
				"status", status, "is_fast", "0", "is_delete", "0", "hits", "3").get("id");
	}

	private static String role(String project, String name, String sex, Object... asks) {
		Map<String, Object> r = insert("role", "project_id", project, "role_name", name, "sex", sex, "role_type", "601",
				"work_days", "20", "remuneration", "800");
		// Asks arrive as key, value pairs and are put onto the map that insert returned. The loop
		// runs while i + 1 < length, so an odd trailing key is dropped.
		for (int i = 0; i + 1 < asks.length; i += 2) {
			r.put((String) asks[i], asks[i + 1]);
		}
		return (String) r.get("id");
	}

	/** Hosts the fragment as MainActivity does: arguments holding seach_con (none: null) in a plain FragmentActivity. */
	private static FragmentActivity host(Fragment tab) {
		Bundle args = new Bundle();
		args.putString("seach_con", null);
		tab.setArguments(args);
		// A bare FragmentActivity is set up first, and the fragment then replaces its content
		// root; later lookups therefore start from android.R.id.content.
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commit();
		// The commit runs asynchronously, so this waits until the fragment has a view before any
		// list lookup.
		waitFor(() -> tab.getView() != null);
		return a;
	}

	private static ListView list(View root) {
		View v = root.findViewById(R.id.lv_agent_default);
		// The default list may be a pull-to-refresh wrapper or a plain ListView. Either way the
		// inner ListView is returned, so adapters and clicks work the same.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Header views wrap the adapter in a HeaderViewListAdapter. Unwrapping leaves the data
		// rows only, so index 0 is the first data row and not the header.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int count(ListView list) {
		// A list with no adapter yet counts as empty, which lets waitFor poll before the first
		// load arrives.
		return list.getAdapter() == null ? 0 : rows(list).getCount();
	}

	private static List<String> row(ListView list, int i) {
		// Builds a fresh row view from the adapter instead of reading on-screen children, so rows
		// scrolled off screen can be checked too.
		return texts(rows(list).getView(i, null, list));
	}

	/** The first texts of each row (names), in order. */
	private static List<String> names(ListView list, int at) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < count(list); i++) {
			out.add(row(list, i).get(at));
		}
		return out;
	}

	/** Taps row i as the finger does (the list's own position, after its header). */
	private static void tapRow(ListView list, int i) {
		// performItemClick takes the list's own position, which counts headers, while i counts
		// data rows only; with one header, row 0 becomes position 1.
		int pos = i + list.getHeaderViewsCount();
		// The view comes from the outer adapter at pos, which is what the list would pass for a
		// real tap.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	private static Intent started(Activity a, Class<?> screen) {
		Intent next = nextStarted(a);
		// Fails the test when nothing was started (next is null) or when a different screen was
		// started.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static int badge(ListView list, int i, int id) {
		// Resolves the drawable's source resource through its Robolectric shadow, so badges are
		// compared by resource id, such as R.drawable.match10.
		return shadowOf(((ImageView) rows(list).getView(i, null, list).findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	private static List<Map<String, Object>> where(String table, String field, String value) {
		// Holds the store's monitor while copying the matches, so the returned list stays fixed as
		// later writes arrive.
		synchronized (backend.store) {
			return new ArrayList<Map<String, Object>>(backend.store.table(table).where(field, value));
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void pickDate(Activity a, int year, int month, int day) {
		a.findViewById(R.id.ed_shijingshijian).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so a call for month 5 passes 4.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the date-set callback has written into the field before the
		// caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void actorSeesPublicProjectsThatFitBestFirst() {
		String producer = member("3", "0", 0);
		String actor = member("1", "0", 20, "175", "702", "1002");
		// A fresh tag prefix lets this test pick out its own projects among the rows left by other
		// tests.
		String tag = "配" + (++seq);
		String fits = project(producer, tag + "全", "1");
		// The role on fits carries the asks the test expects this actor to meet best. The project
		// after it is inserted later but expected to fit less, so the order shows ranking rather
		// than insertion.
		role(fits, "乙", "0", "ages", "1602", "height", "1504", "figure", "702,703");
		role(project(producer, tag + "半", "1"), "甲", "0", "ages", "1603", "figure", "701");
		// A role for the other sex and a project with status 0 are the two that must be absent
		// from the list.
		role(project(producer, tag + "女", "1"), "丙", "1");
		role(project(producer, tag + "审", "0"), "丁", "0");
		loginAs(Integer.parseInt(actor), 1);

		FragmentActivity a = host(new MatchAcotrFragment());
		ListView list = list(a.findViewById(android.R.id.content));
		waitFor(() -> count(list) > 0);
		// the best fit first, though newer ones were added after it; the other sex and the unapproved not at all
		assertEquals("【" + tag + "全】", row(list, 0).get(0));
		// The labels in the row are rendered from the fixed codes that project() stores.
		assertTrue(row(list, 0).containsAll(Arrays.asList("导演：李导", "现代", "电影", "爱情", "开机时间：2031-01-01")));
		assertEquals(R.drawable.match10, badge(list, 0, R.id.iv_match));
		for (String n : names(list, 0)) {
			assertFalse(n, n.equals("【" + tag + "女】") || n.equals("【" + tag + "审】"));
		}

		tapRow(list, 0);
		Intent open = started(a, ProjectNormalActivity.class);
		// The intent carries the id and the bare name, without the brackets the list shows.
		assertEquals(fits, open.getStringExtra("proid"));
		assertEquals(tag + "全", open.getStringExtra("proname"));
	}

	@Test
	public void guestAndProducerGetNoMatchedProjects() {
		String producer = member("3", "0", 0);
		role(project(producer, "游" + (++seq), "1"), "甲", "0");
		// Each pair is a uid and a user type: first 0 and 0 for the guest case, then the producer.
		for (int[] who : new int[][] { { 0, 0 }, { Integer.parseInt(producer), 3 } }) {
			loginAs(who[0], who[1]);
			ListView list = list(host(new MatchAcotrFragment()).findViewById(android.R.id.content));
			// Waits for the adapter rather than for rows, because an empty result never gives a
			// row to wait on.
			waitFor(() -> list.getAdapter() != null);
			assertEquals(0, count(list));
		}
	}

	@Test
	public void brokerOpensTheProjectsThatFitEachActor() {
		String broker = member("2", "0", 0);
		String tall = member("1", "0", 20, "175", "702", "1002");
		String she = member("1", "1", 30);
		for (String actor : new String[] { tall, she }) {
			// Links each actor to the broker by editing its live user row after creation.
			Map<String, Object> u = backend.store.table("user").get(actor);
			u.put("broker_uid", broker);
			u.put("mobile", "");
		}
		String producer = member("3", "0", 0);
		String fits = project(producer, "经" + (++seq), "1");
		role(fits, "乙", "0", "ages", "1602", "height", "1504", "figure", "702");
		// One prior invitation for tall, with role and project ids 0. It gives tall's row its 试镜 1
		// and 邀请 1 counters without tying them to the project.
		insert("audition", "uid", tall, "role_id", "0", "project_id", "0", "source", "invite", "status", "8");
		loginAs(Integer.parseInt(broker), 2);

		FragmentActivity a = host(new MatchAgentFragment());
		ListView list = list(a.findViewById(android.R.id.content));
		waitFor(() -> count(list) == 2);
		assertEquals(Arrays.asList(name(she), name(tall)), names(list, 0));
		// Row texts in order: name, member label, height joined to the figure label, then the
		// label and value pairs of the counters.
		assertEquals(Arrays.asList(name(tall), "演员", "175匀称", "人气", "0", "试镜", "1", "邀请", "1"), row(list, 1));

		tapRow(list, 1);
		Intent open = started(a, MatchActorProjectActivity.class);
		assertEquals(tall, open.getStringExtra("uid"));
		MatchActorProjectActivity projects = Robolectric.buildActivity(MatchActorProjectActivity.class, open).setup().get();
		// The list is found from the decor view, because this screen is an activity and not a
		// hosted fragment.
		ListView plist = list(projects.getWindow().getDecorView());
		waitFor(() -> count(plist) > 0);
		assertEquals("【" + backend.store.table("project").get(fits).get("project_name") + "】", row(plist, 0).get(0));
		assertEquals(R.drawable.match10, badge(plist, 0, R.id.iv_match));
		tapRow(plist, 0);
		assertEquals(fits, started(projects, ProjectNormalActivity.class).getStringExtra("proid"));
	}

	/** The producer's match tab: the last of its projects, a role, the actors that fit it, then invitations. */
	@Test
	public void producerPicksRoleAndInvitesActorsThatFit() {
		String producer = member("3", "0", 0);
		// One number shared by all names keeps this test's projects apart, while still letting the
		// assertions rebuild the names.
		int n = ++seq;
		String older = project(producer, "片" + n, "1");
		// Both roles use the RARE asks, so few actors left in the store by other tests fit them;
		// the actors made below are expected to lead the list.
		String man = role(older, "男一", "0", RARE);
		String woman = role(older, "女一", "1", RARE);
		String newer = project(producer, "新" + n, "1");
		// A project with status 0 and another producer's project; neither may appear in the list.
		project(producer, "审" + n, "0");
		project(member("3", "0", 0), "别" + n, "1");
		// best has RARE's figure and hairstyle values, near has others, and her matches best
		// except for sex.
		String best = member("1", "0", 40, "185", "704", "1003");
		String near = member("1", "0", 40, "185", "701", "1001");
		String her = member("1", "1", 40, "185", "704", "1003");
		loginAs(Integer.parseInt(producer), 3);

		FragmentActivity a = host(new MatchProjectFragment());
		ListView list = list(a.findViewById(android.R.id.content));
		waitFor(() -> count(list) == 2);
		// The newer project comes first, and the count line reports 2, which leaves out the other
		// two.
		assertEquals(Arrays.asList("【新" + n + "】", "【片" + n + "】"), names(list, 0));
		assertEquals("您共有2个有效项目，请选择要匹配的项目", ((TextView) a.findViewById(R.id.tv_totalcount)).getText().toString());
		// Row 1 is the older project, the one that holds the roles.
		tapRow(list, 1);
		Intent open = started(a, MatchProjectseacActivity.class);
		assertEquals(older, open.getStringExtra("pro_id"));

		MatchProjectseacActivity roles = Robolectric.buildActivity(MatchProjectseacActivity.class, open).setup().get();
		TextView role = (TextView) roles.findViewById(R.id.tv_rolename);
		// The role screen opens on the first role, 男一.
		waitFor(() -> "男一".equals(role.getText().toString()));
		ListView first = list(page(roles, 0));
		waitFor(() -> count(first) > 1);
		assertEquals(Arrays.asList(name(best), name(near)), names(first, 0).subList(0, 2));
		assertTrue(row(first, 0).containsAll(Arrays.asList("185cm/丰满", "7", "0")));
		// best gets the match10 badge and near gets match6, in line with their ranks.
		assertEquals(R.drawable.match10, badge(first, 0, R.id.img_match));
		assertEquals(R.drawable.match6, badge(first, 1, R.id.img_match));
		assertFalse(names(first, 0).contains(name(her)));
		// the other tab, then back: each shows its list once
		roles.findViewById(R.id.linear_actororder2).performClick();
		ListView second = list(page(roles, 1));
		waitFor(() -> count(second) > 1);
		// The count taken before switching back lets the test check that returning to the tab does
		// not append a second copy of the list.
		int shown = count(first);
		roles.findViewById(R.id.linear_actororder1).performClick();
		settle();
		assertEquals(shown, count(first));
		assertEquals(1, Collections.frequency(names(first, 0), name(best)));

		// select mode, a pick, 取消, select mode again, then 确定: no one is picked
		roles.findViewById(R.id.linear_actororder0).performClick();
		// Row 1 is near.
		rows(first).getView(1, null, first).performClick();
		roles.findViewById(R.id.linear_actororder0).performClick();
		// The first extra click leaves select mode and the second one enters it again, which must
		// discard the earlier pick.
		roles.findViewById(R.id.linear_actororder0).performClick();
		page(roles, 0).findViewById(R.id.linear_queding).performClick();
		assertEquals("您还没有选择艺人", ShadowToast.getTextOfLatestToast());
		// With no pick, confirming only shows the toast and starts nothing.
		assertEquals(null, nextStarted(roles));
		invite(roles, 0, best);
		List<Map<String, Object>> made = where("audition", "role_id", man);
		assertEquals(1, made.size());
		// Contact, phone and place are the values invite typed. The audition's status is 8 and its
		// source is invite.
		assertEquals(Arrays.asList(best, "invite", "8", "王助理", "13900000000", "北京"), Arrays.asList(made.get(0).get("uid"),
				made.get(0).get("source"), made.get(0).get("status"), made.get(0).get("contacts"), made.get(0).get("phone"),
				made.get(0).get("address")));
		// The invited actor also receives a message row.
		assertFalse(where("message", "uid", best).isEmpty());

		// another role, another pick: only the one picked now is invited
		role.performClick();
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.device_list);
		// Tapping the role name opens a popup list of the roles; index 1 is the second role, 女一.
		popup.performItemClick(popup.getChildAt(1), 1, 1);
		assertEquals("女一", role.getText().toString());
		// The first tab reloads for the new role with her at the top, as the test expects for a
		// female role.
		waitFor(() -> count(first) > 0 && name(her).equals(row(first, 0).get(0)));
		roles.findViewById(R.id.linear_actororder0).performClick();
		invite(roles, 0, her);
		assertEquals(1, where("audition", "role_id", woman).size());
		// The earlier invitation for 男一 is not sent again.
		assertEquals(1, where("audition", "role_id", man).size());

		// a pick left on a closed chooser is gone when it opens again
		rows(first).getView(1, null, first).performClick();
		roles.finish();
		// A new screen built from the same intent must start with no pick.
		MatchProjectseacActivity again = Robolectric.buildActivity(MatchProjectseacActivity.class, open).setup().get();
		ListView list2 = list(page(again, 0));
		waitFor(() -> count(list2) > 0);
		again.findViewById(R.id.linear_actororder0).performClick();
		page(again, 0).findViewById(R.id.linear_queding).performClick();
		assertEquals("您还没有选择艺人", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(again));

		// a project without roles opens with no role chosen
		MatchProjectseacActivity bare = Robolectric.buildActivity(MatchProjectseacActivity.class,
				new Intent(open).putExtra("pro_id", newer)).setup().get();
		// settle lets pending loads finish, since there is no role text to wait on.
		settle();
		assertEquals("", ((TextView) bare.findViewById(R.id.tv_rolename)).getText().toString());
	}

	/** A tab (actor list) of the role screen. */
	private static View page(MatchProjectseacActivity roles, int tab) {
		ViewPager pager = (ViewPager) roles.findViewById(R.id.vp_actorlist);
		// Takes the tab's fragment from the pager adapter. Its view exists only once the pager has
		// attached it, hence the wait.
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
		waitFor(() -> page.getView() != null);
		return page.getView();
	}

	/** Enters select mode, picks the row's actor, confirms, and sends the invitation form filled in. */
	private static void invite(MatchProjectseacActivity roles, int i, String uid) {
		ListView list = list(page(roles, 0));
		// The select button reads 取消 while select mode is on. It is toggled only when that label
		// is absent, so an active mode is kept.
		if (!"取消".equals(((TextView) roles.findViewById(R.id.tv_actororder0)).getText().toString())) {
			roles.findViewById(R.id.linear_actororder0).performClick();
		}
		assertEquals("取消", ((TextView) roles.findViewById(R.id.tv_actororder0)).getText().toString());
		rows(list).getView(i, null, list).performClick();
		page(roles, 0).findViewById(R.id.linear_queding).performClick();
		Intent send = started(roles, SendTongzhiActivity.class);
		// The form gets exactly the one picked uid as an integer list, plus type 0 for an
		// invitation.
		assertEquals(Collections.singletonList(Integer.valueOf(uid)), send.getIntegerArrayListExtra("selids"));
		assertEquals("0", send.getStringExtra("type"));
		SendTongzhiActivity form = Robolectric.buildActivity(SendTongzhiActivity.class, send).setup().get();
		pickDate(form, 2031, 5, 20);
		type(form, R.id.ed_lianxiren, "王助理");
		type(form, R.id.ed_dianhua, "13900000000");
		type(form, R.id.ed_didian, "北京");
		// Resets toasts so that the success toast checked below belongs to this send.
		ShadowToast.reset();
		form.findViewById(R.id.linear_queding).performClick();
		// Sending is asynchronous, and the form finishes once the backend has answered.
		waitFor(form::isFinishing);
		assertEquals("通知发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void producerSendsNoticeToApplicants() {
		String producer = member("3", "0", 0);
		String p = project(producer, "通" + (++seq), "1");
		String r = role(p, "男一", "0");
		ArrayList<Integer> ids = new ArrayList<Integer>();
		List<String> actors = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			actors.add(member("1", "0", 20));
			// selids carries audition row ids here, not actor uids as in invite, with type 1
			// together with roleid and project_id.
			ids.add(Integer.valueOf((String) insert("audition", "uid", actors.get(i), "role_id", r, "project_id", p,
					"publisher_uid", producer, "source", "apply", "status", "2").get("id")));
		}
		loginAs(Integer.parseInt(producer), 3);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTongzhiActivity.class)
				.putIntegerArrayListExtra("selids", ids).putExtra("roleid", r).putExtra("type", "1").putExtra("project_id", p);
		SendTongzhiActivity form = Robolectric.buildActivity(SendTongzhiActivity.class, intent).setup().get();
		// each field is needed, in order
		form.findViewById(R.id.linear_queding).performClick();
		// With every field empty, the date check is reported first.
		assertEquals("日期不能为空", ShadowToast.getTextOfLatestToast());
		pickDate(form, 2031, 6, 1);
		assertEquals("2031-06-01", ((EditText) form.findViewById(R.id.ed_shijingshijian)).getText().toString());
		type(form, R.id.ed_lianxiren, "赵助理");
		form.findViewById(R.id.linear_queding).performClick();
		// The contact is filled but the phone is empty, so the phone check stops the send.
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		settle();
		// After the refused sends, the first application keeps status 2.
		assertEquals("2", backend.store.table("audition").get(String.valueOf(ids.get(0))).get("status"));

		type(form, R.id.ed_dianhua, "13700000000");
		type(form, R.id.ed_didian, "上海");
		form.findViewById(R.id.linear_select_tz).performClick();
		form.findViewById(R.id.linear_queding).performClick();
		waitFor(form::isFinishing);
		assertEquals("通知发送成功", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 2; i++) {
			Map<String, Object> au = backend.store.table("audition").get(String.valueOf(ids.get(i)));
			// Each application moves from 2 to 3 and takes the contact, phone and place from the
			// form.
			assertEquals(Arrays.asList("3", "赵助理", "13700000000", "上海"),
					Arrays.asList(au.get("status"), au.get("contacts"), au.get("phone"), au.get("address")));
			// Each application gets an auditionlog row keyed by its own id.
			assertEquals("14", where("auditionlog", "record_id", String.valueOf(ids.get(i))).get(0).get("action_id"));
			assertFalse(where("message", "uid", actors.get(i)).isEmpty());
		}
		// the contact was kept for the next form
		SendTongzhiActivity next = Robolectric.buildActivity(SendTongzhiActivity.class, intent).setup().get();
		// A new form built from the same intent comes up filled with the last contact.
		assertEquals("赵助理", ((EditText) next.findViewById(R.id.ed_lianxiren)).getText().toString());
	}

	@Test
	public void invitingAnActorTwiceIsRefused() {
		String producer = member("3", "0", 0);
		String p = project(producer, "再" + (++seq), "1");
		String r = role(p, "男一", "0");
		String actor = member("1", "0", 20);
		// The actor already holds an invitation for this role.
		insert("audition", "uid", actor, "role_id", r, "project_id", p, "publisher_uid", producer, "source", "invite",
				"status", "8");
		loginAs(Integer.parseInt(producer), 3);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTongzhiActivity.class)
				.putIntegerArrayListExtra("selids", new ArrayList<Integer>(Arrays.asList(Integer.valueOf(actor))))
				.putExtra("roleid", r).putExtra("project_id", p).putExtra("type", "0");
		SendTongzhiActivity form = Robolectric.buildActivity(SendTongzhiActivity.class, intent).setup().get();
		ShadowToast.reset();
		form.findViewById(R.id.linear_queding).performClick();
		waitFor(form::isFinishing);
		// Sending the duplicate finishes the form with no toast and adds no second audition row.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(1, where("audition", "role_id", r).size());
	}
}
