/*
 * Checks the actor's hub, the base-info editor and the resume editor against the backend's user,
 * picture, resume and related tables. Screens load asynchronously, so each test waits for a loaded
 * field before it acts or asserts. The base-info and resume screens share one pattern: a control
 * toggles between edit and save, pickers fill coded terms through pick() and pickDate(), and a
 * successful save is expected to finish the screen, after a delay in the resume case. Stored terms
 * are compared as codes, shown terms as labels.
 */
package com.zenvitia.taactor.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvitia.taactor.MyApplication;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorPersonalDetailsActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalHonorActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalPersonActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalPhotoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalResumeActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalVideoActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalWork;
import com.zenvitia.taactor.activity.actor.DangqiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** The actor's hub, base info and resume. */
public class ActorProfileTest extends ActorTestBase {

	@Test
	public void hubShowsCountsAndOpensEachPart() {
		int uid = newActor("nickname", "小林", "sex", "1", "signature", "演好每个角色", "user_type", "101,102", "hits", "7");
		// Seeds the counts the hub shows: two photos, one work, one honour and one unread message,
		// plus resume tags for the point labels.
		insert("photo", "uid", uid, "pic_id", "0", "description", "一");
		insert("photo", "uid", uid, "pic_id", "0", "description", "二");
		insert("work", "uid", uid, "project_name", "长安", "join_time", "2019-06-01");
		insert("honour", "uid", uid, "year", "2018", "content", "最佳新人");
		insert("message", "uid", uid, "title", "通知", "content", "内容", "is_read", "0");
		insert("resume", "uid", uid, "tags", "1101,1105");
		Activity hub = Robolectric.buildActivity(ActorPersonalDetailsActivity.class).setup().get();
		TextView photos = (TextView) hub.findViewById(R.id.actor_personal_details_meitu);
		// Counts fill in asynchronously, so the first non-empty count marks a loaded hub.
		waitFor(() -> photos.getText().length() > 0);
		assertEquals("2", photos.getText().toString());
		assertEquals("1", text(hub, R.id.actor_personal_details_work));
		assertEquals("1", text(hub, R.id.actor_personal_details_hornor));
		assertEquals("0", text(hub, R.id.actor_personal_details_video));
		assertEquals("0", text(hub, R.id.actor_personal_details_toudi));
		// The two stored type codes are expected to appear as the joined labels, and the two
		// resume tags fill the first two point slots while the third is hidden.
		assertEquals("演员、模特", text(hub, R.id.actor_personal_details_name));
		assertEquals("演好每个角色", text(hub, R.id.actor_personal_details_juzi));
		assertEquals("1", text(hub, R.id.tv_msgcount));
		assertEquals(Arrays.asList("阳光", "幽默"), Arrays.asList(text(hub, R.id.tv_actorpoint1), text(hub, R.id.tv_actorpoint2)));
		assertEquals(View.GONE, hub.findViewById(R.id.tv_actorpoint3).getVisibility());
		assertEquals(backend.store.table("user").get(uid).get("hits"), text(hub, R.id.actor_personal_details_renqi));

		// These are parallel arrays: tapping rows[i] must start opened[i], so both arrays need the
		// same length and order.
		int[] rows = { R.id.actor_personal_details_rela3, R.id.actor_personal_details_rela4, R.id.actor_personal_details_rela5,
				R.id.actor_personal_details_rela6, R.id.actor_personal_details_rela7, R.id.actor_personal_details_rela8,
				R.id.actor_personal_details_bianji };
		Class<?>[] opened = { ActorPersonalResumeActivity.class, ActorPersonalPhotoActivity.class, ActorPersonalWork.class,
				ActorPersonalHonorActivity.class, ActorPersonalVideoActivity.class, DangqiActivity.class,
				ActorPersonalPersonActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			Intent next = nextStarted(hub);
			assertEquals(opened[i].getName(), next.getComponent().getClassName());
			// Indices 2, 3 and 5 are the work, honour and free-day screens, the only ones checked
			// for the 9193 type extra.
			if (i == 2 || i == 3 || i == 5) {
				assertEquals(9193, next.getIntExtra("type", 0));
			}
		}
	}

	@Test
	public void hubOfUnknownMemberSaysBadParameter() {
		// No user row is created for this uid, so the hub's load ends in the bad-parameter toast
		// and the counts stay empty.
		loginAs(987654, 1);
		Activity hub = Robolectric.buildActivity(ActorPersonalDetailsActivity.class).setup().get();
		waitFor(() -> "参数错误".equals(toast()));
		assertEquals("", text(hub, R.id.actor_personal_details_meitu));
	}

	@Test
	public void baseInfoEditedWithCameraHeadImageIsSaved() throws Exception {
		int uid = newActor("nickname", "老名字", "sex", "0", "email", "a@b.cn", "signature", "旧签名", "birthday", "1990-01-01",
				"user_type", "101", "cities", "201");
		Activity screen = Robolectric.buildActivity(ActorPersonalPersonActivity.class).setup().get();
		EditText name = (EditText) screen.findViewById(R.id.actor_personal_person_name);
		// The form fills from the stored user; once the nickname shows, the load is done.
		waitFor(() -> name.getText().toString().equals("老名字"));
		assertEquals("1990-01-01", text(screen, R.id.actor_personal_person_date));
		assertEquals(Arrays.asList("演员"), texts(screen.findViewById(R.id.select_user_type_tfl)));
		assertEquals(Arrays.asList("北京"), texts(screen.findViewById(R.id.select_cities_tfl)));

		((CheckBox) screen.findViewById(R.id.actor_personal_person_tv7)).performClick(); // 编辑
		// The edits come only after the checkbox has switched editing on.
		name.setText("新名字");
		((EditText) screen.findViewById(R.id.actor_personal_person_signature)).setText("新签名");
		((Spinner) screen.findViewById(R.id.actor_personal_person_spin)).setSelection(1);
		// Spinner position 1 is saved as sex "1", and pickDate(1992, 3, 4) is saved as
		// "1992-03-04", so the month is passed 1-based.
		screen.findViewById(R.id.actor_personal_person_date).performClick();
		pickDate(1992, 3, 4);
		pick(screen, R.id.user_type_rl, "模特");
		// Two names are passed here, yet the saved cities end as the single code "202", while the
		// type pick adds "102" to "101".
		pick(screen, R.id.cities_rl, "北京", "上海");
		assertEquals(Arrays.asList("演员", "模特"), texts(screen.findViewById(R.id.select_user_type_tfl)));

		// head image: camera, then the crop screen's bitmap, uploaded
		screen.findViewById(R.id.actor_personal_person_head_img).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.ll_take_photo).performClick();
		Intent camera = nextStarted(screen);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The captured JPEG is written to the EXTRA_OUTPUT path before the result comes back,
		// because the result carries no data and the next step is expected to be a crop of that
		// file.
		Files.write(Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), jpeg());
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextStarted(screen);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Emptying the cache makes the wait below pass only once a new upload stores an http URL.
		MyApplication.headUrlCache = "";
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(129, 129, Bitmap.Config.ARGB_8888)));
		waitFor(() -> MyApplication.headUrlCache.startsWith("http"));

		((CheckBox) screen.findViewById(R.id.actor_personal_person_tv7)).performClick(); // 保存
		// Saving is asynchronous: the screen finishing marks success, and the success toast is
		// checked after it.
		waitFor(screen::isFinishing);
		assertEquals("保存成功", toast());
		Map<String, Object> u = backend.store.table("user").get(uid);
		assertEquals("新名字", u.get("nickname"));
		assertEquals("新签名", u.get("signature"));
		assertEquals("1", u.get("sex"));
		assertEquals("1992-03-04", u.get("birthday"));
		assertEquals("101,102", u.get("user_type"));
		assertEquals("202", u.get("cities"));
		// head_img holds a picture id, and that picture's path is the tail of the cached head URL.
		Map<String, Object> pic = backend.store.table("picture").get(u.get("head_img"));
		assertTrue(MyApplication.headUrlCache.endsWith((String) pic.get("path")));
	}

	@Test
	public void baseInfoWithoutNicknameIsRefused() {
		int uid = newActor("nickname", "留着", "user_type", "101");
		Activity screen = Robolectric.buildActivity(ActorPersonalPersonActivity.class).setup().get();
		EditText name = (EditText) screen.findViewById(R.id.actor_personal_person_name);
		waitFor(() -> name.getText().toString().equals("留着"));
		((CheckBox) screen.findViewById(R.id.actor_personal_person_tv7)).performClick();
		// With editing on, the name is emptied and save is tapped; the screen must stay open and
		// the stored nickname must stay unchanged.
		name.setText("");
		((CheckBox) screen.findViewById(R.id.actor_personal_person_tv7)).performClick();
		waitFor(() -> "用户名不能为空".equals(toast()));
		assertFalse(screen.isFinishing());
		assertEquals("留着", backend.store.table("user").get(uid).get("nickname"));
	}

	@Test
	public void resumeIsAddedThenShownAndEdited() {
		int uid = newActor();
		Activity screen = Robolectric.buildActivity(ActorPersonalResumeActivity.class).setup().get();
		// Lets the empty form finish loading before it is filled.
		settle();
		fillResume(screen, "175");
		screen.findViewById(R.id.tv_title_right).performClick(); // 保存 (POST)
		waitFor(() -> "简历添加成功!".equals(toast()));
		// Finishing is delayed after the success toast, so the main looper is run a second ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen.isFinishing());
		Map<String, Object> cv = rows("resume", uid).get(0);
		assertEquals(Arrays.asList("175", "60", "88", "66", "90"),
				Arrays.asList(cv.get("height"), cv.get("weight"), cv.get("bust"), cv.get("waist"), cv.get("hip")));
		// Picked labels are stored as codes, and multi-select fields keep their codes joined by
		// commas.
		assertEquals(Arrays.asList("702", "801", "902", "1002", "1101,1105", "1202", "1301", "1401,1403"),
				Arrays.asList(cv.get("figure"), cv.get("national_looks"), cv.get("complexion"), cv.get("hairstyle"),
						cv.get("tags"), cv.get("language"), cv.get("provincialism"), cv.get("speciality")));

		// A second screen finds the saved resume, shows its codes as labels, and saves by PUT,
		// which updates the one row instead of adding another.
		Activity again = Robolectric.buildActivity(ActorPersonalResumeActivity.class).setup().get();
		EditText height = (EditText) again.findViewById(R.id.input_height_et);
		waitFor(() -> height.getText().toString().equals("175"));
		assertEquals("匀称", text(again, R.id.select_body_type_tv));
		assertEquals("短发", text(again, R.id.select_hair_length_tv));
		assertEquals(Arrays.asList("阳光", "幽默"), texts(again.findViewById(R.id.select_tags_flow)));
		assertEquals(Arrays.asList("唱歌", "武术"), texts(again.findViewById(R.id.select_speciality_flow)));
		again.findViewById(R.id.tv_title_right).performClick(); // 编辑
		height.setText("176");
		again.findViewById(R.id.tv_title_right).performClick(); // 保存 (PUT)
		waitFor(() -> "简历编辑成功!".equals(toast()));
		assertEquals(1, rows("resume", uid).size());
		assertEquals("176", rows("resume", uid).get(0).get("height"));
	}

	@Test
	public void resumeRefusedWithoutHeightOrWithMalformedHeight() {
		int uid = newActor();
		Activity screen = Robolectric.buildActivity(ActorPersonalResumeActivity.class).setup().get();
		settle();
		fillResume(screen, "");
		screen.findViewById(R.id.tv_title_right).performClick();
		// The empty height is refused without waiting, and the title still reads save, so the
		// screen stays in edit mode.
		assertEquals("请输入身高!", toast());
		assertEquals("保存", ((TextView) screen.findViewById(R.id.tv_title_right)).getText().toString());
		((EditText) screen.findViewById(R.id.input_height_et)).setText("一米七");
		screen.findViewById(R.id.tv_title_right).performClick();
		// A non-numeric height gets a separate format toast, which is awaited; neither attempt
		// leaves a resume row.
		waitFor(() -> "身高格式输入错误!".equals(toast()));
		assertFalse(screen.isFinishing());
		assertEquals(0, rows("resume", uid).size());
	}

	/** Turns on editing and fills every field of the resume, the terms through the pickers. */
	private static void fillResume(Activity screen, String height) {
		// The first tap switches editing on, so the screen must start in view mode; on a screen
		// already editing, this tap would save instead.
		screen.findViewById(R.id.tv_title_right).performClick(); // 编辑
		int[] ids = { R.id.input_height_et, R.id.input_weight_et, R.id.input_three_size_1_et, R.id.input_three_size_2_et,
				R.id.input_three_size_3_et };
		// values[i] goes into ids[i]: height, weight, then the three sizes.
		String[] values = { height, "60", "88", "66", "90" };
		for (int i = 0; i < ids.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(values[i]);
		}
		pick(screen, R.id.actor_personal_resune_list4, "匀称");
		pick(screen, R.id.actor_personal_resune_list6, "汉族");
		pick(screen, R.id.actor_personal_resune_list7, "健康");
		pick(screen, R.id.actor_personal_resune_list8, "短发");
		pick(screen, R.id.actor_personal_resune_list9, "阳光", "幽默");
		pick(screen, R.id.actor_personal_resune_list10, "粤语");
		pick(screen, R.id.actor_personal_resune_list12, "英语");
		pick(screen, R.id.actor_personal_resune_list13, "唱歌", "武术");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
