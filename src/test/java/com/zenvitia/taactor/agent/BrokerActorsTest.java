/*
 * Exercises a broker's management of its actors through Robolectric-built screens, with the
 * screens talking to the in-process backend whose rows the tests read back from `backend.store`.
 * The tests cover four flows: the actor list with select-and-delete, adding an actor through the
 * hub, the hub's per-part counts and launches, and editing an actor's profile. Each test creates
 * its members, logs in as the broker (type 2) and only then builds the screen, because the screens
 * fetch on creation. Child screens are driven by taking their started Intent, building that
 * activity from it, and feeding its result back with `receiveResult` or `callOnActivityResult`.
 * Asynchronous loads are awaited with `waitFor`, often combined with `quiet()`, before any view is
 * read.
 */
package com.zenvitia.taactor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorPersonalHonorActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalPhotoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalResumeActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalVideoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalWork;
import com.zenvitia.taactor.activity.actor.DangqiActivity;
import com.zenvitia.taactor.activity.agent.ActorManagerActivity;
import com.zenvitia.taactor.activity.agent.AgentTianjiaActor1Activity;
import com.zenvitia.taactor.activity.agent.AgentTianjiaActorActivity;
import com.zenvitia.taactor.activity.agent.TianjiaYirenActivity;
import com.zenvitia.taactor.activity.select.TaxonomyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.ServerSocket;
import java.util.Map;

/** A broker manages its actors: the list, deleting, adding one with avatar and terms, the actor's hub, editing. */
public class BrokerActorsTest extends BrokerTestBase {

	@Test
	public void managerListsActorsOpensThemAndDeletesSelected() {
		// The third argument ties each actor to the broker through its id; the broker itself gets
		// null.
		Map<String, Object> broker = member("2", "经纪庚", null);
		Map<String, Object> a = member("1", "管一", broker.get("id"));
		Map<String, Object> b = member("1", "管二", broker.get("id"));
		Map<String, Object> c = member("1", "管三", broker.get("id"));
		loginAs(id(broker), 2);
		ActorManagerActivity m = Robolectric.buildActivity(ActorManagerActivity.class).setup().get();
		ListView list = (ListView) m.findViewById(R.id.lv_agent_manage);
		waitFor(() -> quiet() && list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Row 0 shows the last member created, so the list is newest first: 0 is 管三, 1 is 管二, 2 is
		// 管一.
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("管三"));

		// Because of that ordering, position 2 is actor a, which is why the edit Intent must carry
		// a's id.
		list.performItemClick(null, 2, 2);
		Intent edit = nextStarted(m);
		assertEquals(TianjiaYirenActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(a.get("id"), edit.getStringExtra("uid"));
		m.findViewById(R.id.linear_add).performClick();
		// The add button opens the hub with the marker uid "呵呵" rather than a real id; the add
		// test below opens the hub the same way.
		assertEquals("呵呵", nextStarted(m).getStringExtra("uid"));

		// Clicking tv_select enters select mode, which reveals the delete bar; item clicks then
		// toggle rows instead of opening them.
		m.findViewById(R.id.tv_select).performClick();
		assertEquals(View.VISIBLE, m.findViewById(R.id.linear_del).getVisibility());
		list.performItemClick(null, 0, 0);
		// Rows 0 and 2 are 管三 (c) and 管一 (a), so only 管二 should survive the delete.
		list.performItemClick(null, 2, 2);
		m.findViewById(R.id.linear_del).performClick();
		waitFor(() -> quiet() && list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals("管二", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_agent_manager_actorname)).getText().toString());
		assertNull(backend.store.table("user").get(a.get("id")));
		assertNull(backend.store.table("user").get(c.get("id")));
		// b's map keeps its broker link, so the delete removed only the selected rows.
		assertEquals(broker.get("id"), b.get("broker_uid"));
		// the reloaded list stays in select mode, as the bar shows
		assertEquals("取消", ((TextView) m.findViewById(R.id.tv_select)).getText().toString());
		// The selection marker is still visible on the reloaded row, confirming select mode
		// survives the reload.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.img_manager_select).getVisibility());
	}

	@Test
	public void deletingAnActorAlreadyGoneSaysSo() {
		Map<String, Object> broker = member("2", "经纪辛", null);
		Map<String, Object> a = member("1", "走一", broker.get("id"));
		loginAs(id(broker), 2);
		ActorManagerActivity m;
		// Holding the store's lock keeps the backend from answering the list request, so both
		// tv_select clicks happen while the list is still empty.
		synchronized (backend.store) { // 选择 and 取消 before the list arrives
			m = Robolectric.buildActivity(ActorManagerActivity.class).setup().get();
			m.findViewById(R.id.tv_select).performClick();
			m.findViewById(R.id.tv_select).performClick();
		}
		ListView list = (ListView) m.findViewById(R.id.lv_agent_manage);
		waitFor(() -> quiet() && list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// This unlinks the actor from the broker in the store after the screen has loaded it, so
		// the screen still shows the row but the server refuses the delete.
		a.put("broker_uid", "");
		m.findViewById(R.id.tv_select).performClick();
		list.performItemClick(null, 0, 0);
		m.findViewById(R.id.linear_del).performClick();
		waitFor(() -> "参数错误或艺人不存在".equals(toast()));
	}

	@Test
	public void addActorThroughHubWithAvatarTypesAndCities() throws Exception {
		Map<String, Object> broker = member("2", "经纪壬", null);
		loginAs(id(broker), 2);
		// The "呵呵" uid is what makes the hub show its add title rather than the edit title checked
		// in the counts test.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TianjiaYirenActivity.class).putExtra("uid", "呵呵");
		TianjiaYirenActivity hub = Robolectric.buildActivity(TianjiaYirenActivity.class, open).setup().get();
		assertEquals("添加艺人", ((TextView) hub.findViewById(R.id.tv_title_actor2)).getText().toString());
		// Opening the photos part before basic info exists must only toast, with no screen
		// started.
		hub.findViewById(R.id.tianjiayiren_rela3).performClick();
		assertEquals("请添加基本信息", toast());
		assertNull(nextStarted(hub));

		hub.findViewById(R.id.tianjiayiren_rela1).performClick();
		// Basic info is started for a result, so the saved actor's uid can come back to the hub
		// later.
		IntentForResult basic = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(AgentTianjiaActor1Activity.class.getName(), basic.intent.getComponent().getClassName());
		AgentTianjiaActor1Activity f = Robolectric.buildActivity(AgentTianjiaActor1Activity.class, basic.intent).setup().get();
		((EditText) f.findViewById(R.id.agent_tianjia_name)).setText("新艺人");
		((EditText) f.findViewById(R.id.agent_tianjia_enname)).setText("Xin");
		((EditText) f.findViewById(R.id.agent_tianjia_email)).setText("xin@example.com");
		((Spinner) f.findViewById(R.id.agent_tianjia_spin)).setSelection(1);
		f.findViewById(R.id.user_type_rl).performClick();
		IntentForResult types = shadowOf(f).getNextStartedActivityForResult();
		assertEquals(TaxonomyActivity.class.getName(), types.intent.getComponent().getClassName());
		assertEquals("user_type", types.intent.getStringExtra("taxonomy"));
		// The result code 1001 with `picked` ids mimics the taxonomy screen's answer; the ids, not
		// the names, are stored, and they are joined in pick order as "101,103".
		shadowOf(f).receiveResult(types.intent, 1001, picked("101", "演员", "103", "歌手"));
		f.findViewById(R.id.cities_rl).performClick();
		IntentForResult cities = shadowOf(f).getNextStartedActivityForResult();
		assertEquals("cities", cities.intent.getStringExtra("taxonomy"));
		shadowOf(f).receiveResult(cities.intent, 1001, picked("202", "上海"));
		assertTrue(texts(f.findViewById(R.id.select_user_type_tfl)).contains("歌手"));
		// The picture count before the photo gives the index of the row the upload appends, which
		// the head_img check below relies on.
		int pictures = count("picture");
		takePhoto(f, f.findViewById(R.id.img_head));
		waitFor(() -> quiet() && count("picture") == pictures + 1);

		f.findViewById(R.id.agent_tianjia_tv7).performClick();
		waitFor(f::isFinishing);
		assertEquals("保存成功", toast());
		Intent back = shadowOf(f).getResultIntent();
		Map<String, Object> actor = backend.store.table("user").get(back.getStringExtra("uid"));
		assertEquals("1", actor.get("type"));
		assertEquals(broker.get("id"), actor.get("broker_uid"));
		assertEquals("新艺人", actor.get("nickname"));
		assertEquals("1", actor.get("sex"));
		assertEquals("101,103", actor.get("user_type"));
		assertEquals("202", actor.get("cities"));
		// `all().get(pictures)` is the row added by the upload, since the table held exactly
		// `pictures` rows beforehand.
		assertEquals(backend.store.table("picture").all().get(pictures).get("id"), actor.get("head_img"));

		// Handing the basic screen's result to the hub switches it from the marker uid to the new
		// actor's id, so it fetches that actor's counts; a new actor has 0 photos.
		shadowOf(hub).receiveResult(basic.intent, shadowOf(f).getResultCode(), back);
		TextView photos = (TextView) hub.findViewById(R.id.tv_tianjia_meitu);
		waitFor(() -> "0".equals(photos.getText().toString()));
		hub.findViewById(R.id.tianjiayiren_rela3).performClick();
		// Now the photos part opens with the new actor's uid instead of the add-first toast.
		assertEquals(actor.get("id"), shadowOf(hub).getNextStartedActivityForResult().intent.getStringExtra("uid"));
	}

	@Test
	public void addActorNeedsNameAndSurvivesFailedAvatarUpload() throws Exception {
		Map<String, Object> broker = member("2", "经纪癸", null);
		loginAs(id(broker), 2);
		AgentTianjiaActor1Activity f = Robolectric.buildActivity(AgentTianjiaActor1Activity.class).setup().get();
		int users = count("user");
		f.findViewById(R.id.agent_tianjia_tv7).performClick();
		assertEquals("请输入艺人姓名!", toast());
		// Settling lets any request the click might have sent finish, so the unchanged user count
		// proves nothing was created.
		settle();
		assertEquals(users, count("user"));

		// the network is down while the avatar goes up
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 gets a free port, and the try block closes the socket right away, so
		// nothing listens on the port the proxy setting now names.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			takePhoto(f, f.findViewById(R.id.img_head));
			// The failed avatar upload must surface as the network error toast rather than crash
			// or close the screen.
			waitFor(() -> "网络连接异常,请检查网络连接".equals(toast()));
		} finally {
			// Restoring the property in finally keeps later tests able to reach the backend even
			// if the wait fails.
			System.setProperty("http.proxyPort", port);
		}
		assertFalse(f.isFinishing());
	}

	@Test
	public void hubShowsCountsOpensEachPartAndRefreshesOnReturn() {
		Map<String, Object> broker = member("2", "经纪子", null);
		Map<String, Object> a = member("1", "枢一", broker.get("id"));
		Object uid = a.get("id");
		// Two photos and one each of work, honour and video give the counts 2, 1, 1, 1 asserted
		// below.
		insert("photo", "uid", uid, "pic_id", "", "description", "");
		insert("photo", "uid", uid, "pic_id", "", "description", "");
		insert("work", "uid", uid, "project_name", "作品", "role_name", "角色");
		insert("honour", "uid", uid, "year", "2020", "content", "奖");
		insert("video", "uid", uid, "name", "片段", "path", "/Uploads/Video/x.mp4", "pic_id", "");
		loginAs(id(broker), 2);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TianjiaYirenActivity.class).putExtra("uid", (String) uid);
		TianjiaYirenActivity hub = Robolectric.buildActivity(TianjiaYirenActivity.class, open).setup().get();
		TextView photos = (TextView) hub.findViewById(R.id.tv_tianjia_meitu);
		TextView videos = (TextView) hub.findViewById(R.id.tv_tianjia_video);
		// Waiting on the photo count covers the single load that fills every counter, so the other
		// counters can be read directly.
		waitFor(() -> "2".equals(photos.getText().toString()));
		assertEquals("编辑艺人", ((TextView) hub.findViewById(R.id.tv_title_actor2)).getText().toString());
		assertEquals("1", ((TextView) hub.findViewById(R.id.tv_tianjia_work)).getText().toString());
		assertEquals("1", ((TextView) hub.findViewById(R.id.tv_tianjia_honor)).getText().toString());
		assertEquals("1", videos.getText().toString());

		hub.findViewById(R.id.tianjiayiren_rela1).performClick();
		Intent basic = nextStarted(hub);
		assertEquals(AgentTianjiaActorActivity.class.getName(), basic.getComponent().getClassName());
		assertEquals(uid, basic.getStringExtra("uid"));
		int[] parts = { R.id.tianjiayiren_rela2, R.id.tianjiayiren_rela3, R.id.tianjiayiren_rela4, R.id.tianjiayiren_rela5,
				R.id.tianjiayiren_rela6, R.id.tianjiayiren_rela7 };
		Class<?>[] opens = { ActorPersonalResumeActivity.class, ActorPersonalPhotoActivity.class, ActorPersonalWork.class,
				ActorPersonalHonorActivity.class, ActorPersonalVideoActivity.class, DangqiActivity.class };
		for (int i = 0; i < parts.length; i++) {
			hub.findViewById(parts[i]).performClick();
			IntentForResult part = shadowOf(hub).getNextStartedActivityForResult();
			assertEquals(opens[i].getName(), part.intent.getComponent().getClassName());
			assertEquals(uid, part.intent.getStringExtra("uid"));
			// Each part is opened with type 9193, the same extra the edit test passes to the
			// profile screen.
			assertEquals(9193, part.intent.getIntExtra("type", 0));
		}

		// the photos and videos screens answer RESULT_OK with no Intent; the counts are fetched again
		insert("photo", "uid", uid, "pic_id", "", "description", "");
		// Request code 1 with a null Intent is how those screens answer; the hub must still
		// refetch, so the photo count goes from 2 to 3.
		shadowOf(hub).callOnActivityResult(1, Activity.RESULT_OK, null);
		waitFor(() -> "3".equals(photos.getText().toString()));
		insert("video", "uid", uid, "name", "片段二", "path", "/Uploads/Video/y.mp4", "pic_id", "");
		shadowOf(hub).callOnActivityResult(1, Activity.RESULT_OK, null);
		waitFor(() -> "2".equals(videos.getText().toString()));

		hub.findViewById(R.id.tv_title_actor3).performClick();
		// Finishing from the title button needs no request; the screen closes with a save toast at
		// once.
		assertTrue(hub.isFinishing());
		assertEquals("保存成功", toast());
	}

	@Test
	public void editActorProfileRefusesEmptyNameThenSavesWithAvatar() throws Exception {
		Map<String, Object> broker = member("2", "经纪丑", null);
		Map<String, Object> a = member("1", "编一", broker.get("id"));
		// These are written into the live row before the screen opens, so the screen loads them as
		// the actor's existing values.
		a.put("user_type", "101");
		a.put("cities", "201");
		a.put("birthday", "1995-03-04");
		loginAs(id(broker), 2);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AgentTianjiaActorActivity.class)
				.putExtra("type", 9193).putExtra("uid", (String) a.get("id"));
		AgentTianjiaActorActivity e = Robolectric.buildActivity(AgentTianjiaActorActivity.class, open).setup().get();
		EditText name = (EditText) e.findViewById(R.id.agent_tianjia_name);
		waitFor(() -> name.getText().toString().equals("编一"));
		assertEquals("1995-03-04", ((TextView) e.findViewById(R.id.agent_tianjia_date)).getText().toString());
		assertTrue(texts(e.findViewById(R.id.select_user_type_tfl)).contains("演员"));
		// The stored city id 201 is shown by its taxonomy name 北京, so the screen resolves ids to
		// names.
		assertTrue(texts(e.findViewById(R.id.select_cities_tfl)).contains("北京"));

		name.setText("");
		e.findViewById(R.id.agent_tianjia_tv7).performClick();
		waitFor(() -> "用户名不能为空".equals(toast()));
		assertFalse(e.isFinishing());
		// A refused save must leave the stored nickname untouched.
		assertEquals("编一", a.get("nickname"));

		name.setText("编二");
		((EditText) e.findViewById(R.id.agent_tianjia_signature)).setText("新签名");
		e.findViewById(R.id.cities_rl).performClick();
		IntentForResult cities = shadowOf(e).getNextStartedActivityForResult();
		// The new pick replaces the old city list rather than adding to it, giving "202,203".
		shadowOf(e).receiveResult(cities.intent, 1001, picked("202", "上海", "203", "广州"));
		int pictures = count("picture");
		takePhoto(e, e.findViewById(R.id.img_head));
		waitFor(() -> quiet() && count("picture") == pictures + 1);
		e.findViewById(R.id.agent_tianjia_tv7).performClick();
		waitFor(e::isFinishing);
		assertEquals("保存成功", toast());
		assertEquals("编二", a.get("nickname"));
		assertEquals("新签名", a.get("signature"));
		assertEquals("202,203", a.get("cities"));
		// Fields the test did not touch, user_type and birthday, must come back unchanged from the
		// save.
		assertEquals("101", a.get("user_type"));
		assertEquals("1995-03-04", a.get("birthday"));
		assertEquals(backend.store.table("picture").all().get(pictures).get("id"), a.get("head_img"));
	}
}
