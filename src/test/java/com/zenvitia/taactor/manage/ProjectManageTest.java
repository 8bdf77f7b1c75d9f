/*
 * Checks the screen where a producer manages projects, and the blocked-actor list. In the project
 * screen's pager, status 1, 0, -1 and 3 projects appear on pages 0, 1, 2 and 3, as the inserted
 * rows show. Each test inserts projects through ManageTestBase, logs in as the producer, and
 * drives the tabs, select mode and the 催审 and delete buttons. It then reads the store through
 * field to see what the server changed. shows and toast wait on asynchronous lists and toasts, so
 * each step runs only after the previous one has taken effect.
 */
package com.zenvitia.taactor.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.project.ProjectMyPingbiActivity;
import com.zenvitia.taactor.activity.project.ProjectNewProjectActivity;
import com.zenvitia.taactor.activity.project.ProjectXiangmuGActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A producer's project management (tabs by status, 催审, delete, open to edit) and the blocked list. */
public class ProjectManageTest extends ManageTestBase {

	/**
	 * The login comes before the screen is built, so the lists it loads on setup belong to this
	 * producer.
	 */
	private ProjectXiangmuGActivity open(String producer) {
		loginAs(Integer.parseInt(producer), 3);
		return Robolectric.buildActivity(ProjectXiangmuGActivity.class, intent(ProjectXiangmuGActivity.class)).setup()
				.get();
	}

	/**
	 * Each tab's list is found on the fragment of pager vp_actorlist at that page index.
	 */
	private static ListView list(ProjectXiangmuGActivity a, int page) {
		return (ListView) page(a, R.id.vp_actorlist, page).findViewById(R.id.lv_agent_default);
	}

	/** Waits until the tab's list shows exactly those projects. */
	private static void shows(ProjectXiangmuGActivity a, int page, String... names) {
		// The wait is only on the row count. After it, each row must start with its name in 【】, so
		// names are given in the list's own order.
		waitFor(() -> rowTexts(list(a, page)).size() == names.length);
		List<String> rows = rowTexts(list(a, page));
		for (int i = 0; i < names.length; i++) {
			assertTrue(rows.get(i), rows.get(i).startsWith("【" + names[i] + "】"));
		}
	}

	private static void click(ProjectXiangmuGActivity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void producerExpeditesAndDeletesProjectsAndOpensOneToEdit() {
		// There are five projects: one per status plus a second under review. Only slow gets a
		// role, so its row shows a role count of 1.
		String p = member(3, "nickname", "制片甲");
		String open = project(p, "公开剧", "1");
		String slow = project(p, "待审剧", "0");
		String other = project(p, "另审剧", "0");
		String refused = project(p, "驳回剧", "-1");
		project(p, "结束剧", "3");
		role(slow, "书生");
		ProjectXiangmuGActivity a = open(p);
		shows(a, 0, "公开剧");
		tapRow(list(a, 0), 0);
		Intent edit = started(a, ProjectNewProjectActivity.class);
		// Tapping a public project starts the editor with type 2 and that project's id.
		assertEquals(2, edit.getIntExtra("type", 0));
		assertEquals(open, edit.getStringExtra("id"));

		click(a, R.id.tv_actororder2); // 审核中
		// The later-inserted 另审剧 is listed first, so row 1 is slow.
		shows(a, 1, "另审剧", "待审剧");
		TextView select = (TextView) a.findViewById(R.id.tv_title_select);
		select.performClick();
		assertEquals("确定", select.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.cuishen_ll).getVisibility());
		assertEquals("1", ((TextView) row(list(a, 1), 1).findViewById(R.id.tv_shijing)).getText().toString()); // roles
		// In select mode a row click marks it. After 催审, only the marked project becomes status 1
		// with is_fast 1, while the other keeps status 0.
		row(list(a, 1), 1).performClick();
		click(a, R.id.cuishen_btn);
		toast("项目全部催审成功!");
		assertEquals("1", field("project", slow, "status"));
		assertEquals("1", field("project", slow, "is_fast"));
		assertEquals("0", field("project", other, "status"));
		// A second press of the title button leaves select mode, and the label reads 选择 again.
		select.performClick(); // 确定: back to the plain list
		assertEquals("选择", select.getText().toString());

		click(a, R.id.tv_actororder3); // 未通过
		shows(a, 2, "驳回剧");
		select.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.delete_ll).getVisibility());
		// The marked refused project gets is_delete 1 and drops out of its tab's list.
		row(list(a, 2), 0).performClick();
		click(a, R.id.delete_none_pass_project_btn);
		toast("项目全部删除成功!");
		assertEquals("1", field("project", refused, "is_delete"));
		assertEquals(0, rows(list(a, 2)).getCount());
	}

	@Test
	public void onlyPublicAndRefusedProjectsOpenAndEmptyOrStaleChoicesAreRefused() {
		String p = member(3);
		project(p, "公开剧", "1");
		String slow = project(p, "待审剧", "0");
		String refused = project(p, "驳回剧", "-1");
		project(p, "结束剧", "3");
		ProjectXiangmuGActivity a = open(p);
		shows(a, 0, "公开剧");
		click(a, R.id.tv_actororder2);
		shows(a, 1, "待审剧");
		// A tap on a project under review, or on a closed one, starts nothing.
		tapRow(list(a, 1), 0); // under review: not to be edited
		click(a, R.id.tv_actororder4);
		shows(a, 3, "结束剧");
		tapRow(list(a, 3), 0); // closed
		click(a, R.id.tv_actororder3);
		shows(a, 2, "驳回剧");
		tapRow(list(a, 2), 0);
		assertEquals(refused, started(a, ProjectNewProjectActivity.class).getStringExtra("id"));
		// started has taken the one queued intent, so null here shows that none of the three taps
		// started any other screen.
		assertNull(nextStarted(a));

		click(a, R.id.tv_actororder2);
		// In select mode with nothing marked, both buttons refuse with a prompt toast and change
		// nothing.
		a.findViewById(R.id.tv_title_select).performClick();
		click(a, R.id.cuishen_btn);
		toast("请选择催审的项目!");
		click(a, R.id.delete_project_btn);
		toast("请选择删除的项目!");
		row(list(a, 1), 0).performClick();
		synchronized (backend.store) {
			// The row is marked deleted after it was chosen, so the server refuses the 催审 and
			// status stays 0.
			backend.store.table("project").get(slow).put("is_delete", "1"); // deleted meanwhile
		}
		click(a, R.id.cuishen_btn);
		toast("项目催审失败!");
		assertEquals("0", field("project", slow, "status"));
	}

	@Test
	public void blockedListShowsItsActorsAndAsksBeforeUnblocking() {
		loginAs(Integer.parseInt(member(3)), 3);
		ProjectMyPingbiActivity a = Robolectric
				.buildActivity(ProjectMyPingbiActivity.class, intent(ProjectMyPingbiActivity.class)).setup().get();
		ListView list = (ListView) page(a, R.id.vp_actorlist, 0).findViewById(R.id.lv_pingbi);
		List<String> rows = rowTexts(list);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("陈静|演员、歌手、舞者|160-165cm/身材匀称"));
		// Cancelling the block on row 1 only opens a confirmation dialog; pressing its
		// linear_pingbi view closes it. The store is not checked.
		row(list, 1).findViewById(R.id.linear_cancelpingbi).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.linear_pingbi).performClick();
		assertFalse(d.isShowing());
	}
}
