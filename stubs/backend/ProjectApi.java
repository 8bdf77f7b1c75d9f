/*
 * Part of the backend stand-in (see Backend.java): projects and their roles, auditions (resumes sent,
 * invitations, notices, their logs), comments, and matching actors with roles.
 * Review: a new or edited project (or one whose roles change) is status "0"; there is no review desk, so
 * 催审 (PUT Project/project_isfast) approves it at once ("0" -> "1", public).
 */
package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ProjectApi {
	/** Project fields by the request parameter they come from (stored name, parameter name). */
	private static final String[][] FIELDS = { { "project_name", "project_name" }, { "time_theme", "time_theme_type" },
			{ "project_type", "project_type" }, { "category", "project_category" },
			{ "producer_company", "producer_company" }, { "director", "director" },
			{ "assistant_director", "assistant_director" }, { "producer", "producer" }, { "scenarist", "scenarist" },
			{ "start_date", "start_date" }, { "period", "period" }, { "work_place", "work_place" },
			{ "project_description", "project_description" }, { "project_remark", "project_remark" } };
	/** Role fields, stored under their parameter names; single tids first, then tid lists. */
	private static final String[] ROLE = { "role_name", "sex", "role_type", "ages", "height", "figure",
			"national_looks", "complexion", "hairstyle", "language", "provincialism", "speciality", "tags",
			"work_days", "remuneration", "role_story", "remark" };
	/** Role asks compared with the actor's resume (any shared tid agrees). */
	private static final String[] LOOKS = { "figure", "national_looks", "complexion", "hairstyle", "tags",
			"language", "provincialism", "speciality" };

	static void register(Backend b) {
		Store s = b.store;
		b.on("GET", "Project", r -> single(s, r));
		b.on("POST", "Project", r -> addProject(s, r));
		b.on("PUT", "Project", r -> editProject(s, r));
		b.on("GET", "Project/project_list", r -> publicList(s, r));
		b.on("GET", "Project/list", r -> ownList(s, r));
		b.on("GET", "Project/receive_audition", r -> receivedList(s, r));
		b.on("GET", "Project/base_info", r -> baseInfo(s, r));
		b.on("GET", "Project/index", r -> index(s, r));
		b.on("GET", "Project/roles", r -> roles(s, r));
		b.on("GET", "Project/role", r -> role(s, r));
		b.on("POST", "Project/role", r -> saveRole(s, r, null));
		b.on("PUT", "Project/role", r -> saveRole(s, r, s.table("role").get(r.p("id"))));
		b.on("DELETE", "Project/role", r -> deleteRole(s, r));
		b.on("PUT", "Project/project_isfast", r -> fast(s, r));
		b.on("DELETE", "Project/project", r -> deleteProject(s, r));
		b.on("GET", "Project/condition", r -> condition(s));
		b.on("POST", "Audition/send_resume", r -> sendResume(s, r));
		b.on("POST", "Audition/invite", r -> invite(s, r));
		b.on("PUT", "Audition/inform", r -> inform(s, r));
		b.on("GET", "Audition/check_audition", r -> hasAudition(s, r));
		b.on("PUT", "Audition/check_audition", r -> viewed(s, r));
		b.on("GET", "Audition/roles", r -> auditions(s, r));
		b.on("GET", "Audition/log", r -> auditionLog(s, r));
		b.on("PUT", "Audition/agree_invite", r -> answer(s, r, "4", "16", "已同意试镜", "同意了"));
		b.on("PUT", "Audition/reject_invite", r -> answer(s, r, "5", "17", "档期冲突，下次合作", "因档期冲突婉拒了"));
		b.on("GET", "Audition/actors", r -> applicants(s, r));
		b.on("PUT", "Audition/reject_audition", r -> reject(s, r));
		b.on("POST", "Comments/create", r -> commentProject(s, r));
		b.on("POST", "Comments/comments", r -> commentActors(s, r));
		b.on("GET", "Comments/to_actor", r -> actorComments(s, r));
		b.on("GET", "Comments/to_proj", r -> projectComments(s, r));
		b.on("POST", "Comments/reply", r -> answerComment(s, r));
		b.on("GET", "Match/actor", r -> matchProjects(s, r));
		b.on("GET", "Match/project", r -> matchActors(s, r));
	}

	// ---- helpers ----

	/** A project that is not deleted, or null. */
	private static Map<String, Object> project(Store s, Object id) {
		Map<String, Object> p = s.table("project").get(Data.str(id));
		return p == null || "1".equals(p.get("is_delete")) ? null : p;
	}

	/** A term's name for a list tag, "0" when unset (the lists hide "0"). */
	private static String tag(Store s, Object tid) {
		String name = Data.termNames(s, tid);
		return name.isEmpty() ? "0" : name;
	}

	/** The project picture, else the default cover. */
	private static String cover(Req r, Store s, Map<String, Object> p) {
		String url = p == null ? "" : Data.picUrl(r, s, p.get("pic_id"));
		return url.isEmpty() ? r.url("/Uploads/Picture/default_project.png") : url;
	}

	private static int auditionCount(Store s, String field, Object value) {
		return s.table("audition").where(field, Data.str(value)).size();
	}

	/** A page when p (or page) is sent, else the whole list. */
	private static <T> List<T> maybePage(Req r, List<T> list) {
		return r.params.containsKey("p") || r.params.containsKey("page") ? Data.page(list, r.page(), r.pageSize()) : list;
	}

	private static Map<String, Object> reply(String key, Object data) {
		Map<String, Object> m = Backend.ok();
		m.put(key, data);
		return m;
	}

	/** One project as the lists give it (display names, counts as text). */
	private static Map<String, Object> projectRow(Req r, Store s, Map<String, Object> p) {
		String cover = cover(r, s, p);
		return Data.row("id", p.get("id"), "uid", p.get("uid"), "project_name", p.get("project_name"), "thumb_img",
				cover, "origin_img", cover, "pic_id", p.get("pic_id"), "start_date", p.get("start_date"), "director",
				p.get("director"), "producer", p.get("producer"), "time_theme", tag(s, p.get("time_theme")),
				"project_type", tag(s, p.get("project_type")), "category", tag(s, p.get("category")), "hits",
				p.get("hits"), "resumes", String.valueOf(auditionCount(s, "project_id", p.get("id"))), "role_num",
				String.valueOf(s.table("role").where("project_id", p.get("id")).size()), "status", p.get("status"),
				"is_fast", p.get("is_fast"), "is_delete", p.get("is_delete"), "create_time", p.get("create_time"),
				"update_time", p.get("update_time"), "producer_company", p.get("producer_company"),
				"assistant_director", p.get("assistant_director"), "scenarist", p.get("scenarist"), "period",
				p.get("period"), "work_place", p.get("work_place"), "project_description", p.get("project_description"),
				"project_remark", p.get("project_remark"));
	}

	/** The project fields a POST/PUT sends; extra_field from the parallel job_name / job_value lists (max 2). */
	private static Map<String, Object> projectFields(Req r) {
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		for (String[] k : FIELDS) {
			f.put(k[0], r.p(k[1]));
		}
		List<Map<String, Object>> jobs = new ArrayList<Map<String, Object>>();
		String[] names = r.p("job_name").split(",", -1);
		String[] values = r.p("job_value").split(",", -1);
		for (int i = 0; i < names.length && jobs.size() < 2; i++) {
			String value = i < values.length ? values[i].trim() : "";
			if (!names[i].trim().isEmpty() || !value.isEmpty()) {
				jobs.add(Data.row("job_name", names[i].trim(), "job_value", value));
			}
		}
		f.put("extra_field", jobs);
		if (!r.p("pic_id").isEmpty() && !r.p("pic_id").equals("0")) {
			f.put("pic_id", r.p("pic_id"));
		}
		return f;
	}

	/** The project-name checks of POST/PUT Project: an error reply or null. */
	private static Map<String, Object> checkName(String name) {
		if (name.isEmpty()) {
			return Backend.err(8701, "项目名不能为空");
		}
		return name.length() < 2 || name.length() > 10 ? Backend.err(8702, "项目名字符在2~10之间！") : null;
	}

	/** Puts a project back under review (after an edit). */
	private static void toReview(Map<String, Object> p) {
		p.put("status", "0");
		p.put("update_time", Data.now());
	}

	/** Tids of a list field as [tids] and their names as [names], in step. */
	private static void tidList(Store s, Map<String, Object> m, String key, Object csv) {
		List<Object> tids = new ArrayList<Object>();
		List<Object> names = new ArrayList<Object>();
		for (Map<String, Object> t : Data.terms(s, csv)) {
			tids.add(t.get("tid"));
			names.add(t.get("name"));
		}
		m.put(key, tids);
		m.put(key + "_name", names);
	}

	private static Map<String, Object> user(Store s, Object uid) {
		return Data.user(s, Data.str(uid));
	}

	private static String nickname(Store s, Object uid) {
		Map<String, Object> u = user(s, uid);
		return u == null ? "" : Data.str(u.get("nickname"));
	}

	/** Adds a notice for a user (listed by Message/list). */
	private static void notify(Store s, Object uid, String title, String content) {
		if (user(s, uid) != null) {
			s.table("message").insert(Data.row("uid", Data.str(uid), "title", title, "content", content, "is_read", "0"));
		}
	}

	/** Notifies an actor and the broker who manages it. */
	private static void notifyActor(Store s, Object uid, String title, String content) {
		notify(s, uid, title, content);
		Map<String, Object> u = user(s, uid);
		if (u != null && !Data.str(u.get("broker_uid")).isEmpty()) {
			notify(s, u.get("broker_uid"), title, nickname(s, uid) + "：" + content);
		}
	}

	/** "《project》「role」" of an audition, for notices. */
	private static String what(Store s, Map<String, Object> a) {
		Map<String, Object> p = s.table("project").get(Data.str(a.get("project_id")));
		Map<String, Object> role = s.table("role").get(Data.str(a.get("role_id")));
		return "《" + (p == null ? "" : Data.str(p.get("project_name"))) + "》「"
				+ (role == null ? "" : Data.str(role.get("role_name"))) + "」";
	}

	/** Sets an audition's status and logs the step (newest rows come last in the table). */
	private static void step(Store s, Map<String, Object> a, String status, String action, Object by, String remark,
			Map<String, Object> info) {
		a.put("status", status);
		a.put("update_time", Data.now());
		s.table("auditionlog").insert(Data.row("record_id", a.get("id"), "action_id", action, "user_id", Data.str(by),
				"remark", remark, "status", status, "info", info));
	}

	/** The audition time (yyyy-MM-dd) as unix seconds, "" when not a date. */
	private static String seconds(String date) {
		try {
			return String.valueOf(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
		} catch (Exception e) {
			return "";
		}
	}

	/** Stores the notice details (time, contact, phone, address) on the audition; gives them as the log's info. */
	private static Map<String, Object> info(Req r, Map<String, Object> a) {
		a.put("audition_time", seconds(r.p("audition_time")));
		a.put("contacts", r.p("contacts"));
		a.put("phone", r.p("phone"));
		a.put("address", r.p("address"));
		return Data.row("contacts", a.get("contacts"), "audition_time", a.get("audition_time"), "phone", a.get("phone"),
				"address", a.get("address"));
	}

	/** An audition with its project and role, as Audition/roles items and Audition/log projectInfo. */
	private static Map<String, Object> auditionInfo(Req r, Store s, Map<String, Object> a) {
		Map<String, Object> p = s.table("project").get(Data.str(a.get("project_id")));
		Map<String, Object> role = s.table("role").get(Data.str(a.get("role_id")));
		if (p == null) {
			p = new LinkedHashMap<String, Object>();
		}
		String cover = cover(r, s, p);
		return Data.row("id", a.get("id"), "uid", a.get("uid"), "role_id", a.get("role_id"), "project_id",
				a.get("project_id"), "publisher_uid", a.get("publisher_uid"), "project_name", Data.str(p.get("project_name")),
				"role_name", role == null ? "" : Data.str(role.get("role_name")), "role_type",
				role == null ? "" : Data.termNames(s, role.get("role_type")), "time_theme", Data.termNames(s, p.get("time_theme")),
				"project_type", Data.termNames(s, p.get("project_type")), "category", Data.termNames(s, p.get("category")),
				"work_place", Data.str(p.get("work_place")), "director", Data.str(p.get("director")), "producer",
				Data.str(p.get("producer")), "assistant_director",
				Data.str(p.get("assistant_director")), "pic_id", Data.str(p.get("pic_id")), "thumb_img", cover, "origin_img",
				cover, "is_delete", Data.str(p.get("is_delete")), "status", a.get("status"), "create_time",
				a.get("create_time"), "update_time", a.get("update_time"), "audition_time", a.get("audition_time"),
				"contacts", a.get("contacts"), "phone", a.get("phone"), "address", a.get("address"), "remark", "");
	}

	/** An actor as the applicant and match lists give it; tags as names, or as {tid,name} objects. */
	private static Map<String, Object> actorRow(Req r, Store s, Map<String, Object> u, boolean tagObjects) {
		Map<String, Object> res = s.table("resume").first("uid", u.get("id"));
		String height = res == null ? "" : Data.str(res.get("height"));
		String figure = res == null ? "" : Data.termNames(s, res.get("figure"));
		List<Map<String, Object>> tags = Data.terms(s, res == null ? "" : res.get("tags"));
		List<Object> tagNames = new ArrayList<Object>();
		for (Map<String, Object> t : tags) {
			tagNames.add(t.get("name"));
		}
		int auditions = 0;
		int invites = 0;
		for (Map<String, Object> a : s.table("audition").where("uid", u.get("id"))) {
			auditions += Arrays.asList("3", "4", "8").contains(a.get("status")) ? 1 : 0;
			invites += "invite".equals(a.get("source")) ? 1 : 0;
		}
		return Data.row("uid", u.get("id"), "nickname", Data.str(u.get("nickname")), "sex", Data.str(u.get("sex")),
				"ta", Data.str(u.get("ta_flag")), "ta_flag", Data.str(u.get("ta_flag")), "height",
				height.isEmpty() ? null : height + "cm", "figure", figure.isEmpty() ? null : figure, "tags",
				tagObjects ? tags : tagNames, "hits", Data.str(u.get("hits")), "audition_num", String.valueOf(auditions),
				"invite_num", String.valueOf(invites), "head_img", Data.avatar(r, s, u));
	}

	/** Whole years since a yyyy-M-d birthday, -1 when there is none. */
	private static int age(Object birthday) {
		try {
			String[] d = Data.str(birthday).split("-");
			return Period.between(LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2].trim())),
					LocalDate.now()).getYears();
		} catch (Exception e) {
			return -1;
		}
	}

	/** Whether a value lies in the min..max of a range term (height, ages). */
	private static boolean inRange(Store s, Object tid, int value) {
		Map<String, Object> t = s.term(Data.str(tid));
		return t != null && t.containsKey("min") && value >= 0 && value >= Data.num(t.get("min"))
				&& value <= Data.num(t.get("max"));
	}

	private static Set<String> tids(Object csv) {
		Set<String> set = new HashSet<String>();
		for (String t : Data.str(csv).split(",")) {
			if (!t.trim().isEmpty()) {
				set.add(t.trim());
			}
		}
		return set;
	}

	/**
	 * How well an actor fits a role: the share of the role's asks met (sex, age range by birthday, height range,
	 * then figure, looks, complexion, hairstyle, tags, languages, dialects, skills from the resume), or -1 when the
	 * sex differs (no match).
	 */
	private static double fit(Store s, Map<String, Object> role, Map<String, Object> u) {
		if (!Data.str(role.get("sex")).equals(Data.str(u.get("sex")))) {
			return -1;
		}
		Map<String, Object> res = s.table("resume").first("uid", u.get("id"));
		int asked = 1;
		int met = 1;
		if (!Data.str(role.get("ages")).isEmpty()) {
			asked++;
			met += inRange(s, role.get("ages"), age(u.get("birthday"))) ? 1 : 0;
		}
		if (!Data.str(role.get("height")).isEmpty()) {
			asked++;
			met += res != null && inRange(s, role.get("height"),
					Data.num(Data.str(res.get("height")).replaceAll("\\D.*", ""))) ? 1 : 0;
		}
		for (String k : LOOKS) {
			Set<String> want = tids(role.get(k));
			if (!want.isEmpty()) {
				asked++;
				if (res != null) {
					want.retainAll(tids(res.get(k)));
					met += want.isEmpty() ? 0 : 1;
				}
			}
		}
		return (double) met / asked;
	}

	/** A fit as the app's match badges need it: "0.1".."1.0", rounded up. */
	private static String rate(double fit) {
		return String.format(Locale.ROOT, "%.1f", Math.max(1, Math.ceil(fit * 10 - 1e-9)) / 10);
	}

	/** Sorts by the order sent ("field asc|desc"; match_rate = rateKey), match rate first otherwise; ties keep their order. */
	private static void sort(List<Map<String, Object>> list, String order, String rateKey) {
		String[] o = order.trim().split("\\s+");
		String key = o[0].equals("match_rate") || list.isEmpty() || !list.get(0).containsKey(o[0]) ? rateKey : o[0];
		Comparator<Map<String, Object>> c = Comparator.comparingDouble(m -> Double.parseDouble(Data.str(m.get(key))));
		list.sort(o.length > 1 && o[1].equalsIgnoreCase("asc") ? c : c.reversed());
	}

	// ---- Project ----

	/** The edit form of one project. */
	private static Map<String, Object> single(Store s, Req r) {
		Map<String, Object> p = project(s, r.p("id"));
		if (p == null) {
			return Backend.badParam();
		}
		Map<String, Object> m = Backend.ok();
		m.putAll(projectRow(r, s, p));
		for (String k : new String[] { "time_theme", "project_type", "category" }) {
			m.put(k, p.get(k));
			m.put(k + "_name", Data.termNames(s, p.get(k)));
		}
		m.put("project_complete", "0");
		m.put("publisher_name", nickname(s, p.get("uid")));
		m.put("role_flag", Data.num(m.get("role_num")) > 0 ? "1" : "0");
		m.put("extra_field", p.get("extra_field"));
		return m;
	}

	/** A new project, under review; data = its id. */
	private static Map<String, Object> addProject(Store s, Req r) {
		if (user(s, r.p("uid")) == null) {
			return Backend.badParam();
		}
		Map<String, Object> bad = checkName(r.p("project_name"));
		if (bad != null) {
			return bad;
		}
		Map<String, Object> p = Data.row("uid", r.p("uid"), "pic_id", "");
		p.putAll(projectFields(r));
		p.putAll(Data.row("status", "0", "is_fast", "0", "is_delete", "0", "hits", "0", "update_time", Data.now()));
		s.table("project").insert(p);
		return withMessage(reply("data", p.get("id")), "保存成功，项目正在审核，请等待审核结果！");
	}

	private static Map<String, Object> withMessage(Map<String, Object> m, String message) {
		m.put("message", message);
		return m;
	}

	/** Edits a project; a change puts it back under review. */
	private static Map<String, Object> editProject(Store s, Req r) {
		Map<String, Object> p = project(s, r.p("id"));
		if (p == null) {
			return Backend.badParam();
		}
		Map<String, Object> bad = checkName(r.p("project_name"));
		if (bad != null) {
			return bad;
		}
		Map<String, Object> f = projectFields(r);
		boolean changed = false;
		for (Map.Entry<String, Object> e : f.entrySet()) {
			changed |= !e.getValue().equals(p.get(e.getKey()));
		}
		if (!changed) {
			return Backend.err(8700, "没有数据更新");
		}
		p.putAll(f);
		toReview(p);
		return Backend.ok("保存成功，项目正在审核，请等待审核结果！");
	}

	/** Public projects (approved, not deleted): search, tox filter (key,tid,... pairs), order create_time|hits. */
	private static Map<String, Object> publicList(Store s, Req r) {
		String search = r.p("search");
		String[] tox = r.p("tox").split(",");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Data.newestFirst(s.table("project").all())) {
			boolean ok = "1".equals(p.get("status")) && !"1".equals(p.get("is_delete"))
					&& (search.isEmpty() || Data.str(p.get("project_name")).contains(search)
							|| Data.str(p.get("director")).contains(search));
			for (int i = 0; ok && i + 1 < tox.length; i += 2) {
				String field = tox[i].equals("project_category") ? "category"
						: tox[i].equals("time_theme_type") ? "time_theme" : tox[i];
				ok = tox[i + 1].equals(Data.str(p.get(field)));
			}
			if (ok) {
				list.add(projectRow(r, s, p));
			}
		}
		if (r.p("order").equals("hits")) {
			list.sort(Comparator.comparingInt((Map<String, Object> m) -> Data.num(m.get("hits"))).reversed());
		}
		return reply("data", Data.page(list, r.page(), r.pageSize()));
	}

	/** One publisher's projects (not deleted), optionally of one status; paged when p is sent. */
	private static Map<String, Object> ownList(Store s, Req r) {
		if (user(s, r.p("uid")) == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Data.newestFirst(s.table("project").where("uid", r.p("uid")))) {
			if (!"1".equals(p.get("is_delete")) && (r.p("filter").isEmpty() || r.p("filter").equals(p.get("status")))) {
				list.add(projectRow(r, s, p));
			}
		}
		return reply("res", maybePage(r, list));
	}

	/** A producer's projects (not deleted) that received auditions (of that status when sent), with their count. */
	private static Map<String, Object> receivedList(Store s, Req r) {
		if (user(s, r.p("uid")) == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : Data.newestFirst(s.table("project").where("uid", r.p("uid")))) {
			int resumes = 0;
			for (Map<String, Object> a : s.table("audition").where("project_id", p.get("id"))) {
				resumes += r.p("status").isEmpty() || r.p("status").equals(a.get("status")) ? 1 : 0;
			}
			if (resumes > 0 && !"1".equals(p.get("is_delete"))) {
				list.add(Data.row("id", p.get("id"), "project_name", p.get("project_name"), "start_date",
						Data.str(p.get("start_date")), "director", Data.str(p.get("director")), "time_theme_name",
						Data.termNames(s, p.get("time_theme")), "project_type_name", Data.termNames(s, p.get("project_type")),
						"category_name", Data.termNames(s, p.get("category")), "hits", Data.str(p.get("hits")), "resumes",
						String.valueOf(resumes), "role_num", String.valueOf(s.table("role").where("project_id", p.get("id")).size()),
						"pic_id", cover(r, s, p)));
			}
		}
		return reply("data", Data.page(list, r.page(), 10));
	}

	/** A producer's summary: projects, resumes received, member info. */
	private static Map<String, Object> baseInfo(Store s, Req r) {
		Map<String, Object> u = user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		int projects = 0;
		for (Map<String, Object> p : s.table("project").where("uid", u.get("id"))) {
			projects += "1".equals(p.get("is_delete")) ? 0 : 1;
		}
		String resumes = String.valueOf(auditionCount(s, "publisher_uid", u.get("id")));
		String avatar = Data.avatar(r, s, u);
		Map<String, Object> m = Backend.ok();
		m.put("projectNum", String.valueOf(projects));
		m.put("resumesNum", resumes);
		m.put("memberInfo", Data.row("uid", u.get("id"), "nickname", Data.str(u.get("nickname")), "sex",
				Data.num(u.get("sex")) + "", "ta_flag", Data.num(u.get("ta_flag")) + "", "hits", Data.num(u.get("hits")) + "",
				"resumes", resumes, "company", Data.str(u.get("company")), "signature", Data.str(u.get("signature")),
				"thumb_img", avatar, "origin_img", avatar));
		return m;
	}

	/** The public page of a project (counts a view). */
	private static Map<String, Object> index(Store s, Req r) {
		Map<String, Object> p = project(s, r.p("id"));
		if (p == null) {
			return Backend.badParam();
		}
		p.put("hits", String.valueOf(Data.num(p.get("hits")) + 1));
		Map<String, Object> m = Backend.ok();
		m.putAll(projectRow(r, s, p));
		m.put("publisher_name", nickname(s, p.get("uid")));
		m.put("project_type_name", Data.termNames(s, p.get("project_type")));
		m.put("category_name", Data.termNames(s, p.get("category")));
		m.put("time_theme_name", Data.termNames(s, p.get("time_theme")));
		return m;
	}

	/** A project's roles, in the order they were added. */
	private static Map<String, Object> roles(Store s, Req r) {
		if (project(s, r.p("project_id")) == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> role : s.table("role").where("project_id", r.p("project_id"))) {
			String type = Data.termNames(s, role.get("role_type"));
			data.add(Data.row("id", role.get("id"), "project_id", role.get("project_id"), "role_name",
					role.get("role_name"), "role_type", type, "role_type_name", type, "sex", role.get("sex"), "work_days",
					role.get("work_days"), "remuneration", role.get("remuneration"), "role_story", role.get("role_story"),
					"remark", role.get("remark"), "create_time", role.get("create_time"), "update_time",
					role.get("update_time")));
		}
		return reply("data", data);
	}

	/** One role with the names of its tids. */
	private static Map<String, Object> role(Store s, Req r) {
		Map<String, Object> role = s.table("role").get(r.p("role_id"));
		if (role == null) {
			return Backend.badParam();
		}
		Map<String, Object> m = Backend.ok();
		m.put("id", role.get("id"));
		m.put("project_id", role.get("project_id"));
		for (int i = 0; i < ROLE.length; i++) {
			if (i >= 2 && i <= 8) {
				m.put(ROLE[i], role.get(ROLE[i]));
				m.put(ROLE[i] + "_name", Data.termNames(s, role.get(ROLE[i])));
			} else if (i > 8 && i <= 12) {
				tidList(s, m, ROLE[i], role.get(ROLE[i]));
			} else {
				m.put(ROLE[i], role.get(ROLE[i]));
			}
		}
		m.put("create_time", role.get("create_time"));
		m.put("update_time", role.get("update_time"));
		return m;
	}

	/** Adds (role null) or edits a role of the publisher's (uid) project; the project goes back under review. */
	private static Map<String, Object> saveRole(Store s, Req r, Map<String, Object> role) {
		Map<String, Object> p = project(s, role == null ? r.p("project_id") : role.get("project_id"));
		if (p == null || (role == null && r.method.equals("PUT")) || !r.p("uid").equals(p.get("uid"))) {
			return Backend.badParam();
		}
		if (r.p("role_name").isEmpty()) {
			return Backend.err(8801, "角色名不能为空！");
		}
		if (r.p("sex").isEmpty()) {
			return Backend.err(8802, "性别不能为空！");
		}
		if (r.p("ages").isEmpty()) {
			return Backend.err(8803, "年龄不能为空！");
		}
		if (role == null) {
			role = s.table("role").insert(Data.row("project_id", p.get("id")));
		}
		for (String k : ROLE) {
			role.put(k, r.p(k));
		}
		role.put("update_time", Data.now());
		toReview(p);
		return r.method.equals("PUT") ? Backend.ok("保存成功，项目正在审核，请等待审核结果！")
				: withMessage(reply("data", role.get("id")), "保存成功，项目正在审核，请等待审核结果！");
	}

	private static Map<String, Object> deleteRole(Store s, Req r) {
		Map<String, Object> role = s.table("role").get(r.p("role_id"));
		if (role == null) {
			return Backend.badParam();
		}
		s.table("role").remove(role);
		return Backend.ok("删除成功!");
	}

	/** 催审: the project is approved at once (there is no review desk). */
	private static Map<String, Object> fast(Store s, Req r) {
		Map<String, Object> p = project(s, r.p("project_id"));
		if (p == null) {
			return Backend.badParam();
		}
		p.put("is_fast", "1");
		if ("0".equals(p.get("status"))) {
			p.put("status", "1");
			p.put("update_time", Data.now());
		}
		return Backend.ok("催审成功");
	}

	private static Map<String, Object> deleteProject(Store s, Req r) {
		Map<String, Object> p = project(s, r.p("project_id"));
		if (p == null) {
			return Backend.badParam();
		}
		p.put("is_delete", "1");
		p.put("update_time", Data.now());
		return Backend.ok("删除成功");
	}

	/** The project filter groups, each {name, data:[{tid,name}]}, at the top level. */
	private static Map<String, Object> condition(Store s) {
		Map<String, Object> m = Backend.ok();
		String[][] groups = { { "project_category", "项目分类" }, { "project_type", "项目类型" }, { "time_theme_type", "时间题材" } };
		for (String[] g : groups) {
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : s.terms.getOrDefault(g[0], new ArrayList<Map<String, Object>>())) {
				data.add(Data.row("tid", t.get("tid"), "name", t.get("name")));
			}
			m.put(g[0], Data.row("name", g[1], "data", data));
		}
		return m;
	}

	// ---- Audition ----

	/** The role of a new audition, or an error reply (has error_code): role known, an actor, none yet for the pair. */
	private static Map<String, Object> newAudition(Store s, String roleId, String uid) {
		Map<String, Object> role = s.table("role").get(roleId);
		Map<String, Object> u = user(s, uid);
		if (role == null || u == null || project(s, role.get("project_id")) == null) {
			return Backend.badParam();
		}
		if (!"1".equals(u.get("type"))) {
			return Backend.err(9302, "只有艺人才能参加试镜");
		}
		for (Map<String, Object> a : s.table("audition").where("role_id", roleId)) {
			if (uid.equals(a.get("uid"))) {
				return Backend.err(9301, "invite".equals(a.get("source")) ? "该艺人已收到此角色的试镜邀请" : "您已投递过该角色");
			}
		}
		return role;
	}

	private static Map<String, Object> addAudition(Store s, Map<String, Object> role, String uid, String source,
			String status) {
		Map<String, Object> p = project(s, role.get("project_id"));
		Map<String, Object> u = user(s, uid);
		// a broker-made actor has no mobile and can't sign in: its broker sent it
		String by = Data.str(u.get("mobile")).isEmpty() && "apply".equals(source) ? Data.str(u.get("broker_uid")) : uid;
		return s.table("audition").insert(Data.row("uid", uid, "role_id", role.get("id"), "project_id", p.get("id"),
				"publisher_uid", p.get("uid"), "source", source, "submitted_by", "invite".equals(source) ? p.get("uid") : by,
				"status", status, "audition_time", "", "contacts", "", "phone", "", "address", "", "update_time",
				Data.now()));
	}

	/** An actor (or its broker for it) sends a resume for a role. */
	private static Map<String, Object> sendResume(Store s, Req r) {
		Map<String, Object> role = newAudition(s, r.p("roleid"), r.p("uid"));
		if (role.containsKey("error_code")) {
			return role;
		}
		Map<String, Object> a = addAudition(s, role, r.p("uid"), "apply", "1");
		step(s, a, "1", "12", a.get("submitted_by"), "投递成功", null);
		notify(s, a.get("publisher_uid"), "收到新的简历", nickname(s, a.get("uid")) + "投递了" + what(s, a));
		return Backend.ok("投递成功");
	}

	/** A producer invites an actor to audition for a role. */
	private static Map<String, Object> invite(Store s, Req r) {
		Map<String, Object> role = newAudition(s, r.p("role_id"), r.p("uid"));
		if (role.containsKey("error_code")) {
			return role;
		}
		Map<String, Object> a = addAudition(s, role, r.p("uid"), "invite", "8");
		step(s, a, "8", "15", a.get("publisher_uid"), "邀请您参加试镜", info(r, a));
		notifyActor(s, a.get("uid"), "试镜邀请", what(s, a) + "邀请您参加试镜");
		return Backend.ok("通知发送成功");
	}

	/** The auditions of a csv of ids, or null when one is unknown. */
	private static List<Map<String, Object>> auditions(Store s, String csv) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String id : csv.split(",")) {
			Map<String, Object> a = s.table("audition").get(id.trim());
			if (a == null) {
				return null;
			}
			list.add(a);
		}
		return list;
	}

	/** The producer sends an audition notice to applicants (audition_id csv). */
	private static Map<String, Object> inform(Store s, Req r) {
		List<Map<String, Object>> list = auditions(s, r.p("audition_id"));
		if (list == null) {
			return Backend.badParam();
		}
		for (Map<String, Object> a : list) {
			step(s, a, "3", "14", a.get("publisher_uid"), "通知您参加试镜", info(r, a));
			notifyActor(s, a.get("uid"), "试镜通知", what(s, a) + "通知您参加试镜");
		}
		return Backend.ok("通知发送成功");
	}

	/** 0 when the actor has no audition for the role yet. */
	private static Map<String, Object> hasAudition(Store s, Req r) {
		for (Map<String, Object> a : s.table("audition").where("role_id", r.p("role_id"))) {
			if (r.p("uid").equals(a.get("uid"))) {
				return Backend.err(9301, "该用户已有试镜信息");
			}
		}
		return Backend.ok();
	}

	/** The producer opened a resume: a delivered one becomes viewed. */
	private static Map<String, Object> viewed(Store s, Req r) {
		Map<String, Object> a = s.table("audition").get(r.p("id"));
		if (a == null) {
			return Backend.badParam();
		}
		if ("1".equals(a.get("status")) && "2".equals(r.p("status"))) {
			step(s, a, "2", "13", a.get("publisher_uid"), "简历已被查看", null);
			notifyActor(s, a.get("uid"), "简历被查看", "您投递" + what(s, a) + "的简历已被查看");
		}
		return Backend.ok();
	}

	/** An actor's auditions of one status, newest first. */
	private static Map<String, Object> auditions(Store s, Req r) {
		if (user(s, r.p("uid")) == null || r.p("s").isEmpty()) {
			return Backend.badParam();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Data.newestFirst(s.table("audition").where("uid", r.p("uid")))) {
			if (r.p("s").equals(a.get("status"))) {
				data.add(auditionInfo(r, s, a));
			}
		}
		return reply("data", maybePage(r, data));
	}

	/** One audition's steps (newest first) and its project. */
	private static Map<String, Object> auditionLog(Store s, Req r) {
		Map<String, Object> a = s.table("audition").get(r.p("id"));
		if (a == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> log = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : Data.newestFirst(s.table("auditionlog").where("record_id", a.get("id")))) {
			log.add(Data.row("id", l.get("id"), "action_id", l.get("action_id"), "user_id", l.get("user_id"), "action_ip",
					"", "model", "audition", "record_id", l.get("record_id"), "remark", l.get("remark"), "status",
					l.get("status"), "create_time", l.get("create_time"), "info", l.get("info")));
		}
		return reply("data", Data.row("log", log, "projectInfo", auditionInfo(r, s, a)));
	}

	/** The actor answers an invitation or notice (status 3 or 8). */
	private static Map<String, Object> answer(Store s, Req r, String status, String action, String remark, String verb) {
		Map<String, Object> a = s.table("audition").get(r.p("id"));
		if (a == null || !Arrays.asList("3", "8").contains(a.get("status"))) {
			return Backend.err(10010, "操作错误,请重试!");
		}
		step(s, a, status, action, a.get("uid"), remark, null);
		notify(s, a.get("publisher_uid"), "试镜回复", nickname(s, a.get("uid")) + verb + what(s, a) + "的试镜");
		return Backend.ok();
	}

	/** A project's (or role's) auditions of a status (3 takes in invitations, 8); "null" ids are ignored. */
	private static Map<String, Object> applicants(Store s, Req r) {
		String project = r.p("project_id");
		String roleId = r.p("role_id");
		if (project.isEmpty() && roleId.isEmpty()) {
			return Backend.badParam();
		}
		String status = r.p("status");
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Data.newestFirst(s.table("audition").all())) {
			Map<String, Object> u = user(s, a.get("uid"));
			if (u != null && (project.isEmpty() || project.equals(a.get("project_id")))
					&& (roleId.isEmpty() || roleId.equals(a.get("role_id")))
					&& (status.isEmpty() || status.equals("0") || status.equals(a.get("status"))
							|| (status.equals("3") && "8".equals(a.get("status"))))) {
				Map<String, Object> row = Data.row("audition_id", a.get("id"), "role_id", a.get("role_id"));
				row.putAll(actorRow(r, s, u, false));
				data.add(row);
			}
		}
		return reply("data", Data.page(data, r.page(), r.pageSize()));
	}

	/** The producer turns an applicant down (下次合作). */
	private static Map<String, Object> reject(Store s, Req r) {
		Map<String, Object> a = s.table("audition").get(r.p("id"));
		if (a == null) {
			return Backend.badParam();
		}
		step(s, a, "5", "22", a.get("publisher_uid"), "下次合作", null);
		notifyActor(s, a.get("uid"), "下次合作", what(s, a) + "的试镜：期待下次合作");
		return Backend.ok("已拒绝");
	}

	// ---- Comments ----

	private static Map<String, Object> addComment(Store s, Req r, String type, Map<String, Object> a, Object target,
			Object author) {
		int star = Math.max(0, Math.min(5, r.i("star")));
		return s.table("comment").insert(Data.row("type", type, "audition_id", a.get("id"), "project_id",
				a.get("project_id"), "role_id", a.get("role_id"), "target_uid", Data.str(target), "publisher_uid",
				Data.str(author), "content", r.p("content"), "star", String.valueOf(star), "sign_status",
				r.p("sign_status").equals("1") ? "1" : "0", "is_anonymous", r.p("is_anonymous").equals("1") ? "1" : "0",
				"reply", null, "reply_time", null));
	}

	/** An actor (or broker) rates the audition experience of a project (type 1; the project owner may reply). */
	private static Map<String, Object> commentProject(Store s, Req r) {
		Map<String, Object> a = s.table("audition").get(r.p("audition_id"));
		if (a == null || user(s, r.p("publisher_uid")) == null) {
			return Backend.badParam();
		}
		addComment(s, r, "1", a, a.get("publisher_uid"), r.p("publisher_uid"));
		notify(s, a.get("publisher_uid"), "新的项目评价", nickname(s, r.p("publisher_uid")) + "评价了" + what(s, a));
		return Backend.ok("保存评论成功!");
	}

	/** The producer rates the actors of auditions (audition_id csv; type 2). */
	private static Map<String, Object> commentActors(Store s, Req r) {
		List<Map<String, Object>> list = auditions(s, r.p("audition_id"));
		if (list == null) {
			return Backend.badParam();
		}
		for (Map<String, Object> a : list) {
			addComment(s, r, "2", a, a.get("uid"), a.get("publisher_uid"));
			notifyActor(s, a.get("uid"), "新的评价", what(s, a) + "的项目方评价了您");
		}
		return Backend.ok("评价成功");
	}

	/** A comment as the lists show it; anonymous ones carry no author name or avatar. */
	private static Map<String, Object> commentRow(Req r, Store s, Map<String, Object> c) {
		Map<String, Object> author = "1".equals(c.get("is_anonymous")) ? null : user(s, c.get("publisher_uid"));
		Map<String, Object> role = s.table("role").get(Data.str(c.get("role_id")));
		return Data.row("id", c.get("id"), "content", c.get("content"), "star", c.get("star"), "is_anonymous",
				c.get("is_anonymous"), "sign_status", c.get("sign_status"), "nick_name",
				author == null ? "匿名" : nickname(s, author.get("id")), "head_img", Data.avatar(r, s, author), "role_name",
				role == null ? "" : Data.str(role.get("role_name")), "create_time", c.get("create_time"));
	}

	/** The comments producers gave an actor, newest first (reply null until answered). */
	private static Map<String, Object> actorComments(Store s, Req r) {
		if (user(s, r.p("uid")) == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : Data.newestFirst(s.table("comment").where("target_uid", r.p("uid")))) {
			if ("2".equals(c.get("type"))) {
				Map<String, Object> row = commentRow(r, s, c);
				row.put("reply", c.get("reply"));
				row.put("reply_time", c.get("reply_time"));
				data.add(row);
			}
		}
		return reply("data", Data.page(data, r.page(), r.pageSize()));
	}

	/** A project's comments: all of them, and those answered (reply_cont {reply, reply_time} or null). */
	private static Map<String, Object> projectComments(Store s, Req r) {
		if (s.table("project").get(r.p("project_id")) == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> answered = new ArrayList<Map<String, Object>>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		for (Map<String, Object> c : Data.newestFirst(s.table("comment").where("project_id", r.p("project_id")))) {
			if ("1".equals(c.get("type"))) {
				Map<String, Object> row = commentRow(r, s, c);
				row.put("reply_cont", c.get("reply") == null ? null : Data.row("reply", c.get("reply"), "reply_time",
						f.format(new Date(Data.num(c.get("reply_time")) * 1000L))));
				all.add(row);
				if (c.get("reply") != null) {
					answered.add(row);
				}
			}
		}
		return reply("data", Data.row("projectReplyComment", Data.page(all, r.page(), r.pageSize()), "newReply",
				Data.page(answered, r.page(), r.pageSize())));
	}

	/** The one a comment is about (actor, or project owner) answers it once. */
	private static Map<String, Object> answerComment(Store s, Req r) {
		Map<String, Object> c = s.table("comment").get(r.p("cid"));
		if (c == null || !r.p("uid").equals(c.get("target_uid"))) {
			return Backend.badParam();
		}
		if (r.p("reply").isEmpty()) {
			return Backend.err(9401, "回复内容不能为空");
		}
		if (c.get("reply") != null) {
			return Backend.err(9402, "已回复过该评价");
		}
		c.put("reply", r.p("reply"));
		c.put("reply_time", Data.now());
		notify(s, c.get("publisher_uid"), "评价有了回复", nickname(s, r.p("uid")) + "回复了您的评价：" + r.p("reply"));
		return Backend.ok("回复成功");
	}

	// ---- Match ----

	/** Public projects with roles that fit the actor, best fit first; the rate is the best role's. */
	private static Map<String, Object> matchProjects(Store s, Req r) {
		Map<String, Object> u = user(s, r.p("actor_id"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : u == null || !"1".equals(u.get("type")) ? new ArrayList<Map<String, Object>>()
				: Data.newestFirst(s.table("project").all())) {
			if (!"1".equals(p.get("status")) || "1".equals(p.get("is_delete"))) {
				continue;
			}
			double best = -1;
			int roles = 0;
			for (Map<String, Object> role : s.table("role").where("project_id", p.get("id"))) {
				double fit = fit(s, role, u);
				roles += fit < 0 ? 0 : 1;
				best = Math.max(best, fit);
			}
			if (roles > 0) {
				Map<String, Object> row = projectRow(r, s, p);
				list.add(Data.row("id", p.get("id"), "project_name", p.get("project_name"), "start_date",
						Data.str(p.get("start_date")).isEmpty() ? null : p.get("start_date"), "director", p.get("director"),
						"time_theme", Data.termNames(s, p.get("time_theme")), "project_type",
						Data.termNames(s, p.get("project_type")), "category", Data.termNames(s, p.get("category")), "hits",
						p.get("hits"), "match_roles_num", String.valueOf(roles), "resumes", row.get("resumes"), "thumb_img",
						row.get("thumb_img"), "project_match_rate", rate(best)));
			}
		}
		sort(list, r.p("order"), "project_match_rate");
		return reply("list_data", Data.page(list, r.page(), r.pageSize()));
	}

	/** Actors that fit a role (same sex), in the order asked (match_rate or invite_num). */
	private static Map<String, Object> matchActors(Store s, Req r) {
		Map<String, Object> role = s.table("role").get(r.p("role_id"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : role == null ? new ArrayList<Map<String, Object>>()
				: Data.newestFirst(s.table("user").where("type", "1"))) {
			double fit = fit(s, role, u);
			if (fit >= 0) {
				Map<String, Object> row = actorRow(r, s, u, true);
				row.put("match_rate", rate(fit));
				list.add(row);
			}
		}
		sort(list, r.p("order"), "match_rate");
		return reply("list_data", Data.page(list, r.page(), r.pageSize()));
	}
}
