/*
 * Covers the work, honour and free-day screens reached from the hub. List screens are opened with
 * mine(), forms are started from them or built directly with hand-made extras, and every save is
 * checked in the backend's work, honour or free rows. The lists refresh in two ways here: the work
 * list reloads when its screen resumes, the honour list when the form's result is handed back.
 * Each form is expected to refuse a missing required field with a toast and to write nothing.
 */
package com.zenvitia.taactor.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.actor.ActorPersonalHonorActivity;
import com.zenvitia.taactor.activity.actor.ActorPersonalHonorActivity1;
import com.zenvitia.taactor.activity.actor.ActorPersonalWork;
import com.zenvitia.taactor.activity.actor.ActorPersonalWork1;
import com.zenvitia.taactor.activity.actor.DangqiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

/** The actor's works, honours and free days, as the hub opens them (type 9193). */
public class ActorRecordsTest extends ActorTestBase {

	private static Intent mine() {
		// Matches the extra the hub puts on these three screens.
		return new Intent().putExtra("type", 9193);
	}

	@Test
	public void workIsAddedListedAndEdited() {
		int uid = newActor();
		// The controller is kept so that the list can be paused and resumed later, which is what
		// reloads it.
		ActivityController<ActorPersonalWork> list = Robolectric.buildActivity(ActorPersonalWork.class, mine()).setup();
		ListView works = (ListView) list.get().findViewById(R.id.actor_work_lv);
		settle();
		assertEquals(0, works.getAdapter().getCount());
		list.get().findViewById(R.id.add_personal_work_rl).performClick();
		Activity form = Robolectric.buildActivity(ActorPersonalWork1.class, nextStarted(list.get())).setup().get();
		settle();
		fillWork(form);
		form.findViewById(R.id.actor_work_pick_date_tv).performClick();
		// The month is passed 1-based, so this stores join_time "2019-06-01".
		pickDate(2019, 6, 1);
		form.findViewById(R.id.actor_personal_work1_tv).performClick();
		waitFor(() -> "添加成功".equals(toast()));
		// The form finishes after a delay, so the main looper is run half a second ahead first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(form.isFinishing());
		Map<String, Object> w = rows("work", uid).get(0);
		// The four picked labels are stored as codes, and the typed fields as text.
		assertEquals(Arrays.asList("长安", "李白", "张导", "301", "402", "501", "601", "2019-06-01"),
				Arrays.asList(w.get("project_name"), w.get("role_name"), w.get("director"), w.get("project_type"),
						w.get("project_category"), w.get("time_theme_type"), w.get("role_type"), w.get("join_time")));

		list.pause().resume(); // back on the list
		waitFor(() -> works.getAdapter().getCount() == 1);
		View row = works.getAdapter().getView(0, null, works);
		// The list wraps the project name in 《》 and shows the join date.
		assertEquals(Arrays.asList("《长安》", "2019-06-01"), Arrays.asList(
				((TextView) row.findViewById(R.id.project_name_tv)).getText().toString(),
				((TextView) row.findViewById(R.id.join_time_tv)).getText().toString()));
		works.performItemClick(row, 0, 0);
		Activity edit = Robolectric.buildActivity(ActorPersonalWork1.class, nextStarted(list.get())).setup().get();
		EditText role = (EditText) edit.findViewById(R.id.actor_work_role_name_et);
		// The edit form loads the row asynchronously; once the role name shows, the form is
		// loaded, and the stored type code appears as its label.
		waitFor(() -> role.getText().toString().equals("李白"));
		assertEquals("电影", ((TextView) edit.findViewById(R.id.actor_work_project_type_tv)).getText().toString());
		role.setText("杜甫");
		edit.findViewById(R.id.actor_personal_work1_tv).performClick();
		waitFor(() -> "更新成功".equals(toast()));
		// Updating keeps one row rather than adding a second.
		assertEquals(1, rows("work", uid).size());
		assertEquals("杜甫", rows("work", uid).get(0).get("role_name"));
	}

	@Test
	public void workRefusedWithoutNameOrJoinDate() {
		int uid = newActor();
		// Built directly with type 1, the uid as a string and the hub's 9193 as type2, the extras
		// these refusal tests use for adding.
		Intent add = new Intent().putExtra("type", 1).putExtra("uid", String.valueOf(uid)).putExtra("type2", 9193);
		Activity form = Robolectric.buildActivity(ActorPersonalWork1.class, add).setup().get();
		settle();
		// An empty form is refused at once for the missing project name; with the rest filled but
		// no date, the refusal about the join date is awaited.
		form.findViewById(R.id.actor_personal_work1_tv).performClick();
		assertEquals("请输写项目名称", toast());
		fillWork(form);
		form.findViewById(R.id.actor_personal_work1_tv).performClick();
		waitFor(() -> "参演时间不能为空".equals(toast()));
		assertEquals(0, rows("work", uid).size());
	}

	/**
	 * Fills every field except the join date, so each caller decides whether to pick one.
	 */
	private static void fillWork(Activity form) {
		((EditText) form.findViewById(R.id.actor_work_project_name_et)).setText("长安");
		((EditText) form.findViewById(R.id.actor_work_role_name_et)).setText("李白");
		((EditText) form.findViewById(R.id.actor_work_director_et)).setText("张导");
		pick(form, R.id.actor_work_project_type_tv, "电影");
		pick(form, R.id.actor_work_project_category_tv, "喜剧");
		pick(form, R.id.actor_work_project_theme_tv, "古装");
		pick(form, R.id.actor_work_role_type_tv, "主角");
	}

	@Test
	public void honourIsAddedListedAndEdited() {
		int uid = newActor();
		Activity list = Robolectric.buildActivity(ActorPersonalHonorActivity.class, mine()).setup().get();
		ListView honours = (ListView) list.findViewById(R.id.actor_honor_lv);
		list.findViewById(R.id.actor_personal_add_honor).performClick();
		IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
		Activity form = Robolectric.buildActivity(ActorPersonalHonorActivity1.class, add.intent).setup().get();
		form.findViewById(R.id.select_honor_year_et).performClick();
		// The field is named for a year, but the full picked date, "2018-05-20", is what gets
		// stored.
		pickDate(2018, 5, 20);
		((EditText) form.findViewById(R.id.input_honor_content_et)).setText("最佳新人");
		form.findViewById(R.id.actor_personal_honor1_tv1).performClick();
		waitFor(() -> "添加成功".equals(toast()));
		Map<String, Object> h = rows("honour", uid).get(0);
		assertEquals(Arrays.asList("2018-05-20", "最佳新人"), Arrays.asList(h.get("year"), h.get("content")));
		// Passing the form's result code back is what reloads the honour list.
		shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
		waitFor(() -> honours.getAdapter().getCount() == 1);
		View row = honours.getAdapter().getView(0, null, honours);
		assertEquals(Arrays.asList("2018-05-20", "最佳新人"), texts(row));

		honours.performItemClick(row, 0, 0);
		// Tapping a row starts the same form for a result, this time loaded with that honour.
		IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
		Activity edit = Robolectric.buildActivity(ActorPersonalHonorActivity1.class, open.intent).setup().get();
		EditText content = (EditText) edit.findViewById(R.id.input_honor_content_et);
		waitFor(() -> content.getText().toString().equals("最佳新人"));
		content.setText("最佳女配角");
		edit.findViewById(R.id.actor_personal_honor1_tv1).performClick();
		waitFor(() -> "更新成功!".equals(toast()));
		assertEquals(1, rows("honour", uid).size());
		assertEquals("最佳女配角", rows("honour", uid).get(0).get("content"));
	}

	@Test
	public void honourNeedsContent() {
		int uid = newActor();
		Intent add = new Intent().putExtra("type", 1).putExtra("type2", 9193).putExtra("uid", String.valueOf(uid));
		Activity form = Robolectric.buildActivity(ActorPersonalHonorActivity1.class, add).setup().get();
		form.findViewById(R.id.select_honor_year_et).performClick();
		pickDate(2018, 5, 20);
		form.findViewById(R.id.actor_personal_honor1_tv1).performClick();
		// settle() lets any pending work run, so the content refusal is checked after it and
		// nothing was saved.
		settle();
		assertEquals("请输获奖内容", toast());
		assertEquals(0, rows("honour", uid).size());
	}

	@Test
	public void freeDaysShownThenChangedAndSaved() {
		int uid = newActor();
		// The seeded free day is the 5th of next month, which is the month shown in my_grid2.
		LocalDate next = LocalDate.now().plusMonths(1);
		insert("free", "uid", uid, "date", next.withDayOfMonth(5).toString());
		Activity screen = Robolectric.buildActivity(DangqiActivity.class, mine()).setup().get();
		ViewGroup month = (ViewGroup) screen.findViewById(R.id.my_grid2);
		waitFor(() -> day(month, "5").isChecked());
		assertTrue(!day(month, "6").isChecked());
		screen.findViewById(R.id.edit_save_tv).performClick(); // 编辑
		// In edit mode, tapping day 10 marks it and tapping day 5 clears it, so the save leaves
		// only the 10th stored.
		day(month, "10").performClick();
		day(month, "5").performClick();
		screen.findViewById(R.id.edit_save_tv).performClick(); // 保存
		waitFor(() -> "保存成功!".equals(toast()));
		assertEquals(1, rows("free", uid).size());
		assertEquals(next.withDayOfMonth(10).toString(), rows("free", uid).get(0).get("date"));
		// The screen finishes after a delay, so the looper is run a second ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen.isFinishing());
	}

	/** The calendar cell of that day in a month grid. */
	private static CheckedTextView day(ViewGroup month, String title) {
		// Returns the first cell whose text equals the day; a day that is not there fails the test
		// with its number.
		for (int i = 0; i < month.getChildCount(); i++) {
			CheckedTextView cell = (CheckedTextView) month.getChildAt(i).findViewById(R.id.item_date);
			if (cell.getText().toString().equals(title)) {
				return cell;
			}
		}
		throw new AssertionError("no day " + title);
	}
}
