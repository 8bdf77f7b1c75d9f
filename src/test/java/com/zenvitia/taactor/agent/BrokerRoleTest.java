/*
 * Each test sets up a broker (type 2), its actors (type 1), a producer (type 3) and that
 * producer's roles in the backend replacement, logs in as the broker, and drives screens under
 * Robolectric. The first test picks an actor on a chooser screen and reads the first row of the
 * list screen it opens. The other two open a role page, follow its "投递" button to the actor
 * picker, and check the toast and the audition rows that reach the backend.
 */
package com.zenvitia.taactor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.SelfCenterMytoudiActivity;
import com.zenvitia.taactor.activity.actor.SelfCenterMyyaoqingActivity;
import com.zenvitia.taactor.activity.agent.AgentToudiActivity;
import com.zenvitia.taactor.activity.agent.AgentYaoqingActivity;
import com.zenvitia.taactor.activity.project.ProjectAcotrselecActivity;
import com.zenvitia.taactor.activity.project.ProjectRoleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A broker follows its actors' deliveries and invitations, and sends its actors to a role. */
public class BrokerRoleTest extends BrokerTestBase {

	@Test
	public void deliveriesAndInvitationsOfThePickedActor() {
		// The third argument ties an actor to a broker; the broker and the producer get null
		// there.
		Map<String, Object> broker = member("2", "经纪寅", null);
		Map<String, Object> a = member("1", "投一", broker.get("id"));
		member("1", "投二", broker.get("id"));
		Map<String, Object> producer = member("3", "制片乙", null);
		// Only the first actor gets an audition, one of each source, so each of its lists should
		// end with exactly one row.
		audition(a, role(producer, "投递项目", "投递角色"), "apply");
		audition(a, role(producer, "邀请项目", "邀请角色"), "invite");
		loginAs(id(broker), 2);

		List<String> delivered = listOfPicked(AgentToudiActivity.class, SelfCenterMytoudiActivity.class, a);
		assertTrue(delivered.contains("投递项目"));
		assertTrue(delivered.contains("投递角色"));
		List<String> invited = listOfPicked(AgentYaoqingActivity.class, SelfCenterMyyaoqingActivity.class, a);
		assertTrue(invited.contains("邀请项目"));
		assertTrue(invited.contains("邀请角色"));
	}

	/** Picks the actor on the chooser screen and gives what the first tab of the opened lists shows. */
	private List<String> listOfPicked(Class<? extends Activity> chooser, Class<? extends Activity> lists,
			Map<String, Object> actor) {
		Activity c = Robolectric.buildActivity(chooser).setup().get();
		ListView actors = (ListView) c.findViewById(R.id.lv_choosse_actor_list);
		// The chooser lists only this broker's two actors; row 0 showing "投二" means the
		// later-added actor comes first, so the picked actor "投一" sits at position 1.
		waitFor(() -> actors.getAdapter().getCount() == 2);
		assertEquals("投二", ((TextView) actors.getAdapter().getView(0, null, actors)
				.findViewById(R.id.tv_agent_manager_actorname)).getText().toString());
		actors.performItemClick(null, 1, 1);
		Intent open = nextStarted(c);
		assertEquals(lists.getName(), open.getComponent().getClassName());
		// The uid extra is compared as text, because insert stores every scalar as a String.
		assertEquals(actor.get("id"), open.getStringExtra("uid"));
		Activity l = Robolectric.buildActivity(lists, open).setup().get();
		ListView rows = (ListView) l.findViewById(R.id.lv_actor_default);
		// Waiting for one row also confirms that the other source's audition is not listed on this
		// tab.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		return texts(rows.getAdapter().getView(0, null, rows));
	}

	@Test
	public void brokerSendsPickedActorsToRole() {
		Map<String, Object> producer = member("3", "制片丙", null);
		Map<String, Object> role = role(producer, "选角项目", "男一号");
		Map<String, Object> broker = member("2", "经纪卯", null);
		Map<String, Object> a = member("1", "送一", broker.get("id"));
		Map<String, Object> b = member("1", "送二", broker.get("id"));
		loginAs(id(broker), 2);
		ProjectAcotrselecActivity left = openPicker(role, producer);
		ListView leftList = (ListView) left.findViewById(R.id.lv_agent_default);
		// The adapter is checked for null first, since it may not be set until the reply has been
		// handled.
		waitFor(() -> leftList.getAdapter() != null && leftList.getAdapter().getCount() == 2);
		leftList.getAdapter().getView(0, null, leftList).performClick();
		// A pick is made and the screen is closed, then the screen is rebuilt from the same intent
		// to show that the pick did not outlive it.
		left.finish();
		// opened again, the pick left on the closed screen is gone
		ProjectAcotrselecActivity sel = Robolectric.buildActivity(ProjectAcotrselecActivity.class, left.getIntent()).setup().get();
		ListView lv = (ListView) sel.findViewById(R.id.lv_agent_default);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		sel.findViewById(R.id.linear_queding).performClick();
		// The toast is read without waiting, because an empty pick is refused before any request
		// is sent.
		assertEquals("您还没有选择艺人", toast());

		lv.getAdapter().getView(0, null, lv).performClick();
		lv.getAdapter().getView(1, null, lv).performClick();
		sel.findViewById(R.id.linear_queding).performClick();
		// Both conditions are awaited: the two rows must exist and no request may still be under
		// way, so the success toast has already been shown.
		waitFor(() -> quiet() && backend.store.table("audition").where("role_id", role.get("id")).size() == 2);
		assertEquals("投递成功", toast());
		// Each sent row must point at the role's project and its publisher, with source "apply"
		// and status "1".
		for (Map<String, Object> actor : new Map[] { a, b }) {
			Map<String, Object> sent = backend.store.table("audition").first("uid", actor.get("id"));
			assertEquals(role.get("id"), sent.get("role_id"));
			assertEquals(role.get("project_id"), sent.get("project_id"));
			assertEquals(producer.get("id"), sent.get("publisher_uid"));
			assertEquals("apply", sent.get("source"));
			assertEquals("1", sent.get("status"));
		}
	}

	@Test
	public void sendingNeedsAPickAndRefusesAnActorSentBefore() {
		Map<String, Object> producer = member("3", "制片丁", null);
		Map<String, Object> role = role(producer, "重投项目", "女一号");
		Map<String, Object> broker = member("2", "经纪辰", null);
		Map<String, Object> a = member("1", "重一", broker.get("id"));
		// The only actor already has an audition for this role, so sending them again must not add
		// a second row.
		audition(a, role, "apply");
		loginAs(id(broker), 2);
		ProjectAcotrselecActivity sel = openPicker(role, producer);
		ListView lv = (ListView) sel.findViewById(R.id.lv_agent_default);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);

		sel.findViewById(R.id.linear_queding).performClick();
		assertEquals("您还没有选择艺人", toast());
		lv.getAdapter().getView(0, null, lv).performClick();
		sel.findViewById(R.id.linear_queding).performClick();
		// The wait lasts until the toast differs from the empty-pick message, which means the
		// server's reply has been shown.
		waitFor(() -> quiet() && !"您还没有选择艺人".equals(toast()));
		assertTrue(toast().length() > 0 && !"投递成功".equals(toast()));
		assertEquals(1, backend.store.table("audition").where("role_id", role.get("id")).size());
	}

	/** The role page as a project page opens it, then its "投递" for a broker. */
	private ProjectAcotrselecActivity openPicker(Map<String, Object> role, Map<String, Object> producer) {
		// The extras match the ones a project page passes: the role id as an int, and the project
		// and publisher ids as text.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ProjectRoleActivity.class)
				.putExtra("proroleid", id(role)).putExtra("proid", (String) role.get("project_id"))
				.putExtra("publishid", (String) producer.get("id"));
		ProjectRoleActivity r = Robolectric.buildActivity(ProjectRoleActivity.class, open).setup().get();
		TextView name = (TextView) r.findViewById(R.id.tv_rolename);
		waitFor(() -> name.getText().length() > 0);
		assertEquals(role.get("role_name"), name.getText().toString());
		// The "试镜" bar is visible only when the logged-in user is a broker; its second button
		// opens the picker for this role.
		assertEquals(View.VISIBLE, r.findViewById(R.id.linear_shijing).getVisibility());
		r.findViewById(R.id.linear_shijing_tv2).performClick();
		Intent pick = nextStarted(r);
		assertEquals(ProjectAcotrselecActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(id(role), pick.getIntExtra("roleid", 0));
		return Robolectric.buildActivity(ProjectAcotrselecActivity.class, pick).setup().get();
	}
}
