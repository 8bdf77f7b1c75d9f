/*
 * Checks how a producer handles applications. ProjectJianliGuanliActivity lists projects that have
 * applicants. ProjectActorSelectActivity shows a project's auditions in tabs by status for the
 * chosen role. SendTongzhiActivity and ProjectResumeComActivity take the chosen audition ids to
 * send a notice or a rating. The @Before method creates one public project with two roles and logs
 * the producer in. Each test then adds auditions, drives the screens, and checks audition status,
 * message rows and comment rows in the store. The statuses used are 1 in tab 0, 2 in tab 1, 3
 * after a notice, 4 in tab 3 and 5 after rejection.
 */
package com.zenvitia.taactor.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.activity.project.ProjectActorSelectActivity;
import com.zenvitia.taactor.activity.project.ProjectJianliGuanliActivity;
import com.zenvitia.taactor.activity.project.ProjectResumeComActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A producer's resume management: projects, their applicants by status and role, check, reject, notify, rate. */
public class ResumeManageTest extends ManageTestBase {
	/**
	 * These are set anew before every test by projectWithApplicant, so no test sees another's
	 * project or roles.
	 */
	private String producer, pid, r1, r2;

	/** A public project with roles 男一 and 女二, an actor applying for 男一, the producer logged in. */
	@Before
	public void projectWithApplicant() {
		producer = member(3, "nickname", "制片乙");
		pid = project(producer, "寻人记", "1");
		r1 = role(pid, "男一");
		r2 = role(pid, "女二");
		loginAs(Integer.parseInt(producer), 3);
	}

	/**
	 * Creates a fresh actor member (type 1) who applied for that role of the project in the given
	 * status, and returns the audition id.
	 */
	private String applicant(String name, String role, String status) {
		return audition(member(1, "nickname", name, "sex", "0", "ta_flag", "0", "hits", "3"), pid, role, producer, status);
	}

	/**
	 * The role label reading 男一/主角 shows the first inserted role, r1, is chosen, so the lists are
	 * for r1 before any assertion.
	 */
	private ProjectActorSelectActivity applicants() {
		Intent i = intent(ProjectActorSelectActivity.class).putExtra("pro_id", pid);
		ProjectActorSelectActivity a = Robolectric.buildActivity(ProjectActorSelectActivity.class, i).setup().get();
		waitFor(() -> "男一/主角".equals(((TextView) a.findViewById(R.id.tv_rolename)).getText().toString()));
		return a;
	}

	private static ListView list(ProjectActorSelectActivity a, int tab) {
		// The pull-to-refresh view wraps the real ListView; the row helpers need the inner one.
		return ((PullToRefreshListView) page(a, R.id.vp_projectlist, tab).findViewById(R.id.lv_agent_default))
				.getRefreshableView();
	}

	/** Waits until the tab's list shows exactly these actors (by name). */
	private static void shows(ProjectActorSelectActivity a, int tab, String... names) {
		// The names are checked inside the wait, so it also rides out a stale list that has the
		// right size, such as after a role change.
		waitFor(() -> {
			List<String> rows = rowTexts(list(a, tab));
			// A null adapter means nothing is loaded yet and counts as not ready, even when no
			// names are expected.
			if (list(a, tab).getAdapter() == null || rows.size() != names.length) {
				return false;
			}
			for (int i = 0; i < names.length; i++) {
				// The name has to be followed by the separator, so it must match the row's whole
				// first field.
				if (!rows.get(i).startsWith(names[i] + "|")) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * Tabs are the children of linear_scroll_project, picked by index.
	 */
	private static void tab(ProjectActorSelectActivity a, int i) {
		((ViewGroup) a.findViewById(R.id.linear_scroll_project)).getChildAt(i).performClick();
	}

	private static void click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The started screen's intent with the chosen ids (a real start copies the list before the screen clears it). */
	private static Intent withIds(Intent next, String... auditionIds) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (String id : auditionIds) {
			ids.add(Integer.valueOf(id));
		}
		return next.putIntegerArrayListExtra("selids", ids);
	}

	private static String lastMessage(String uid) {
		synchronized (backend.store) {
			List<Map<String, Object>> m = backend.store.table("message").where("uid", uid);
			// The latest message is the last matching row; with none, an empty string gives a
			// failing comparison a readable value.
			return m.isEmpty() ? "" : (String) m.get(m.size() - 1).get("title");
		}
	}

	@Test
	public void producerOpensAProjectAndSeesItsApplicantsByStatusAndRole() {
		// 空剧 has no auditions and must not be listed. 审核剧 has no roles and one status-2 audition.
		project(producer, "空剧", "1");
		String roleless = project(producer, "审核剧", "0");
		audition(member(1), roleless, "", producer, "2");
		applicant("甲演员", r1, "1");
		applicant("乙演员", r1, "2");
		applicant("丙演员", r2, "1");
		ProjectJianliGuanliActivity home = Robolectric
				.buildActivity(ProjectJianliGuanliActivity.class, intent(ProjectJianliGuanliActivity.class)).setup().get();
		final ListView all = ((PullToRefreshListView) page(home, R.id.vp_actorlist, 0).findViewById(R.id.lv_actor_default))
				.getRefreshableView();
		final ListView open = ((PullToRefreshListView) page(home, R.id.vp_actorlist, 1)
				.findViewById(R.id.lv_actor_default)).getRefreshableView();
		// Both pages load asynchronously; the test waits until page 0 has two rows and page 1 has
		// one.
		waitFor(() -> rowTexts(all).size() == 2 && rowTexts(open).size() == 1);
		// projects with applicants only, newest first; role and resume counts (待处理: status-1 resumes only)
		List<String> rows = rowTexts(all);
		rows.addAll(rowTexts(open));
		// 寻人记 counts three resumes overall (甲, 乙, 丙) but two on page 1, where only the status-1
		// ones, 甲 and 丙, are counted. 审核剧 shows 0 roles.
		assertTrue(rows.toString(), rows.get(0).startsWith("【审核剧】") && rows.get(0).endsWith("|角色|0|简历|1")
				&& rows.get(1).startsWith("【寻人记】") && rows.get(1).endsWith("|角色|2|简历|3")
				&& rows.get(2).startsWith("【寻人记】") && rows.get(2).endsWith("|角色|2|简历|2"));
		// Tapping the one row on page 1 starts the applicant screen with that project's id as
		// pro_id.
		tapRow(open, 0);
		assertEquals(pid, started(home, ProjectActorSelectActivity.class).getStringExtra("pro_id"));

		ProjectActorSelectActivity a = applicants();
		shows(a, 0, "甲演员");
		tab(a, 1); // 已查看
		shows(a, 1, "乙演员");
		// The role label opens a popup window whose device_list lists the roles; item 1 is 女二.
		click(a, R.id.tv_rolename);
		ListView roles = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.device_list);
		roles.performItemClick(roles.getAdapter().getView(1, null, roles), 1, 1);
		assertEquals("女二/主角", ((TextView) a.findViewById(R.id.tv_rolename)).getText().toString());
		// settle lets the reload for 女二 finish. Tab 1 is then empty because 乙 applied for 男一, and
		// tab 0 shows 丙 alone.
		settle();
		shows(a, 1);
		tab(a, 0);
		shows(a, 0, "丙演员");

		// a project without roles opens with no role chosen
		ProjectActorSelectActivity bare = Robolectric.buildActivity(ProjectActorSelectActivity.class,
				intent(ProjectActorSelectActivity.class).putExtra("pro_id", roleless)).setup().get();
		// A project without roles leaves the role label empty.
		settle();
		assertEquals("", ((TextView) bare.findViewById(R.id.tv_rolename)).getText().toString());
	}

	@Test
	public void tappingAnApplicantMarksTheResumeViewedAndOpensTheActor() {
		// A tap starts the actor's detail screen with the audition's uid. The status change to 2
		// and the message arrive asynchronously, so the test waits on the status.
		String id = applicant("甲演员", r1, "1");
		ProjectActorSelectActivity a = applicants();
		shows(a, 0, "甲演员");
		row(list(a, 0), 0).performClick();
		Intent actor = started(a, ActorDetailActivity.class);
		assertEquals(field("audition", id, "uid"), actor.getStringExtra("uid"));
		waitFor(() -> "2".equals(field("audition", id, "status")));
		assertEquals("简历被查看", lastMessage((String) field("audition", id, "uid")));
	}

	@Test
	public void producerChoosesApplicantsAndRejectsThem() {
		String id = applicant("甲演员", r1, "1");
		String kept = applicant("乙演员", r1, "1");
		ProjectActorSelectActivity a = applicants();
		// 乙 is listed before 甲 although inserted later, so row 1 is 甲, the audition id.
		shows(a, 0, "乙演员", "甲演员");
		click(a, R.id.tv_select);
		assertEquals("取消", ((TextView) a.findViewById(R.id.tv_select)).getText().toString());
		// In select mode each row shows its select image, and a click on the row selects it.
		View row = row(list(a, 0), 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_select_actor1).getVisibility());
		row.performClick();
		assertTrue(row.findViewById(R.id.img_select_actor1).isSelected());
		// Only the selected 甲 is rejected: status 5 and a 下次合作 message. 乙 stays at status 1 and
		// stays listed.
		click(a, R.id.ll_reject);
		toast("已拒绝");
		shows(a, 0, "乙演员");
		assertEquals("5", field("audition", id, "status"));
		assertEquals("1", field("audition", kept, "status"));
		assertEquals("下次合作", lastMessage((String) field("audition", id, "uid")));
	}

	@Test
	public void producerNotifiesChosenApplicantsOfAnAudition() {
		String id = applicant("甲演员", r1, "2");
		ProjectActorSelectActivity a = applicants();
		tab(a, 1);
		shows(a, 1, "甲演员");
		click(a, R.id.tv_select);
		row(list(a, 1), 0).performClick();
		// The button is taken from tab 1's page because findViewById on the activity returns the
		// first match in the tree, which can belong to another page.
		page(a, R.id.vp_projectlist, 1).findViewById(R.id.ll_notify).performClick();
		Intent next = started(a, SendTongzhiActivity.class);
		// The notice screen gets type 1, the project and the current role r1.
		assertEquals(Arrays.asList("1", pid, r1),
				Arrays.asList(next.getStringExtra("type"), next.getStringExtra("project_id"), next.getStringExtra("roleid")));
		// The chosen ids are added by withIds, as a real start would carry them.
		SendTongzhiActivity s = Robolectric.buildActivity(SendTongzhiActivity.class, withIds(next, id)).setup().get();
		fill(s, "2030-05-20", "王助理", "13800001111", "北京怀柔");
		click(s, R.id.linear_queding);
		toast("通知发送成功");
		assertTrue(s.isFinishing());
		// Sending sets status 3, copies contact, phone and address onto the audition, and writes a
		// 试镜通知 message.
		assertEquals("3", field("audition", id, "status"));
		assertEquals(Arrays.asList("王助理", "13800001111", "北京怀柔"), Arrays.asList(field("audition", id, "contacts"),
				field("audition", id, "phone"), field("audition", id, "address")));
		assertEquals("试镜通知", lastMessage((String) field("audition", id, "uid")));
	}

	/** Picks the date (when given) and types the contact, phone and address of the notice form. */
	private static void fill(SendTongzhiActivity s, String date, String... texts) {
		// A null date skips the picker, so the date field keeps whatever it held before.
		if (date != null) {
			click(s, R.id.ed_shijingshijian);
			String[] d = date.split("-");
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePickerDialog months count from zero, so 2030-05-20 becomes updateDate(2030, 4,
			// 20).
			dialog.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> date.equals(((EditText) s.findViewById(R.id.ed_shijingshijian)).getText().toString()));
		}
		// Missing texts become empty; for example, three values given as 王, 138 leave the address
		// empty.
		int[] ids = { R.id.ed_lianxiren, R.id.ed_dianhua, R.id.ed_didian };
		for (int i = 0; i < ids.length; i++) {
			((EditText) s.findViewById(ids[i])).setText(i < texts.length ? texts[i] : "");
		}
	}

	@Test
	public void producerRatesApplicantsWhoAgreedAndTheRatedOnesAreNoLongerChosen() {
		// An audition in status 4 appears in tab 3, where the rating button is visible.
		String id = applicant("丁演员", r1, "4");
		ProjectActorSelectActivity a = applicants();
		tab(a, 3); // 同意试镜
		shows(a, 3, "丁演员");
		View page = page(a, R.id.vp_projectlist, 3);
		assertEquals(View.VISIBLE, page.findViewById(R.id.linear_pingjia).getVisibility());
		click(a, R.id.tv_select);
		row(list(a, 3), 0).performClick();
		page.findViewById(R.id.linear_pingjia).performClick();
		Intent next = started(a, ProjectResumeComActivity.class);
		assertEquals(Arrays.asList(pid, r1), Arrays.asList(next.getStringExtra("pro_id"), next.getStringExtra("roleid")));
		ProjectResumeComActivity c = Robolectric.buildActivity(ProjectResumeComActivity.class, withIds(next, id)).setup()
				.get();
		((RatingBar) c.findViewById(R.id.interview_ratingbar_rt)).setRating(4);
		((EditText) c.findViewById(R.id.input_interview_comment_et)).setText("表现自然");
		// The anonymous box and the checked got_offer_rb show up in the comment as is_anonymous 1
		// and sign_status 1.
		click(c, R.id.anonymous_comment_cb);
		((RadioButton) c.findViewById(R.id.got_offer_rb)).setChecked(true);
		click(c, R.id.confirm_btn);
		toast("评价成功");
		assertTrue(c.isFinishing());
		Map<String, Object> comment;
		synchronized (backend.store) {
			comment = backend.store.table("comment").first("audition_id", id);
		}
		// The comment is of type 2 with 4 stars and the typed text, and its target is the
		// applicant.
		assertEquals(Arrays.asList("2", "4", "表现自然", "1", "1", field("audition", id, "uid")),
				Arrays.asList(comment.get("type"), comment.get("star"), comment.get("content"), comment.get("sign_status"),
						comment.get("is_anonymous"), comment.get("target_uid")));

		// Status stays 4 afterwards, so the refused reject changed nothing.
		tab(a, 0); // back to 待处理: 淘汰 now has nobody chosen
		page(a, R.id.vp_projectlist, 0).findViewById(R.id.ll_reject).performClick();
		toast("请选择艺人");
		assertEquals("4", field("audition", id, "status"));
	}

	@Test
	public void actionsWantChosenApplicantsAndTheNoticeWantsEveryField() {
		String id = applicant("甲演员", r1, "1");
		ProjectActorSelectActivity a = applicants();
		shows(a, 0, "甲演员");
		// With nothing chosen, reject and notify each answer with a prompt toast. Tab 3 is empty
		// because the only applicant is in status 1.
		click(a, R.id.ll_reject);
		toast("请选择艺人");
		click(a, R.id.ll_notify);
		toast("您还没有选择艺人");
		tab(a, 3);
		shows(a, 3);
		page(a, R.id.vp_projectlist, 3).findViewById(R.id.linear_pingjia).performClick();
		toast("您还没有选择艺人");
		assertFalse(shadowOf(a).peekNextStartedActivity() != null);

		Intent i = withIds(intent(SendTongzhiActivity.class).putExtra("roleid", r1).putExtra("type", "1")
				.putExtra("project_id", pid), id);
		SendTongzhiActivity s = Robolectric.buildActivity(SendTongzhiActivity.class, i).setup().get();
		// Each form leaves out one required field. The first never sets a date. The second sets
		// the date, which the later null dates keep. The last has only two texts, so the address
		// is empty.
		String[][] forms = { { null, "王", "138", "北京" }, { "2030-05-20", "", "138", "北京" }, { null, "王", "", "北京" },
				{ null, "王", "138" } };
		String[] says = { "日期不能为空", "联系人不能为空", "电话不能为空", "地点不能为空" };
		for (int k = 0; k < forms.length; k++) {
			// The form's first element is the date; the rest are the texts for contact, phone and
			// address.
			fill(s, forms[k][0], Arrays.copyOfRange(forms[k], 1, forms[k].length));
			click(s, R.id.linear_queding);
			toast(says[k]);
		}
		// After all four refusals, the audition is still status 1 and the notice screen is still
		// open.
		settle();
		assertEquals("1", field("audition", id, "status"));
		assertFalse(s.isFinishing());
	}
}
