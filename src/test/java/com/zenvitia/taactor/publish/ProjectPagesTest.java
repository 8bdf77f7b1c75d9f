package com.zenvitia.taactor.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PingjiaActivity;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.activity.project.ProjectDetailActivity;
import com.zenvitia.taactor.activity.project.ProjectNormalActivity;
import com.zenvitia.taactor.activity.project.ProjectRoleActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The pages anyone sees of a project, its roles and its publisher, and a producer inviting from a role. */
public class ProjectPagesTest extends PublishTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The project page as the project list opens it. */
	private static ProjectNormalActivity projectPage(Map<String, Object> p) {
		final ProjectNormalActivity page = start(ProjectNormalActivity.class, new Intent()
				.putExtra("proname", (String) p.get("project_name")).putExtra("proid", (String) p.get("id")));
		waitFor(() -> text(page, R.id.tv_project).length() > 0
				&& ((LinearLayout) page.findViewById(R.id.linear_rolelist)).getChildCount() > 0);
		return page;
	}

	private static List<String> shown(Activity a, int... ids) {
		List<String> out = new ArrayList<String>();
		for (int id : ids) {
			out.add(text(a, id));
		}
		return out;
	}

	@Test
	public void projectPageShowsTheProjectItsTabsAndRolesAndLinksOn() {
		int uid = user("3", "nickname", "光影制片");
		Map<String, Object> p = project(uid, "director", "王导", "assistant_director", "孙副导", "producer", "赵制片",
				"scenarist", "钱编剧", "producer_company", "光影公司", "project_type", "301", "category", "402",
				"time_theme", "503", "work_place", "横店", "start_date", "2031-03-01", "period", "60",
				"project_description", "一部喜剧", "project_remark", "自备服装");
		Map<String, Object> lead = role(p, "role_name", "男一号");
		role(p, "role_name", "女一号");
		loginAs(user("1"), 1);
		ProjectNormalActivity page = projectPage(p);
		assertEquals(Arrays.asList(p.get("project_name"), "人气：1", "投递：0", "光影制片", "一部喜剧", "自备服装"),
				shown(page, R.id.tv_proname, R.id.tv_renqi, R.id.tv_toudi, R.id.tv_project, R.id.tv_jianjie, R.id.tv_beizhu));
		assertEquals("1", p.get("hits"));
		page.findViewById(R.id.rela_myactoryanchu).performClick();
		LinearLayout roles = (LinearLayout) page.findViewById(R.id.linear_rolelist);
		assertEquals(Arrays.asList("男一号", "女一号"), texts(roles));
		View tabs = page.findViewById(R.id.linear_fff);
		assertTrue(texts(tabs).containsAll(Arrays.asList("王导", "孙副导", "赵制片", "钱编剧", "光影公司")));
		page.findViewById(R.id.btn_actor2).performClick();
		settle();
		assertTrue(texts(tabs).containsAll(Arrays.asList("电影", "喜剧", "现代", "横店", "2031-03-01", "60天")));

		roles.getChildAt(0).performClick();
		Intent role = started(page, ProjectRoleActivity.class);
		assertEquals(Integer.parseInt((String) lead.get("id")), role.getIntExtra("proroleid", 0));
		assertEquals(Arrays.asList(p.get("id"), uid + ""), Arrays.asList(role.getStringExtra("proid"),
				role.getStringExtra("publishid")));
		page.findViewById(R.id.rela_projectnorma_linfo).performClick();
		Intent comments = started(page, PingjiaActivity.class);
		assertEquals(Arrays.asList(p.get("id"), "1", "0"), Arrays.asList(comments.getStringExtra("proid"),
				comments.getIntExtra("type", 0) + "", comments.getStringExtra("ismine")));

		UMServiceFactory.lastSharePlatform = null;
		page.findViewById(R.id.img_back_index1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin).performClick();
		settle();
		assertEquals(SHARE_MEDIA.WEIXIN, UMServiceFactory.lastSharePlatform);
	}

	@Test
	public void publisherPageShowsTheirSummaryAndProjects() {
		int uid = user("3", "nickname", "老制片", "company", "长河影业", "hits", "9", "ta_flag", "1");
		Map<String, Object> older = project(uid, "director", "旧导");
		Map<String, Object> p = project(uid, "director", "新导");
		role(p, "role_name", "群演");
		ProjectNormalActivity page = projectPage(p);
		page.findViewById(R.id.faburen).performClick();
		final ProjectDetailActivity publisher = start(ProjectDetailActivity.class, started(page, ProjectDetailActivity.class));
		assertEquals("老制片", text(publisher, R.id.tv_agentname));
		waitFor(() -> text(publisher, R.id.tv_count).equals("2") && text(publisher, R.id.tv_agentdetail_company).length() > 0);
		assertEquals(Arrays.asList("长河影业", "9", "0"),
				shown(publisher, R.id.tv_agentdetail_company, R.id.tv_renqi, R.id.tv_shijing));
		assertEquals(View.VISIBLE, publisher.findViewById(R.id.iv_taflag).getVisibility());
		LinearLayout list = (LinearLayout) publisher.findViewById(R.id.ll_con);
		assertEquals(Arrays.asList(p.get("project_name"), older.get("project_name")), texts(list));

		list.getChildAt(1).performClick();
		Intent next = started(publisher, ProjectNormalActivity.class);
		assertEquals(Arrays.asList(older.get("id"), older.get("project_name")),
				Arrays.asList(next.getStringExtra("proid"), next.getStringExtra("proname")));
		final ProjectNormalActivity second = start(ProjectNormalActivity.class, next);
		waitFor(() -> texts(second.findViewById(R.id.linear_fff)).contains("旧导"));
		page.findViewById(R.id.btn_actor1).performClick(); // back on the first page: its own project
		settle();
		assertTrue(texts(page.findViewById(R.id.linear_fff)).contains("新导"));
	}

	@Test
	public void projectPageTappedAndLeftBeforeItsProjectArrives() {
		Map<String, Object> p = project(user("3"), "director", "早导");
		ActivityController<ProjectNormalActivity> c;
		synchronized (backend.store) {
			c = Robolectric.buildActivity(ProjectNormalActivity.class, new Intent().putExtra("proid", (String) p.get("id")))
					.setup();
			c.get().findViewById(R.id.btn_actor2).performClick();
			c.pause().saveInstanceState(new Bundle()).stop();
		}
		settle();
		c.start().resume();
		settle();
		assertTrue(texts(c.get().findViewById(R.id.linear_fff)).contains("早导"));
	}

	/** The role page as the producer's role list opens it for an actor (RoleOfMyProjectActivity). */
	private static ProjectRoleActivity rolePage(Map<String, Object> role, int actor) {
		final ProjectRoleActivity page = start(ProjectRoleActivity.class, new Intent()
				.putExtra("proroleid", Integer.parseInt((String) role.get("id")))
				.putExtra("proid", (String) role.get("project_id")).putExtra("uid", actor + "").putExtra("type", "1"));
		waitFor(() -> text(page, R.id.tv_rolename).length() > 0);
		settle();
		return page;
	}

	@Test
	public void producerChecksAnActorOnARoleAndInvitesThem() {
		int producer = user("3");
		Map<String, Object> p = project(producer);
		Map<String, Object> role = role(p, "role_name", "反派", "role_type", "602", "ages", "1603", "height", "1504",
				"figure", "703", "language", "1201,1202", "tags", "1103", "remuneration", "3000", "work_days", "20",
				"role_story", "心狠手辣", "remark", "会武术");
		int actor = user("1", "nickname", "演员甲");
		loginAs(producer, 3);
		ProjectRoleActivity page = rolePage(role, actor);
		assertEquals(Arrays.asList("反派", "配角", "男", "26-35岁", "171-180cm", "健壮", "心狠手辣", "会武术", "片酬：3000/天",
				"工作天数：20天"), shown(page, R.id.tv_rolename, R.id.tv_xifen, R.id.tv_sex, R.id.tv_age, R.id.tv_height,
						R.id.tv_figure, R.id.tv_jianjie, R.id.tv_beizhu, R.id.linear_shijing_tv, R.id.linear_shijing_tv3));
		assertEquals(Arrays.asList("普通话", "英语", "霸气"), Arrays.asList(text(page, R.id.tv_actorpoint1),
				text(page, R.id.tv_actorpoint2), text(page, R.id.project_role_info_tv14)));
		assertEquals(View.GONE, page.findViewById(R.id.linear_shijing).getVisibility());

		page.findViewById(R.id.linear_yaoqing).performClick();
		Intent invite = started(page, SendTongzhiActivity.class);
		assertTrue(page.isFinishing());
		assertEquals(Arrays.asList(actor), invite.getIntegerArrayListExtra("selids"));
		assertEquals(Arrays.asList(role.get("id"), p.get("id"), "0"), Arrays.asList(invite.getStringExtra("roleid"),
				invite.getStringExtra("project_id"), invite.getStringExtra("type")));
		SendTongzhiActivity send = start(SendTongzhiActivity.class, invite);
		pickDate(send, R.id.ed_shijingshijian, 2031, 6, 1);
		assertEquals("2031-06-01", text(send, R.id.ed_shijingshijian));
		type(send, R.id.ed_lianxiren, "刘助理");
		type(send, R.id.ed_dianhua, "13900000000");
		type(send, R.id.ed_didian, "北京");
		send.findViewById(R.id.linear_queding).performClick();
		toast("通知发送成功");
		assertTrue(send.isFinishing());
		Map<String, Object> a = rows("audition", "uid", actor).get(0);
		assertEquals(Arrays.asList(role.get("id"), p.get("id"), producer + "", "invite", "8", "刘助理", "13900000000", "北京"),
				Arrays.asList(a.get("role_id"), a.get("project_id"), a.get("publisher_uid"), a.get("source"),
						a.get("status"), a.get("contacts"), a.get("phone"), a.get("address")));
	}
}
