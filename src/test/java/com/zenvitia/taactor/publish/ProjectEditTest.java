/*
 * Drives a producer's centre and the project, position and role editors under Robolectric, using
 * the PublishTestBase helpers for users, projects, clicks, pickers and toasts. Each test logs a
 * producer in and starts a screen from an intent shaped like the one the app builds. It then works
 * the widgets and checks both the shown texts and the rows in backend.store. Child screens are
 * started from the intent their parent launched, and their result code and data are passed back
 * with receiveResult, as the framework would do when they close.
 */
package com.zenvitia.taactor.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvitia.taactor.R;
import com.zenvitia.taactor.activity.AboutActivity;
import com.zenvitia.taactor.activity.ErrorActivity;
import com.zenvitia.taactor.activity.SettingActivity;
import com.zenvitia.taactor.activity.agent.AgentSelfinfoActivity;
import com.zenvitia.taactor.activity.project.ProjectJianliGuanliActivity;
import com.zenvitia.taactor.activity.project.ProjectMyPingbiActivity;
import com.zenvitia.taactor.activity.project.ProjectNewCharactorActivity;
import com.zenvitia.taactor.activity.project.ProjectNewPositionActivity;
import com.zenvitia.taactor.activity.project.ProjectNewProjectActivity;
import com.zenvitia.taactor.activity.project.ProjectSelfCenterInfo;
import com.zenvitia.taactor.activity.project.ProjectXiangmuGActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A producer's centre, and creating and editing a project and its roles. */
public class ProjectEditTest extends PublishTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int count(String table) {
		// Counts rows while holding the store's monitor, so a count taken before an action can be
		// compared with one taken after it.
		synchronized (backend.store) {
			return backend.store.table(table).all().size();
		}
	}

	/** A producer logged in; its uid. */
	private static int producer(Object... kv) {
		// Creates the user with type 3 and any extra key, value fields, then logs the session in
		// as that uid with type 3.
		int uid = user("3", kv);
		loginAs(uid, 3);
		return uid;
	}

	/** The project editor as the project list opens it for a project. */
	private static ProjectNewProjectActivity editor(Map<String, Object> p) {
		final ProjectNewProjectActivity form = start(ProjectNewProjectActivity.class,
				new Intent().putExtra("type", 2).putExtra("id", (String) p.get("id")));
		// Fields load asynchronously, so a name equal to the stored one shows that loading is
		// done.
		waitFor(() -> text(form, R.id.project_name_et).equals(p.get("project_name")));
		return form;
	}

	/** Adds an extra position through its screen, as the 新增职位 row does. */
	private static void addPosition(Activity form, String job, String name) {
		click(form, R.id.project_add_new_position_rl);
		Intent request = started(form, ProjectNewPositionActivity.class);
		ProjectNewPositionActivity position = start(ProjectNewPositionActivity.class, request);
		type(position, R.id.input_position_et, job);
		type(position, R.id.input_name_et, name);
		click(position, R.id.right_title_btn);
		// Returning the position screen's result code and intent is what adds the row to the
		// editor's position list and bumps its count.
		shadowOf(form).receiveResult(request, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
	}

	/** Hands the role screen's result back to the project editor, as the framework does when it closes. */
	private static void back(Activity form, Intent request, Activity screen) {
		// later lets pending work run first. The role screen must already be finishing before its
		// result is handed back.
		later();
		assertTrue(screen.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void centreShowsTheSummaryOpensItsLinksAndReloadsAfterAProfileEdit() {
		int uid = producer("nickname", "制片王", "company", "星光影业", "signature", "好戏连台", "sex", "1", "hits", "7");
		// One live project, one deleted project and one audition sent to the producer; the
		// expected summary counts 1 of each, so the deleted project is not counted.
		Map<String, Object> p = project(uid);
		project(uid, "is_delete", "1");
		insert("audition", "uid", user("1"), "role_id", "0", "project_id", p.get("id"), "publisher_uid", uid, "status", "1");
		final ProjectSelfCenterInfo centre = start(ProjectSelfCenterInfo.class, new Intent());
		waitFor(() -> text(centre, R.id.tv_agentname).length() > 0);
		// Values line up with the fields set above: the name, hits 7, the single audition,
		// company, signature, then the two counts of 1.
		assertEquals(Arrays.asList("制片王", "7", "1", "星光影业", "好戏连台", "1", "1"),
				Arrays.asList(text(centre, R.id.tv_agentname), text(centre, R.id.tv_agent_renqi),
						text(centre, R.id.tv_agent_shijing), text(centre, R.id.tv_agentdetail_company),
						text(centre, R.id.tv_agentdetail_juzi), text(centre, R.id.jianlishu), text(centre, R.id.xiangmushu)));

		int[] links = { R.id.rela_myactor, R.id.project_manage_rl, R.id.rela_new_project, R.id.rela_setting,
				R.id.rela_aboutapp, R.id.rela_pingbi };
		Class<?>[] screens = { ProjectJianliGuanliActivity.class, ProjectXiangmuGActivity.class,
				ProjectNewProjectActivity.class, SettingActivity.class, AboutActivity.class, ProjectMyPingbiActivity.class };
		// Each link, in order, must start the screen at the same index; started fails at the first
		// mismatch.
		for (int i = 0; i < links.length; i++) {
			click(centre, links[i]);
			started(centre, screens[i]);
		}

		click(centre, R.id.img_edit_bt);
		Intent request = started(centre, AgentSelfinfoActivity.class);
		final AgentSelfinfoActivity profile = start(AgentSelfinfoActivity.class, request);
		waitFor(() -> ((EditText) profile.findViewById(R.id.tv_agent_name)).getText().toString().equals("制片王"));
		CheckBox edit = (CheckBox) profile.findViewById(R.id.cb_agent_self);
		// The first click on the checkbox lets the name be edited, and the second one saves, which
		// the toast and the stored nickname confirm.
		edit.performClick();
		type(profile, R.id.tv_agent_name, "制片李");
		edit.performClick();
		toast("更新成功个人信息成功!");
		assertEquals("制片李", rows("user", "id", uid).get(0).get("nickname"));
		// A result with no data is enough for the centre to reload, which shows up as the new
		// name.
		shadowOf(centre).receiveResult(request, shadowOf(profile).getResultCode(), null);
		waitFor(() -> text(centre, R.id.tv_agentname).equals("制片李"));
	}

	@Test
	public void newProjectWithItsPickersDatePositionAndPictureIsSavedThenAsksForARole() throws Exception {
		int uid = producer();
		ProjectSelfCenterInfo centre = start(ProjectSelfCenterInfo.class, new Intent());
		click(centre, R.id.rela_new_project);
		final ProjectNewProjectActivity form = start(ProjectNewProjectActivity.class,
				started(centre, ProjectNewProjectActivity.class));
		// A fresh name lets the saved row be found by name afterwards.
		String name = fresh("新剧");
		type(form, R.id.project_name_et, name);
		pick(form, R.id.project_time_theme_ll, "民国");
		pick(form, R.id.project_type_ll, "电影");
		pick(form, R.id.project_category_ll, "悬疑");
		type(form, R.id.project_director_et, "张导");
		type(form, R.id.project_shoot_loc_et, "横店");
		pickDate(form, R.id.project_open_time_tv, 2031, 5, 20);
		addPosition(form, "摄影", "李四");
		// 1/2 counts the one extra position against the limit of two that a later test hits.
		assertEquals(Arrays.asList("民国", "电影", "悬疑", "2031-05-20", "1/2"),
				Arrays.asList(text(form, R.id.project_time_theme_tv), text(form, R.id.project_type_tv),
						text(form, R.id.project_category_tv), text(form, R.id.project_open_time_tv),
						text(form, R.id.add_new_position_count_tv)));
		// Each row's texts are joined with |, here the job and the person.
		assertEquals(Arrays.asList("摄影|李四"), rowTexts((ListView) form.findViewById(R.id.extend_job_lv)));

		// the picture, taken with the camera into the file the app names
		click(form, R.id.project_img_ll);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_take_photo).performClick();
		Intent camera = nextStarted(form);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs, so the test writes an 8 by 8 JPEG to the path named in the camera
		// intent.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The picture count is taken before the result is returned, so a new row marks the
		// finished upload.
		final int pictures = count("picture");
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> count("picture") > pictures);
		settle();

		click(form, R.id.right_title_btn);
		toast("保存成功，项目正在审核，请等待审核结果！");
		Map<String, Object> p = rows("project", "project_name", name).get(0);
		// Picker labels are stored as their codes, and the new project has status 0, in line with
		// the review toast.
		assertEquals(Arrays.asList(uid + "", "502", "301", "404", "张导", "横店", "2031-05-20", "0"),
				Arrays.asList(p.get("uid"), p.get("time_theme"), p.get("project_type"), p.get("category"),
						p.get("director"), p.get("work_place"), p.get("start_date"), p.get("status")));
		assertEquals("[{job_name=摄影, job_value=李四}]", p.get("extra_field").toString());
		synchronized (backend.store) {
			// The project's pic_id equals the id of the first picture row added after the count.
			assertEquals(backend.store.table("picture").all().get(pictures).get("id"), p.get("pic_id"));
		}
		Intent role = started(form, ProjectNewCharactorActivity.class);
		assertEquals(p.get("id"), role.getStringExtra("project_id"));
		// After saving, the editor moves on to the role screen for the new project, using type
		// 9019, the same type used to add a role.
		assertEquals(9019, role.getIntExtra("type", 0));
	}

	@Test
	public void editingAProjectShowsItAndSavesTheChanges() {
		int uid = producer();
		Map<String, Object> p = project(uid, "time_theme", "503", "project_type", "302", "category", "401", "director",
				"王导", "start_date", "2031-01-02", "extra_field", List.of(Map.of("job_name", "监制", "job_value", "赵六")));
		role(p, "role_name", "男一号");
		final ProjectNewProjectActivity form = editor(p);
		final ListView roles = (ListView) form.findViewById(R.id.chara_lv);
		// Roles load asynchronously, so the test waits for the one role before reading the form.
		waitFor(() -> roles.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("编辑项目", "现代", "电视剧", "爱情", "王导", "2031-01-02", "1/2"),
				Arrays.asList(text(form, R.id.center_title_tv), text(form, R.id.project_time_theme_tv),
						text(form, R.id.project_type_tv), text(form, R.id.project_category_tv),
						text(form, R.id.project_director_et), text(form, R.id.project_open_time_tv),
						text(form, R.id.add_new_position_count_tv)));
		assertEquals(Arrays.asList("男一号|主角"), rowTexts(roles));

		type(form, R.id.project_director_et, "新导演");
		ListView jobs = (ListView) form.findViewById(R.id.extend_job_lv);
		// Tapping a position row opens the position screen already filled with that entry.
		jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
		Intent request = started(form, ProjectNewPositionActivity.class);
		ProjectNewPositionActivity position = start(ProjectNewPositionActivity.class, request);
		assertEquals("赵六", text(position, R.id.input_name_et));
		type(position, R.id.input_name_et, "钱七");
		click(position, R.id.right_title_btn);
		shadowOf(form).receiveResult(request, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
		assertEquals(Arrays.asList("监制|钱七"), rowTexts(jobs));

		click(form, R.id.right_title_btn);
		toast("保存成功，项目正在审核，请等待审核结果！");
		// p is the stored map itself, so the saved values are read straight from it. The director
		// and job change, status drops to 0 and time_theme keeps its value.
		assertEquals(Arrays.asList("新导演", "[{job_name=监制, job_value=钱七}]", "0", "503"),
				Arrays.asList(p.get("director"), p.get("extra_field").toString(), p.get("status"), p.get("time_theme")));
	}

	@Test
	public void newProjectNeedsAValidNameAndTakesAtMostTwoFullPositions() {
		producer();
		ProjectNewProjectActivity form = start(ProjectNewProjectActivity.class, new Intent());
		int projects = count("project");
		click(form, R.id.right_title_btn);
		toast("请输入项目名称");
		// Eleven characters, one above the 2 to 10 range named in the toast.
		type(form, R.id.project_name_et, "一二三四五六七八九十一");
		click(form, R.id.right_title_btn);
		toast("项目名字符在2~10之间！");
		// Neither refused save added a project row.
		assertEquals(projects, count("project"));

		click(form, R.id.project_add_new_position_rl);
		ProjectNewPositionActivity position = start(ProjectNewPositionActivity.class,
				started(form, ProjectNewPositionActivity.class));
		click(position, R.id.right_title_btn);
		toast("请输入职位名称!");
		type(position, R.id.input_position_et, "统筹");
		click(position, R.id.right_title_btn);
		toast("请输入姓名!");
		// A refused save leaves the position screen open.
		assertFalse(position.isFinishing());
		addPosition(form, "统筹", "甲");
		addPosition(form, "场记", "乙");
		// With two positions already added, a third is refused by toast and no screen starts.
		click(form, R.id.project_add_new_position_rl);
		toast("无法添加更多职位了!");
		assertEquals(null, nextStarted(form));
	}

	@Test
	public void savingAnUnchangedProjectOrAnUnknownOneIsRefused() {
		int uid = producer();
		Map<String, Object> p = project(uid);
		ProjectNewProjectActivity form = editor(p);
		settle();
		// Saving with no edits is refused, and the project keeps status 1.
		click(form, R.id.right_title_btn);
		toast("没有数据更新");
		assertEquals("1", p.get("status"));

		// An id with no project row is answered with 参数错误.
		start(ProjectNewProjectActivity.class, new Intent().putExtra("type", 2).putExtra("id", "999999"));
		toast("参数错误");
	}

	@Test
	public void aCreateThatCannotReachTheServerOpensTheErrorScreen() {
		producer();
		ProjectNewProjectActivity form = start(ProjectNewProjectActivity.class, new Intent());
		type(form, R.id.project_name_et, fresh("断网"));
		String port = System.getProperty("http.proxyPort");
		// Setting the proxy port to 1 makes the save request fail to connect. The old value is put
		// back in finally so that other tests are not affected.
		System.setProperty("http.proxyPort", "1");
		try {
			click(form, R.id.right_title_btn);
			started(form, ErrorActivity.class);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aRoleAddedFromTheProjectIsSavedWithItsPicksAndListed() {
		int uid = producer();
		Map<String, Object> p = project(uid);
		final ProjectNewProjectActivity form = editor(p);
		click(form, R.id.project_charactor_rl);
		// The role section is opened first, and then its add row.
		click(form, R.id.project_add_new_charactor_rl);
		Intent request = started(form, ProjectNewCharactorActivity.class);
		ProjectNewCharactorActivity role = start(ProjectNewCharactorActivity.class, request);
		assertEquals("新增角色", text(role, R.id.center_title_tv));
		type(role, R.id.charactor_name_et, "女一号");
		((Spinner) role.findViewById(R.id.sex_spinner)).setSelection(1);
		pick(role, R.id.role_type_ll, "配角");
		pick(role, R.id.charactor_age_ll, "18-25岁");
		pick(role, R.id.charactor_body_height_ll, "161-170cm");
		pick(role, R.id.charactor_hair_length_ll, "长发");
		// Both languages are picked, and they show up as two tags in the flow layout.
		pick(role, R.id.charactor_language_ll, "普通话", "英语");
		pick(role, R.id.charactor_tag_ll, "温柔");
		type(role, R.id.charactor_work_days_et, "30");
		type(role, R.id.charactor_payment_et, "2000");
		type(role, R.id.charactor_biography_et, "大家闺秀");
		assertEquals(Arrays.asList("普通话", "英语"), texts(role.findViewById(R.id.select_charactor_language_tfl)));
		assertEquals("18-25岁", text(role, R.id.charactor_age_tv));
		click(role, R.id.new_charactor_save_btn);
		toast("保存成功，项目正在审核，请等待审核结果！");
		Map<String, Object> r = rows("role", "project_id", p.get("id")).get(0);
		// Labels are stored as codes, and the two languages are joined with a comma.
		assertEquals(Arrays.asList("女一号", "1", "602", "1602", "1503", "1001", "1201,1202", "1104", "30", "2000", "大家闺秀"),
				Arrays.asList(r.get("role_name"), r.get("sex"), r.get("role_type"), r.get("ages"), r.get("height"),
						r.get("hairstyle"), r.get("language"), r.get("tags"), r.get("work_days"), r.get("remuneration"),
						r.get("role_story")));
		// Adding a role sends the project back to status 0.
		assertEquals("0", p.get("status"));
		back(form, request, role);
		final ListView roles = (ListView) form.findViewById(R.id.chara_lv);
		waitFor(() -> roles.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("女一号|配角"), rowTexts(roles));
	}

	@Test
	public void aRoleEditedThenDeletedChangesTheProjectsList() {
		int uid = producer();
		Map<String, Object> p = project(uid);
		Map<String, Object> r = role(p, "role_name", "男一号", "language", "1201,1203", "work_days", "10");
		final ProjectNewProjectActivity form = editor(p);
		final ListView roles = (ListView) form.findViewById(R.id.chara_lv);
		waitFor(() -> roles.getAdapter().getCount() == 1);
		click(form, R.id.project_charactor_rl);

		roles.performItemClick(roles.getAdapter().getView(0, null, roles), 0, 0);
		Intent request = started(form, ProjectNewCharactorActivity.class);
		final ProjectNewCharactorActivity role = start(ProjectNewCharactorActivity.class, request);
		waitFor(() -> text(role, R.id.charactor_name_et).equals("男一号"));
		assertEquals(Arrays.asList("编辑角色", "主角", "18-25岁", "10"), Arrays.asList(text(role, R.id.center_title_tv),
				text(role, R.id.role_type_tv), text(role, R.id.charactor_age_tv), text(role, R.id.charactor_work_days_et)));
		// The stored 1201,1203 are shown as the labels 普通话 and 日语.
		assertEquals(Arrays.asList("普通话", "日语"), texts(role.findViewById(R.id.select_charactor_language_tfl)));
		type(role, R.id.charactor_name_et, "男二号");
		pick(role, R.id.charactor_accent_ll, "粤语");
		click(role, R.id.new_charactor_save_btn);
		toast("保存成功，项目正在审核，请等待审核结果！");
		// The accent pick is stored as provincialism, while the untouched language and age stay as
		// they were.
		assertEquals(Arrays.asList("男二号", "1301", "1201,1203", "1602"),
				Arrays.asList(r.get("role_name"), r.get("provincialism"), r.get("language"), r.get("ages")));
		back(form, request, role);
		// The list reloads after the result and shows the new name.
		waitFor(() -> rowTexts(roles).equals(Arrays.asList("男二号|主角")));

		roles.performItemClick(roles.getAdapter().getView(0, null, roles), 0, 0);
		request = started(form, ProjectNewCharactorActivity.class);
		final ProjectNewCharactorActivity again = start(ProjectNewCharactorActivity.class, request);
		waitFor(() -> text(again, R.id.charactor_name_et).equals("男二号"));
		click(again, R.id.new_charactor_delete_btn);
		toast("删除成功!");
		// Deleting removes the role row before the result is handed back, and the list then
		// empties.
		assertEquals(0, rows("role", "project_id", p.get("id")).size());
		back(form, request, again);
		waitFor(() -> roles.getAdapter().getCount() == 0);
	}

	@Test
	public void aRoleNeedsANameAndAnAgeRange() {
		int uid = producer();
		Map<String, Object> p = project(uid);
		Map<String, Object> r = role(p, "role_name", "配角甲");
		ProjectNewCharactorActivity role = start(ProjectNewCharactorActivity.class,
				new Intent().putExtra("type", 9019).putExtra("role_id", "").putExtra("project_id", (String) p.get("id")));
		click(role, R.id.new_charactor_save_btn);
		toast("请选择角色名称！");
		type(role, R.id.charactor_name_et, "路人");
		click(role, R.id.new_charactor_save_btn);
		toast("请选择年龄范围！");
		// Neither refused save added a role, so only the existing one is left.
		assertEquals(1, rows("role", "project_id", p.get("id")).size());

		final ProjectNewCharactorActivity edit = start(ProjectNewCharactorActivity.class, new Intent().putExtra("type", 9020)
				.putExtra("role_id", (String) r.get("id")).putExtra("project_id", (String) p.get("id")));
		waitFor(() -> text(edit, R.id.charactor_name_et).equals("配角甲"));
		type(edit, R.id.charactor_name_et, "");
		click(edit, R.id.new_charactor_save_btn);
		toast("角色名不能为空！");
		// Clearing the name is refused, and the stored role keeps its name.
		assertEquals("配角甲", r.get("role_name"));
	}
}
