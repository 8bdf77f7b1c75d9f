package com.zenvitia.taactor.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.zenvitia.taactor.AppTestBase;
import com.zenvitia.taactor.R;
import com.zenvitia.taactor.model.Mes_info;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Shared set-up of the broker screen tests: members, projects and auditions in the backend, and the avatar flow. */
public abstract class BrokerTestBase extends AppTestBase {
	private static int seq;

	/** A member of that type ("1" actor, "2" broker, "3" producer); an actor with a broker has no mobile. */
	protected static Map<String, Object> member(String type, String nickname, Object brokerUid) {
		String broker = brokerUid == null ? "" : String.valueOf(brokerUid);
		String mobile = type.equals("1") && !broker.isEmpty() ? "" : String.format("137%08d", (System.nanoTime() / 1000 + ++seq) % 100000000);
		return insert("user", "mobile", mobile, "password", "123456", "type", type, "nickname", nickname, "enname", "",
				"sex", "0", "birthday", "", "email", "", "signature", "", "company", "", "head_img", "", "user_type", "",
				"cities", "", "ta_flag", "0", "recommend", "0", "hits", "0", "broker_uid", broker, "device_id", "");
	}

	/** A public project of the producer with one role; gives the role row. */
	protected static Map<String, Object> role(Map<String, Object> producer, String projectName, String roleName) {
		Map<String, Object> p = insert("project", "uid", producer.get("id"), "project_name", projectName, "time_theme", "",
				"project_type", "", "category", "", "producer_company", "", "director", "", "assistant_director", "",
				"producer", "", "scenarist", "", "extra_field", new ArrayList<Object>(), "start_date", "2030-01-01",
				"period", "30", "work_place", "北京", "project_description", "", "project_remark", "", "pic_id", "",
				"status", "1", "is_fast", "0", "is_delete", "0", "hits", "0", "update_time", "0");
		return insert("role", "project_id", p.get("id"), "role_name", roleName, "sex", "0", "role_type", "",
				"ages", "", "height", "", "figure", "", "national_looks", "", "complexion", "", "hairstyle", "",
				"language", "", "provincialism", "", "speciality", "", "tags", "", "work_days", "20",
				"remuneration", "1000", "role_story", "", "remark", "");
	}

	/** An audition of the actor for the role: "apply" (status 1) or "invite" (status 8). */
	protected static Map<String, Object> audition(Map<String, Object> actor, Map<String, Object> role, String source) {
		Map<String, Object> p = backend.store.table("project").get(role.get("project_id"));
		return insert("audition", "uid", actor.get("id"), "role_id", role.get("id"), "project_id", p.get("id"),
				"publisher_uid", p.get("uid"), "source", source, "submitted_by", actor.get("id"),
				"status", source.equals("apply") ? "1" : "8", "audition_time", "", "contacts", "", "phone", "",
				"address", "", "update_time", "0");
	}

	protected static int id(Map<String, Object> row) {
		return Integer.parseInt((String) row.get("id"));
	}

	protected static int count(String table) {
		synchronized (backend.store) {
			return backend.store.table(table).all().size();
		}
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** No request under way and nothing left for the main thread to handle. */
	protected static boolean quiet() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("HttpUtils")) {
				return false;
			}
		}
		return shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** What TaxonomyActivity gives back for the picked terms (tid, name pairs). */
	protected static Intent picked(String... tidName) {
		List<Mes_info> list = new ArrayList<Mes_info>();
		for (int i = 0; i < tidName.length; i += 2) {
			Mes_info m = new Mes_info();
			m.setTid(tidName[i]);
			m.setName(tidName[i + 1]);
			list.add(m);
		}
		return new Intent().putExtra("choosenList", (Serializable) list);
	}

	/**
	 * Changes an avatar as a user does: tap it, take a photo in the dialog (the camera writes its picture where
	 * the app asked), then the crop screen gives back the cropped bitmap, which the app uploads.
	 */
	protected static void takePhoto(Activity a, View avatar) throws Exception {
		avatar.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_take_photo).performClick();
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cut = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(crop.intent.getData().getPath()), 129, 129, true);
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cut));
	}
}
