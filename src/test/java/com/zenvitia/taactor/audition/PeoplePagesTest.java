package com.zenvitia.taactor.audition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.PingjiaActivity;
import com.zenvitia.taactor.activity.VideoPlayActivity;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.activity.actor.DangqiActivity;
import com.zenvitia.taactor.activity.actor.ProjectOfMyActivity;
import com.zenvitia.taactor.activity.actor.RoleOfMyProjectActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailfirstActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailsecondActivity;
import com.zenvitia.taactor.activity.match.SendTongzhiActivity;
import com.zenvitia.taactor.activity.project.ProjectRoleActivity;
import com.zenvitia.taactor.widget.HorizontalListView;
import com.zenvitia.taactor.widget.sgv.StaggeredGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Other people's pages: an actor's and a broker's detail, their works, honours, schedule, share, and a producer's invitation. */
public class PeoplePagesTest extends AuditionTestBase {

	@Test
	public void actorDetailShowsProfileResumePhotosVideosAndShares() {
		String name = fresh("林晓");
		String actor = member(1, "nickname", name, "sex", "1", "signature", "爱演戏", "user_type", "101,102",
				"cities", "201", "hits", "4");
		insert("resume", "uid", actor, "height", "168", "weight", "50", "tags", "1101,1102", "language", "1201");
		for (int i = 0; i < 2; i++) {
			String pic = (String) insert("picture", "uid", actor, "path", "/Uploads/Picture/p" + i + ".jpg").get("id");
			insert("photo", "uid", actor, "pic_id", pic, "description", "照片" + i);
		}
		String cover = (String) insert("picture", "uid", actor, "path", "/Uploads/Picture/c.jpg").get("id");
		insert("video", "uid", actor, "name", "片段", "path", "/Uploads/Video/v.mp4", "pic_id", cover);
		insert("work", "uid", actor, "project_name", "长安", "role_name", "小蝶", "director", "李导", "join_time", "2015-05-01");
		loginAs(Integer.parseInt(member(1, "nickname", fresh("看客"))), 1);

		ActorDetailActivity detail = Robolectric.buildActivity(ActorDetailActivity.class,
				intent(ActorDetailActivity.class).putExtra("uid", actor)).setup().get();
		TextView nick = (TextView) detail.findViewById(R.id.tv_actorname);
		final TextView height = (TextView) detail.findViewById(R.id.tv_height);
		waitFor(() -> nick.getText().length() > 0 && height.getText().length() > 0);
		assertEquals(name, nick.getText().toString());
		assertEquals("5", ((TextView) detail.findViewById(R.id.tv_renqi)).getText().toString());
		assertEquals("5", field("user", actor, "hits"));
		assertEquals("演员、模特", ((TextView) detail.findViewById(R.id.tv_agentname)).getText().toString());
		assertEquals("北京", ((TextView) detail.findViewById(R.id.actor_detail_info_tv)).getText().toString());
		assertEquals("阳光", ((TextView) detail.findViewById(R.id.tv_actorpoint1)).getText().toString());
		assertEquals("文艺", ((TextView) detail.findViewById(R.id.tv_actorpoint2)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_workcount)).getText().toString());
		assertEquals("168/50", height.getText().toString());
		assertEquals("普通话", ((TextView) detail.findViewById(R.id.tv_yuyan)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.linear_yaoqing).getVisibility());

		detail.findViewById(R.id.btn_actor2).performClick();
		waitFor(() -> detail.findViewById(R.id.staggered_gv) != null
				&& ((StaggeredGridView) detail.findViewById(R.id.staggered_gv)).getAdapter().getCount() == 2);

		detail.findViewById(R.id.btn_actor3).performClick();
		waitFor(() -> detail.findViewById(R.id.ll_videos) != null
				&& ((LinearLayout) detail.findViewById(R.id.ll_videos)).getChildCount() == 1);
		((LinearLayout) detail.findViewById(R.id.ll_videos)).getChildAt(0).performClick();
		Intent play = nextStarted(detail);
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("url").endsWith("/Uploads/Video/v.mp4"));

		UMServiceFactory.clearAccounts();
		detail.findViewById(R.id.img_share_bt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin).performClick();
		assertEquals(SHARE_MEDIA.WEIXIN, UMServiceFactory.lastSharePlatform);
		assertEquals("http://www.share-site.example", UMServiceFactory.lastShareTargetUrl);
	}

	@Test
	public void actorDetailOpensWorksHonoursCommentsAndScheduleReadOnly() {
		String actor = member(1, "nickname", fresh("周远"));
		insert("work", "uid", actor, "project_name", "大漠", "role_name", "阿青", "director", "赵导",
				"join_time", "2014-03-01", "role_type", "602");
		insert("honour", "uid", actor, "year", "2015", "content", "最佳新人");
		String day = LocalDate.now().plusMonths(1).withDayOfMonth(15).toString();
		insert("free", "uid", actor, "date", day);
		String viewer = member(1, "nickname", fresh("同行"));
		insert("free", "uid", viewer, "date", LocalDate.now().plusMonths(1).withDayOfMonth(9).toString());
		loginAs(Integer.parseInt(viewer), 1);
		ActorDetailActivity detail = Robolectric.buildActivity(ActorDetailActivity.class,
				intent(ActorDetailActivity.class).putExtra("uid", actor)).setup().get();

		detail.findViewById(R.id.rela_myactoryanchu).performClick();
		Intent works = nextStarted(detail);
		assertEquals("1002", works.getStringExtra("test"));
		AgentDetailfirstActivity first = Robolectric.buildActivity(AgentDetailfirstActivity.class, works).setup().get();
		ListView list = (ListView) first.findViewById(R.id.lv_agent_default);
		waitFor(() -> count(list) == 1);
		assertTrue(rowTexts(list).containsAll(List.of("《大漠》", "阿青", "赵导", "配角")));

		detail.findViewById(R.id.rela_gerenrongyu).performClick();
		AgentDetailsecondActivity second = Robolectric.buildActivity(AgentDetailsecondActivity.class,
				nextStarted(detail)).setup().get();
		ListView honours = (ListView) second.findViewById(R.id.lv_agent_default);
		waitFor(() -> count(honours) == 1);
		assertTrue(rowTexts(honours).contains("最佳新人"));

		detail.findViewById(R.id.rela_rencaipingjia).performClick();
		Intent comments = nextStarted(detail);
		assertEquals(PingjiaActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(actor, comments.getStringExtra("proid"));
		assertEquals("0", comments.getStringExtra("ismine"));

		// the schedule of the actor viewed, not the viewer's own, and not editable
		detail.findViewById(R.id.rela_dangqi).performClick();
		DangqiActivity dangqi = Robolectric.buildActivity(DangqiActivity.class, nextStarted(detail)).setup().get();
		GridView nextMonth = (GridView) dangqi.findViewById(R.id.my_grid2);
		waitFor(() -> !checkedDays(nextMonth).isEmpty());
		assertEquals(List.of("15"), checkedDays(nextMonth));
		assertEquals(View.GONE, dangqi.findViewById(R.id.edit_save_tv).getVisibility());
	}

	private static List<String> checkedDays(GridView grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			CheckedTextView cell = (CheckedTextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_date);
			if (cell.isChecked()) {
				out.add(cell.getText().toString());
			}
		}
		return out;
	}

	@Test
	public void brokerDetailShowsActorsTheirWorksAndHonours() {
		String broker = member(2, "nickname", fresh("经纪"), "company", "星光传媒", "signature", "用心");
		String a1 = member(1, "nickname", fresh("艺人甲"), "broker_uid", broker);
		String a2 = member(1, "nickname", fresh("艺人乙"), "broker_uid", broker);
		insert("work", "uid", a1, "project_name", "海上", "role_name", "船长", "director", "钱导", "join_time", "2013-01-01");
		insert("honour", "uid", a2, "year", "2016", "content", "金奖");
		loginAs(Integer.parseInt(member(3, "nickname", fresh("制片"))), 3);

		AgentDetailActivity detail = Robolectric.buildActivity(AgentDetailActivity.class,
				intent(AgentDetailActivity.class).putExtra("uid", broker)).setup().get();
		final HorizontalListView strip = (HorizontalListView) detail.findViewById(R.id.horizon_listview);
		waitFor(() -> detail.findViewById(R.id.tv_name_agent_detail) != null
				&& ((TextView) detail.findViewById(R.id.tv_name_agent_detail)).getText().length() > 0
				&& strip.getAdapter() != null);
		assertEquals("星光传媒", ((TextView) detail.findViewById(R.id.tv_company_agent_detail)).getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.tv_actors_agent_detail)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_work_agent_detail)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_honor_agent_detail)).getText().toString());
		assertEquals(2, strip.getAdapter().getCount());
		strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
		Intent actorPage = nextStarted(detail);
		assertEquals(ActorDetailActivity.class.getName(), actorPage.getComponent().getClassName());
		assertEquals(a1, actorPage.getStringExtra("uid"));

		detail.findViewById(R.id.rela_act_exp).performClick();
		AgentDetailfirstActivity works = Robolectric.buildActivity(AgentDetailfirstActivity.class,
				nextStarted(detail)).setup().get();
		ListView workList = (ListView) works.findViewById(R.id.lv_agent_default);
		waitFor(() -> count(workList) == 1);
		assertTrue(rowTexts(workList).containsAll(List.of("《海上》", field("user", a1, "nickname"), "船长")));

		detail.findViewById(R.id.rela_gerenrongyu).performClick();
		AgentDetailsecondActivity honours = Robolectric.buildActivity(AgentDetailsecondActivity.class,
				nextStarted(detail)).setup().get();
		ListView honourList = (ListView) honours.findViewById(R.id.lv_agent_default);
		waitFor(() -> count(honourList) == 1);
		assertTrue(rowTexts(honourList).containsAll(List.of("金奖", field("user", a2, "nickname"))));
	}

	@Test
	public void producerInvitesActorForARoleOfTheirProject() {
		String actor = member(1, "nickname", fresh("新人"));
		String producer = member(3, "nickname", fresh("出品"));
		String[] older = projectWithRole(producer, fresh("旧剧"), "书生");
		projectWithRole(producer, fresh("新剧"), "侠客");
		loginAs(Integer.parseInt(producer), 3);

		ActorDetailActivity detail = Robolectric.buildActivity(ActorDetailActivity.class,
				intent(ActorDetailActivity.class).putExtra("uid", actor)).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_yaoqing).getVisibility());
		detail.findViewById(R.id.linear_yaoqing).performClick();
		ProjectOfMyActivity projects = Robolectric.buildActivity(ProjectOfMyActivity.class, nextStarted(detail)).setup().get();
		ListView list = ((PullToRefreshListView) projects.findViewById(R.id.lv_agent_default)).getRefreshableView();
		waitFor(() -> count(list) == 2);
		assertEquals("您共有2个有效项目，请选择要匹配的项目",
				((TextView) projects.findViewById(R.id.tv_totalcount)).getText().toString());
		tapRow(list, 1); // the older project, listed last
		Intent rolesIntent = nextStarted(projects);
		assertEquals(older[0], rolesIntent.getStringExtra("pro_id"));

		RoleOfMyProjectActivity roles = Robolectric.buildActivity(RoleOfMyProjectActivity.class, rolesIntent).setup().get();
		LinearLayout roleRows = (LinearLayout) roles.findViewById(R.id.linear_rolelist);
		waitFor(() -> roleRows.getChildCount() == 1);
		assertEquals(List.of("书生/主角"), texts(roleRows));
		roleRows.getChildAt(0).performClick();
		Intent roleIntent = nextStarted(roles);
		ProjectRoleActivity role = Robolectric.buildActivity(ProjectRoleActivity.class, roleIntent).setup().get();
		waitFor(() -> "书生".equals(((TextView) role.findViewById(R.id.tv_rolename)).getText().toString()));
		role.findViewById(R.id.linear_yaoqing).performClick();

		SendTongzhiActivity send = Robolectric.buildActivity(SendTongzhiActivity.class, nextStarted(role)).setup().get();
		((EditText) send.findViewById(R.id.ed_lianxiren)).setText("王助理");
		((EditText) send.findViewById(R.id.ed_dianhua)).setText("13900000000");
		((EditText) send.findViewById(R.id.ed_didian)).setText("横店");
		send.findViewById(R.id.linear_queding).performClick();
		waitFor(send::isFinishing);
		assertEquals("通知发送成功", toast());
		List<Map<String, Object>> auditions = where("audition", "uid", actor);
		assertEquals(1, auditions.size());
		assertEquals(older[1], auditions.get(0).get("role_id"));
		assertEquals("8", auditions.get(0).get("status"));
		assertEquals("invite", auditions.get(0).get("source"));
		assertEquals("横店", auditions.get(0).get("address"));
		assertEquals(1, where("message", "uid", actor).size());

		// a second invitation of the same actor for the role is refused on the role page
		ProjectRoleActivity again = Robolectric.buildActivity(ProjectRoleActivity.class, roleIntent).setup().get();
		settle();
		again.findViewById(R.id.linear_yaoqing).performClick();
		assertEquals("该用户已有试镜信息", toast());
		assertNull(nextStarted(again));
	}
}
