/*
 * Checks the broker's own centre and profile screens, and the public broker page another user
 * sees. The tests build members, roles and auditions in the backend store, log in, build the
 * screen, and wait for its asynchronous load before reading views through the local `text` helper.
 * Profile saving goes through a checkbox that switches between viewing and editing, and the new
 * avatar's URL is checked through `MyApplication.headUrlCache`. The broker page test taps an actor
 * in a `HorizontalListView` with synthetic touch events, because the strip is read through its
 * child views.
 */
package com.zenvitia.taactor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.AboutActivity;
import com.zenvitia.taactor.activity.SettingActivity;
import com.zenvitia.taactor.activity.actor.ActorDetailActivity;
import com.zenvitia.taactor.activity.agent.ActorManagerActivity;
import com.zenvitia.taactor.activity.agent.AgentDetailActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfCenterActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfinfoActivity;
import com.zenvitia.taactor.activity.agent.AgentToudiActivity;
import com.zenvitia.taactor.activity.agent.AgentYaoqingActivity;
import com.zenvitia.taactor.widget.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The broker's centre and profile, and a broker's public page with its strip of actors. */
public class BrokerProfileTest extends BrokerTestBase {

	@Test
	public void centreShowsCountsAndMenuOpensEachScreen() {
		Map<String, Object> broker = member("2", "经纪甲", null);
		broker.put("company", "星光传媒");
		broker.put("signature", "用心做事");
		Map<String, Object> a = member("1", "艺人一", broker.get("id"));
		member("1", "艺人二", broker.get("id"));
		Map<String, Object> role = role(member("3", "制片甲", null), "项目甲", "角色甲");
		// One application and one invitation for the same actor and role are expected to give 1 in
		// both the toudi and yaoqing counters.
		audition(a, role, "apply");
		audition(a, role, "invite");
		loginAs(id(broker), 2);

		AgentSelfCenterActivity c = Robolectric.buildActivity(AgentSelfCenterActivity.class).setup().get();
		TextView name = (TextView) c.findViewById(R.id.tv_agentname);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("经纪甲", name.getText().toString());
		assertEquals("星光传媒", text(c, R.id.tv_agentdetail_company));
		assertEquals("用心做事", text(c, R.id.tv_agentdetail_signature));
		assertEquals("2", text(c, R.id.tv_yiren));
		assertEquals("1", text(c, R.id.tv_toudi));
		assertEquals("1", text(c, R.id.tv_yaoqing));
		assertEquals("1", text(c, R.id.tv_shijing));
		assertEquals(broker.get("hits"), text(c, R.id.tv_renqi));

		int[] rows = { R.id.img_edit_bt, R.id.rela_myactor1, R.id.rela_toudi_agent, R.id.rela_yaoqing_agent,
				R.id.rela_setting, R.id.rela_aboutapp };
		Class<?>[] opens = { AgentSelfinfoActivity.class, ActorManagerActivity.class, AgentToudiActivity.class,
				AgentYaoqingActivity.class, SettingActivity.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			c.findViewById(rows[i]).performClick();
			assertEquals(opens[i].getName(), nextStarted(c).getComponent().getClassName());
		}
	}

	@Test
	public void profileEditSavesFieldsAndNewAvatar() throws Exception {
		Map<String, Object> broker = member("2", "经纪乙", null);
		broker.put("company", "旧公司");
		loginAs(id(broker), 2);
		AgentSelfinfoActivity p = Robolectric.buildActivity(AgentSelfinfoActivity.class).setup().get();
		EditText name = (EditText) p.findViewById(R.id.tv_agent_name);
		waitFor(() -> name.getText().toString().equals("经纪乙"));
		assertEquals("旧公司", text(p, R.id.tv_agent_company));

		CheckBox edit = (CheckBox) p.findViewById(R.id.cb_agent_self);
		// The first click on the checkbox enters edit mode; the second click later saves.
		edit.performClick();
		int pictures = count("picture");
		// Clearing the cache first means the wait below can only pass once the new upload's URL
		// has been written.
		MyApplication.headUrlCache = "";
		takePhoto(p, p.findViewById(R.id.img_agent_self));
		waitFor(() -> MyApplication.headUrlCache.contains("/Uploads/Picture/"));
		assertEquals(pictures + 1, count("picture"));
		name.setText("经纪丙");
		((EditText) p.findViewById(R.id.tv_agent_company)).setText("新公司");
		((EditText) p.findViewById(R.id.tv_agent_email)).setText("bing@example.com");
		edit.performClick();
		waitFor(() -> "更新成功个人信息成功!".equals(toast()));

		assertEquals("经纪丙", broker.get("nickname"));
		assertEquals("新公司", broker.get("company"));
		assertEquals("bing@example.com", broker.get("email"));
		Map<String, Object> pic = backend.store.table("picture").get(broker.get("head_img"));
		// The cached URL must end with the path of the picture the saved head_img points to, tying
		// the cache to the stored row.
		assertTrue(MyApplication.headUrlCache.endsWith((String) pic.get("path")));
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
	}

	@Test
	public void profileSaveRefusesEmptyNameAndBadEmail() {
		Map<String, Object> broker = member("2", "经纪丁", null);
		loginAs(id(broker), 2);
		AgentSelfinfoActivity p = Robolectric.buildActivity(AgentSelfinfoActivity.class).setup().get();
		EditText name = (EditText) p.findViewById(R.id.tv_agent_name);
		waitFor(() -> name.getText().toString().equals("经纪丁"));
		CheckBox edit = (CheckBox) p.findViewById(R.id.cb_agent_self);

		edit.performClick();
		name.setText("");
		// Each save attempt is a click into edit mode, a field change, and a click to save; a
		// refused save is followed by another click before the next change.
		edit.performClick();
		waitFor(() -> "用户名不能为空".equals(toast()));
		edit.performClick();
		name.setText("经纪戊");
		((EditText) p.findViewById(R.id.tv_agent_email)).setText("not-an-email");
		edit.performClick();
		waitFor(() -> "邮箱格式不正确".equals(toast()));
		assertEquals("经纪丁", broker.get("nickname"));
		// The default email was empty and stays so, since both attempts were refused.
		assertEquals("", broker.get("email"));
	}

	@Test
	public void brokerPageShowsActorStripAndOpensTappedActor() {
		Map<String, Object> broker = member("2", "经纪己", null);
		broker.put("company", "己公司");
		Map<String, Object> first = member("1", "条一", broker.get("id"));
		member("1", "条二", broker.get("id"));
		// The page is viewed by an ordinary actor, not by the broker it describes.
		loginAs(id(member("1", "看客", null)), 1);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AgentDetailActivity.class)
				.putExtra("uid", (String) broker.get("id"));
		AgentDetailActivity d = Robolectric.buildActivity(AgentDetailActivity.class, open).setup().get();
		HorizontalListView strip = (HorizontalListView) d.findViewById(R.id.horizon_listview);
		// Waiting for two children in the strip and a non-empty name covers both the actor list
		// and the broker detail loads.
		waitFor(() -> strip.getChildCount() == 2 && text(d, R.id.tv_name_agent_detail).length() > 0);
		assertEquals("经纪己", text(d, R.id.tv_name_agent_detail));
		assertEquals("己公司", text(d, R.id.tv_company_agent_detail));
		assertEquals("2", text(d, R.id.tv_actors_agent_detail));
		assertTrue(texts(strip).containsAll(java.util.Arrays.asList("条二", "条一")));

		// the strip is laid out left to right, newest actor first; a tap on the second one opens that actor
		View second = strip.getChildAt(1);
		// A positive left edge shows the strip has really laid out its children, so the tap
		// coordinates below are meaningful.
		assertTrue(second.getLeft() > 0);
		float x = second.getLeft() + second.getWidth() / 2f, y = second.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The down and up events 50 ms apart at the centre of child 1 form a tap that the strip
		// turns into an item click.
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent actor = nextStarted(d);
		assertEquals(ActorDetailActivity.class.getName(), actor.getComponent().getClassName());
		// Child 1 is 条一, the first actor created, because the strip puts the newest actor first.
		assertEquals(first.get("id"), actor.getStringExtra("uid"));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
