package com.zenvitia.taactor.audition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.CommentInterviewExpActivity;
import com.zenvitia.taactor.activity.DeliveredRecordActivity;
import com.zenvitia.taactor.activity.PingjiaActivity;
import com.zenvitia.taactor.activity.actor.DeliveredRecord02Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Comments: an actor's and a project's, replies to them, and rating an audition. */
public class CommentsTest extends AuditionTestBase {

	private static ListView list(PingjiaActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.lv_agent_default)).getRefreshableView();
	}

	/** Types the reply into row i and sends it. */
	private static void reply(ListView list, int i, String text) {
		View row = rows(list).getView(i, null, list);
		((EditText) row.findViewById(R.id.ed_comm)).setText(text);
		row.findViewById(R.id.tv_reply).performClick();
	}

	@Test
	public void actorSeesCommentsInTwoTabsPagesAndReplies() throws Exception {
		String actor = member(1, "nickname", fresh("演员"));
		String producer = member(3, "nickname", fresh("导演"));
		String[] pr = projectWithRole(producer, fresh("剧"), "少年");
		String[] ids = new String[11];
		for (int i = 0; i < 11; i++) {
			ids[i] = (String) insert("comment", "type", "2", "project_id", pr[0], "role_id", pr[1], "target_uid", actor,
					"publisher_uid", producer, "content", "评价" + i, "star", "4", "sign_status", "0", "is_anonymous", "0",
					"reply", i == 10 ? "谢谢导演" : null, "reply_time", i == 10 ? "1700000000" : null).get("id");
		}
		loginAs(Integer.parseInt(actor), 1);
		Intent start = intent(PingjiaActivity.class).putExtra("proid", actor).putExtra("type", 0).putExtra("ismine", "1");
		PingjiaActivity screen = Robolectric.buildActivity(PingjiaActivity.class, start).setup().get();
		ListView list = list(screen);
		waitFor(() -> count(list) == 10);
		assertTrue(rowTexts(list).containsAll(List.of("评价10", "试镜角色：少年", field("user", producer, "nickname"))));

		screen.findViewById(R.id.btn_actor2).performClick();
		waitFor(() -> count(list) == 1);
		assertTrue(rowTexts(list).contains("【回复】谢谢导演"));

		screen.findViewById(R.id.btn_actor1).performClick();
		waitFor(() -> count(list) == 10);
		reply(list, 1, "");
		settle();
		assertNull(field("comment", ids[9], "reply"));
		assertNull(toast());
		reply(list, 1, "感谢认可");
		waitFor(() -> "感谢认可".equals(field("comment", ids[9], "reply")));
		waitFor(() -> rowTexts(list).contains("【回复】感谢认可"));
		assertEquals("回复成功", toast());
		assertEquals(1, where("message", "uid", producer).size());

		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.lv_agent_default);
		pullUp(ptr);
		waitFor(() -> count(list) == 11);
		assertTrue(rowTexts(list).contains("评价0"));

		// the account gone meanwhile: the refused reload still ends the pull
		synchronized (backend.store) {
			backend.store.table("user").all().remove(backend.store.table("user").get(actor));
		}
		pullDown(ptr);
		settle();
		assertFalse(ptr.isRefreshing());
	}

	@Test
	public void producerSeesProjectCommentsAndReplies() {
		String producer = member(3, "nickname", fresh("监制"));
		String critic = member(1, "nickname", fresh("试镜者"));
		String[] pr = projectWithRole(producer, fresh("剧"), "公主");
		insert("comment", "type", "1", "project_id", pr[0], "role_id", pr[1], "target_uid", producer,
				"publisher_uid", critic, "content", "很专业", "star", "5", "sign_status", "1", "is_anonymous", "1",
				"reply", "欢迎再来", "reply_time", "1700000000");
		String open = (String) insert("comment", "type", "1", "project_id", pr[0], "role_id", pr[1], "target_uid", producer,
				"publisher_uid", critic, "content", "等太久", "star", "2", "sign_status", "0", "is_anonymous", "0",
				"reply", null, "reply_time", null).get("id");
		loginAs(Integer.parseInt(producer), 3);
		Intent start = intent(PingjiaActivity.class).putExtra("proid", pr[0]).putExtra("type", 1).putExtra("ismine", "1");
		PingjiaActivity screen = Robolectric.buildActivity(PingjiaActivity.class, start).setup().get();
		ListView list = list(screen);
		waitFor(() -> count(list) == 2);
		List<String> all = rowTexts(list);
		assertTrue(all.containsAll(List.of("等太久", field("user", critic, "nickname"), "很专业", "匿名", "【回复】欢迎再来")));

		screen.findViewById(R.id.btn_actor2).performClick();
		waitFor(() -> count(list) == 1);
		assertTrue(rowTexts(list).contains("很专业"));

		screen.findViewById(R.id.btn_actor1).performClick();
		waitFor(() -> count(list) == 2);
		reply(list, 0, "会改进");
		waitFor(() -> "会改进".equals(field("comment", open, "reply")));
		waitFor(() -> rowTexts(list).contains("【回复】会改进"));
	}

	@Test
	public void brokerRatesTheAuditionOfTheirActor() {
		String broker = member(2, "nickname", fresh("经纪"));
		String actor = member(1, "nickname", fresh("旗下"), "broker_uid", broker);
		String producer = member(3, "nickname", fresh("片方"));
		String[] pr = projectWithRole(producer, fresh("剧"), "将军");
		String id = audition(actor, pr, producer, "invite", "4", "15", "邀请您参加试镜", "16", "已同意试镜");
		loginAs(Integer.parseInt(broker), 2);
		Intent start = intent(DeliveredRecord02Activity.class).putExtra("s", 4).putExtra("from", 1).putExtra("id", id)
				.putExtra("uid", actor);
		DeliveredRecord02Activity record = Robolectric.buildActivity(DeliveredRecord02Activity.class, start).setup().get();
		ListView steps = (ListView) record.findViewById(R.id.delivered_status_lv);
		waitFor(() -> steps.getAdapter() != null);
		record.findViewById(R.id.interview_experience_comment_ll).performClick();
		Intent rate = nextStarted(record);
		assertEquals(actor, rate.getStringExtra("actor_uid"));
		assertEquals(id, rate.getStringExtra("audition_id"));

		CommentInterviewExpActivity form = Robolectric.buildActivity(CommentInterviewExpActivity.class, rate).setup().get();
		((EditText) form.findViewById(R.id.input_interview_comment_et)).setText("流程顺畅");
		((RatingBar) form.findViewById(R.id.interview_ratingbar_rt)).setRating(4);
		((RadioButton) form.findViewById(R.id.got_offer_rb)).setChecked(true);
		((CheckBox) form.findViewById(R.id.anonymous_comment_cb)).setChecked(false);
		form.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> "保存评论成功!".equals(toast()));
		List<Map<String, Object>> saved = where("comment", "audition_id", id);
		assertEquals(1, saved.size());
		Map<String, Object> c = saved.get(0);
		assertEquals(List.of("1", broker, producer, pr[0], pr[1], "流程顺畅", "4", "1", "0"),
				List.of(c.get("type"), c.get("publisher_uid"), c.get("target_uid"), c.get("project_id"), c.get("role_id"),
						c.get("content"), c.get("star"), c.get("sign_status"), c.get("is_anonymous")));
	}

	@Test
	public void recordOpenedByIntentLeadsToARatingThatFailsWithoutItsAudition() {
		loginAs(Integer.parseInt(member(1, "nickname", fresh("艺人"))), 1);
		DeliveredRecordActivity record = Robolectric.buildActivity(DeliveredRecordActivity.class,
				intent(DeliveredRecordActivity.class).putExtra("s", 4)).setup().get();
		assertEquals("【同意试镜】", ((TextView) record.findViewById(R.id.brief_delivered_status_tv)).getText().toString());
		assertEquals(View.GONE, record.findViewById(R.id.bottom_interview_ll).getVisibility());
		record.findViewById(R.id.interview_experience_comment_ll).performClick();

		CommentInterviewExpActivity form = Robolectric.buildActivity(CommentInterviewExpActivity.class,
				nextStarted(record)).setup().get();
		((EditText) form.findViewById(R.id.input_interview_comment_et)).setText("无从评价");
		form.findViewById(R.id.confirm_btn).performClick();
		waitFor(() -> "评论失败,".equals(toast()));
		assertTrue(where("comment", "content", "无从评价").isEmpty());
		assertTrue(!form.isFinishing());
	}
}
