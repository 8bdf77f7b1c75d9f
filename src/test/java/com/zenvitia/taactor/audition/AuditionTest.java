package com.zenvitia.taactor.audition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorPersonalInvitationNoticeActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalnvitationAgreeActivity;
import com.zenvitia.taactor.activity.actor.DeliveredRecord02Activity;
import com.zenvitia.taactor.activity.actor.Noticefy_Mes_Activity;
import com.zenvitia.taactor.activity.actor.SelfCenterMytoudiActivity;
import com.zenvitia.taactor.activity.actor.SelfCenterMyyaoqingActivity;
import com.zenvitia.taactor.activity.project.ProjectRoleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An actor's side of auditions: sending a resume, the deliveries and invitations, their timeline and answers, notices. */
public class AuditionTest extends AuditionTestBase {

	/** The list of the tab's fragment, once the pager has made it. */
	private static ListView tab(Activity screen, int page) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_actorlist);
		pager.setCurrentItem(page);
		waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
				.findViewById(R.id.lv_actor_default);
	}

	private static DeliveredRecord02Activity open(ListView list, int row) {
		tapRow(list, row);
		DeliveredRecord02Activity record = Robolectric.buildActivity(DeliveredRecord02Activity.class,
				nextStarted((Activity) list.getContext())).setup().get();
		waitFor(() -> ((ListView) record.findViewById(R.id.delivered_status_lv)).getAdapter() != null);
		return record;
	}

	private static List<Object> actions(String audition) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> l : where("auditionlog", "record_id", audition)) {
			out.add(l.get("action_id"));
		}
		return out;
	}

	@Test
	public void actorSendsResumeForARoleOnce() {
		String producer = member(3, "nickname", fresh("出品"));
		String[] pr = projectWithRole(producer, fresh("剧"), "剑客");
		String actor = member(1, "nickname", fresh("投递者"));
		loginAs(Integer.parseInt(actor), 1);
		Intent start = intent(ProjectRoleActivity.class).putExtra("proroleid", Integer.parseInt(pr[1]))
				.putExtra("proid", pr[0]).putExtra("publishid", producer);
		ProjectRoleActivity role = Robolectric.buildActivity(ProjectRoleActivity.class, start).setup().get();
		waitFor(() -> "剑客".equals(((TextView) role.findViewById(R.id.tv_rolename)).getText().toString()));
		assertEquals("片酬：800/天", ((TextView) role.findViewById(R.id.linear_shijing_tv)).getText().toString());

		role.findViewById(R.id.linear_shijing_tv2).performClick();
		waitFor(() -> "投递成功".equals(toast()));
		List<Map<String, Object>> sent = where("audition", "uid", actor);
		assertEquals(1, sent.size());
		assertEquals(List.of(pr[1], producer, "apply", "1"), List.of(sent.get(0).get("role_id"),
				sent.get(0).get("publisher_uid"), sent.get(0).get("source"), sent.get(0).get("status")));
		assertEquals(List.of("12"), actions((String) sent.get(0).get("id")));
		assertEquals(1, where("message", "uid", producer).size());

		role.findViewById(R.id.linear_shijing_tv2).performClick();
		waitFor(() -> "您已投递过该角色".equals(toast()));
		assertEquals(1, where("audition", "uid", actor).size());
	}

	@Test
	public void deliveriesListByStatusAndShowTheirTimeline() {
		String producer = member(3, "nickname", fresh("出品"));
		String actor = member(1, "nickname", fresh("艺人"));
		String project = fresh("剧");
		String[] pr = projectWithRole(producer, project, "侍卫");
		audition(actor, projectWithRole(producer, fresh("剧"), "路人"), producer, "apply", "1", "12", "投递成功");
		String done = audition(actor, pr, producer, "apply", "5", "12", "投递成功", "13", "简历已被查看", "14",
				"通知您参加试镜", "17", "档期冲突，下次合作");
		loginAs(Integer.parseInt(actor), 1);
		SelfCenterMytoudiActivity mine = Robolectric.buildActivity(SelfCenterMytoudiActivity.class,
				intent(SelfCenterMytoudiActivity.class)).setup().get();
		ListView sent = tab(mine, 0);
		waitFor(() -> count(sent) == 1);
		assertTrue(rowTexts(sent).contains("【投递成功】"));

		mine.findViewById(R.id.tv_actororder5).performClick();
		ListView later = tab(mine, 4);
		waitFor(() -> count(later) == 1);
		assertTrue(rowTexts(later).containsAll(List.of(project, "侍卫", "【下次合作】", "现代", "电影", "爱情")));

		DeliveredRecord02Activity record = open(later, 0);
		assertEquals(done, record.getIntent().getStringExtra("id"));
		assertEquals("【 下次合作】", ((TextView) record.findViewById(R.id.brief_delivered_status_tv)).getText().toString());
		ListView steps = (ListView) record.findViewById(R.id.delivered_status_lv);
		assertEquals(3, count(steps));
		assertEquals(List.of("下次合作", "《" + project + "》 简历已被查看", "《" + project + "》 投递成功"),
				List.of(title(steps, 0), title(steps, 1), title(steps, 2)));
	}

	private static String title(ListView steps, int i) {
		return ((TextView) rows(steps).getView(i, null, steps).findViewById(R.id.delivered_status_title_tv)).getText()
				.toString();
	}

	@Test
	public void actorAgreesToOneInvitationAndDeclinesAnother() {
		String producer = member(3, "nickname", fresh("出品"));
		String actor = member(1, "nickname", fresh("受邀"));
		String first = audition(actor, projectWithRole(producer, fresh("剧"), "书童"), producer, "invite", "8", "15",
				"邀请您参加试镜");
		String second = audition(actor, projectWithRole(producer, fresh("剧"), "掌柜"), producer, "invite", "8", "15",
				"邀请您参加试镜");
		loginAs(Integer.parseInt(actor), 1);
		SelfCenterMyyaoqingActivity mine = Robolectric.buildActivity(SelfCenterMyyaoqingActivity.class,
				intent(SelfCenterMyyaoqingActivity.class)).setup().get();
		ListView invited = tab(mine, 0);
		waitFor(() -> count(invited) == 2);

		DeliveredRecord02Activity record = open(invited, 1);
		assertEquals("邀请详情", ((TextView) record.findViewById(R.id.center_title_tv)).getText().toString());
		assertTrue(texts(record.findViewById(R.id.delivered_status_lv)).containsAll(List.of("王助理", "北京")));
		assertEquals(View.VISIBLE, record.findViewById(R.id.bottom_interview_ll).getVisibility());
		record.findViewById(R.id.interview_on_time_btn).performClick();
		waitFor(record::isFinishing);
		assertEquals("您已同意试镜!", toast());
		assertEquals("4", field("audition", first, "status"));
		assertEquals(List.of("15", "16"), actions(first));
		assertEquals(1, where("message", "uid", producer).size());

		DeliveredRecord02Activity other = open(invited, 0);
		other.findViewById(R.id.schedule_conflict_btn).performClick();
		waitFor(other::isFinishing);
		assertEquals("您已拒绝试镜!", toast());
		assertEquals("5", field("audition", second, "status"));
		assertEquals(List.of("15", "17"), actions(second));

		// the stale row of the invitation already agreed to: a second answer is refused
		DeliveredRecord02Activity stale = open(invited, 1);
		stale.findViewById(R.id.interview_on_time_btn).performClick();
		waitFor(() -> "操作错误,请重试!".equals(toast()));
		assertFalse(stale.isFinishing());
		assertEquals("4", field("audition", first, "status"));

		mine.findViewById(R.id.tv_actororder3).performClick();
		ListView declined = tab(mine, 2);
		waitFor(() -> count(declined) == 1);
		assertTrue(rowTexts(declined).contains("【下次合作】"));
	}

	@Test
	public void noticesListNewestFirstPageByPageAndAreRead() throws Exception {
		String actor = member(1, "nickname", fresh("收件"));
		List<Map<String, Object>> msgs = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 12; i++) {
			msgs.add(insert("message", "uid", actor, "title", "通知" + i, "content", "内容" + i, "is_read", "0"));
		}
		loginAs(Integer.parseInt(actor), 1);
		Noticefy_Mes_Activity screen = Robolectric.buildActivity(Noticefy_Mes_Activity.class,
				intent(Noticefy_Mes_Activity.class)).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.lv_agent_default);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> count(list) == 10);
		assertEquals(List.of("通知11", "内容11"), rowTexts(list).subList(0, 2));
		assertEquals("0", msgs.get(1).get("is_read"));
		assertEquals("1", msgs.get(2).get("is_read"));

		pullUp(ptr);
		waitFor(() -> count(list) == 12);
		assertEquals("1", msgs.get(0).get("is_read"));
		pullUp(ptr);
		assertEquals("没有更多的通知", toast());
	}

	@Test
	public void invitationNoticeScreensOpenByIntentAndClose() {
		ActorPersonalInvitationNoticeActivity notice = Robolectric.buildActivity(ActorPersonalInvitationNoticeActivity.class,
				intent(ActorPersonalInvitationNoticeActivity.class)).setup().get();
		assertTrue(texts(notice.getWindow().getDecorView()).contains("邀请通知"));
		notice.findViewById(R.id.actor_personal_invitation_notice_tv1).performClick();
		assertTrue(notice.isFinishing());
		ActorPersonalnvitationAgreeActivity agreed = Robolectric.buildActivity(ActorPersonalnvitationAgreeActivity.class,
				intent(ActorPersonalnvitationAgreeActivity.class)).setup().get();
		assertTrue(texts(agreed.getWindow().getDecorView()).contains("已同意邀请"));
		agreed.findViewById(R.id.actor_personal_invitation_agree_img).performClick();
		assertTrue(agreed.isFinishing());
	}
}
