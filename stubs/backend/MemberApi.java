/*
 * Part of the backend stand-in (see Backend.java): a member's own data (Member/*: profile, album, videos,
 * works, honours, resume, free days), brokers and their actors (Broker/*), and the public lists of brokers
 * (Agent/list) and actors (Artist/list, Artist/filterAttr).
 */
package backend;

import java.nio.file.Files;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberApi {
	private MemberApi() {
	}

	/** Cover of a video uploaded without a thumbnail (served as the placeholder image). */
	private static final String NO_COVER = "/Uploads/Picture/default_cover.png";

	static void register(Backend b) {
		Store s = b.store;
		b.on("GET", "Member/base_info", r -> baseInfo(s, r));
		b.on("GET", "Member/profile", r -> profile(s, r));
		b.on("PUT", "Member/profile", r -> saveProfile(s, r, "保存成功"));
		b.on("POST", "Member/uplode_photo", r -> uploadPhoto(s, r));
		b.on("GET", "Member/photoes", r -> photos(s, r));
		b.on("POST", "Member/photo", r -> addPhoto(s, r));
		b.on("PUT", "Member/photo", r -> updatePhoto(s, r));
		b.on("DELETE", "Member/photo", r -> deletePhoto(s, r));
		b.on("GET", "Member/photo", r -> photo(s, r));
		b.on("GET", "Member/videoes", r -> videos(s, r));
		b.on("POST", "Member/video", r -> addVideo(s, r));
		b.on("PUT", "Member/video", r -> updateVideo(s, r));
		b.on("GET", "Member/video", r -> video(s, r));
		b.on("DELETE", "Member/video", r -> deleteVideo(s, r));
		b.on("GET", "Member/works", r -> works(s, r));
		b.on("GET", "Member/work", r -> work(s, r));
		b.on("POST", "Member/work", r -> saveWork(s, r, false));
		b.on("PUT", "Member/work", r -> saveWork(s, r, true));
		b.on("GET", "Member/honourAll", r -> honours(s, r));
		b.on("GET", "Member/honourOne", r -> honour(s, r));
		b.on("POST", "Member/honour", r -> saveHonour(s, r, false));
		b.on("PUT", "Member/honour", r -> saveHonour(s, r, true));
		b.on("GET", "Member/resume", r -> resume(s, r));
		b.on("POST", "Member/resume", r -> saveResume(s, r, false));
		b.on("PUT", "Member/resume", r -> saveResume(s, r, true));
		b.on("GET", "Member/free", r -> free(s, r));
		b.on("POST", "Member/free", r -> saveFree(s, r));
		b.on("GET", "Broker/profile", r -> brokerProfile(s, r));
		b.on("PUT", "Broker/profile", r -> saveProfile(s, r, "更新成功"));
		b.on("GET", "Broker/base_info", r -> brokerInfo(s, r));
		b.on("GET", "Broker/actors", r -> brokerActors(s, r));
		b.on("POST", "Broker/actor", r -> addActor(s, r));
		b.on("DELETE", "Broker/actor", r -> removeActor(s, r));
		b.on("GET", "Broker/actorWork", r -> brokerWorks(s, r));
		b.on("GET", "Broker/actorHonour", r -> brokerHonours(s, r));
		b.on("GET", "Agent/list", r -> agents(s, r));
		b.on("GET", "Artist/list", r -> artists(s, r));
		b.on("GET", "Artist/filterAttr", r -> filterAttr(s));
	}

	// ---- Member: summary and profile ----

	/** 个人主页概要; each call counts as one view (hits, and a "hit" row for the day/N rankings). */
	static Map<String, Object> baseInfo(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		String uid = Data.str(u.get("id"));
		hit(s, u);
		Map<String, Object> m = Backend.ok();
		String img = Data.avatar(r, s, u);
		m.putAll(Data.row("uid", uid, "nickname", Data.str(u.get("nickname")), "sex", n(u.get("sex")),
				"ta_flag", n(u.get("ta_flag")), "hits", n(u.get("hits")), "audition_num", n(auditions(s, uid, "num")),
				"workcount", n(s.table("work").where("uid", uid).size()),
				"honourcount", n(s.table("honour").where("uid", uid).size()),
				"commentscount", n(comments(s, uid)), "sendcount", n(auditions(s, uid, "apply")),
				"invitecount", n(auditions(s, uid, "invite")), "photocount", n(s.table("photo").where("uid", uid).size()),
				"videocount", n(s.table("video").where("uid", uid).size()), "newsCount", n(unread(s, uid)),
				"thumb_img", img, "origin_img", img, "signature", Data.str(u.get("signature")),
				"user_type", Data.terms(s, u.get("user_type")), "tags", Data.terms(s, resumeOf(s, uid).get("tags")),
				"cities", Data.terms(s, u.get("cities"))));
		return m;
	}

	/** 编辑资料: the stored profile; head_img is the picture id. */
	static Map<String, Object> profile(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		Object tags = resumeOf(s, Data.str(u.get("id"))).get("tags");
		Map<String, Object> m = Backend.ok();
		m.putAll(Data.row("head_img", Data.str(u.get("head_img")), "thumb_img", Data.avatar(r, s, u),
				"nickname", Data.str(u.get("nickname")), "enname", Data.str(u.get("enname")), "sex", n(u.get("sex")),
				"birthday", Data.str(u.get("birthday")), "email", Data.str(u.get("email")),
				"signature", Data.str(u.get("signature")), "user_type", Data.terms(s, u.get("user_type")),
				"cities", Data.terms(s, u.get("cities")), "tags", Data.terms(s, tags),
				"user_type_id", Data.str(u.get("user_type")), "cities_id", Data.str(u.get("cities")),
				"tags_id", Data.str(tags)));
		return m;
	}

	/** Saves a member's or broker's own profile; the screens differ only in the message. */
	static Map<String, Object> saveProfile(Store s, Req r, String done) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		Map<String, Object> bad = checkPerson(r);
		if (bad != null) {
			return bad;
		}
		setPerson(s, r, u);
		return Backend.ok(done);
	}

	// ---- Member: pictures, album and videos ----

	/** Stores an uploaded picture (part "Picture") as a picture row. */
	static Map<String, Object> uploadPhoto(Store s, Req r) {
		String path = r.files.get("Picture");
		if (path == null) {
			return Backend.badParam();
		}
		Map<String, Object> pic = s.table("picture").insert(Data.row("uid", r.p("uid"), "path", path));
		Map<String, Object> m = Backend.ok();
		m.putAll(Data.row("id", pic.get("id"), "thumb", r.url(path), "path", path));
		return m;
	}

	static Map<String, Object> photos(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : s.table("photo").where("uid", u.get("id"))) {
			out.add(photoItem(s, r, p));
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", out);
		return m;
	}

	/** Adds an uploaded picture to a member's album. */
	static Map<String, Object> addPhoto(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		Map<String, Object> pic = s.table("picture").get(r.p("pic_id"));
		if (u == null || pic == null) {
			return Backend.badParam();
		}
		pic.put("uid", u.get("id"));
		if (s.table("photo").first("pic_id", pic.get("id")) == null) {
			s.table("photo").insert(Data.row("uid", u.get("id"), "pic_id", pic.get("id"), "description",
					r.p("description")));
		}
		return Backend.ok("添加图片成功");
	}

	static Map<String, Object> updatePhoto(Store s, Req r) {
		Map<String, Object> p = s.table("photo").first("pic_id", r.p("pic_id"));
		if (p == null) {
			return Backend.badParam();
		}
		p.put("description", r.p("description"));
		return Backend.ok("更新成功");
	}

	/** DELETE Member/photo/id/{pic_id}: takes the picture out of the album. */
	static Map<String, Object> deletePhoto(Store s, Req r) {
		Map<String, Object> p = s.table("photo").first("pic_id", r.p("id"));
		if (p == null) {
			return Backend.badParam();
		}
		s.table("photo").remove(p);
		return Backend.ok("删除成功");
	}

	/** GET Member/photo/id/{pic_id}. */
	static Map<String, Object> photo(Store s, Req r) {
		Map<String, Object> p = s.table("photo").first("pic_id", r.p("id"));
		if (p == null) {
			return Backend.badParam();
		}
		Map<String, Object> m = Backend.ok();
		m.putAll(photoItem(s, r, p));
		return m;
	}

	static Map<String, Object> photoItem(Store s, Req r, Map<String, Object> p) {
		String url = Data.picUrl(r, s, p.get("pic_id"));
		return Data.row("pic_id", p.get("pic_id"), "uid", p.get("uid"), "description", Data.str(p.get("description")),
				"thumb_img", url, "origin_img", url);
	}

	static Map<String, Object> videos(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : Data.newestFirst(s.table("video").where("uid", u.get("id")))) {
			out.add(videoItem(s, r, v));
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", out);
		return m;
	}

	/** Uploads a video (part "video") with its cover (part "Picture", may be empty) and description "desc". */
	static Map<String, Object> addVideo(Store s, Req r) throws Exception {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		String path = r.files.get("video");
		if (u == null || path == null) {
			return Backend.badParam();
		}
		if (!path.endsWith(".mp4")) { // stored under Picture when the local file name had no video suffix
			path = s.uploads.save(Files.readAllBytes(s.uploads.file(path).toPath()), "video.mp4");
		}
		String cover = r.files.get("Picture");
		if (cover == null || s.uploads.file(cover) == null || s.uploads.file(cover).length() == 0) {
			cover = NO_COVER;
		}
		Map<String, Object> pic = s.table("picture").insert(Data.row("uid", u.get("id"), "path", cover));
		Map<String, Object> v = s.table("video").insert(Data.row("uid", u.get("id"), "name", r.p("desc"),
				"path", path, "pic_id", pic.get("id")));
		Map<String, Object> item = videoItem(s, r, v);
		item.remove("url");
		item.remove("path");
		Map<String, Object> m = Backend.ok("上传成功");
		m.putAll(item);
		return m;
	}

	/** Renames a video (desc); the other fields the app sends back are ignored. */
	static Map<String, Object> updateVideo(Store s, Req r) {
		Map<String, Object> v = s.table("video").get(r.p("id"));
		if (v == null) {
			return Backend.badParam();
		}
		v.put("name", r.p("desc"));
		return Backend.ok("更新成功");
	}

	static Map<String, Object> video(Store s, Req r) {
		Map<String, Object> v = s.table("video").get(r.p("id"));
		if (v == null) {
			return Backend.badParam();
		}
		Map<String, Object> m = Backend.ok();
		m.putAll(videoItem(s, r, v));
		return m;
	}

	static Map<String, Object> deleteVideo(Store s, Req r) {
		Map<String, Object> v = s.table("video").get(r.p("id"));
		if (v == null) {
			return Backend.badParam();
		}
		s.table("video").remove(v);
		return Backend.ok("删除成功");
	}

	static Map<String, Object> videoItem(Store s, Req r, Map<String, Object> v) {
		String cover = Data.picUrl(r, s, v.get("pic_id"));
		Map<String, Object> pic = s.table("picture").get(Data.str(v.get("pic_id")));
		return Data.row("id", v.get("id"), "uid", v.get("uid"), "name", Data.str(v.get("name")),
				"url", r.url(Data.str(v.get("path"))), "thumb_img", cover, "origin_img", cover, "pic_id", v.get("pic_id"),
				"video_id", v.get("id"), "path", pic == null ? "" : Data.str(pic.get("path")));
	}

	// ---- Member: works, honours ----

	static Map<String, Object> works(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		return workList(s, s.table("work").where("uid", u.get("id")));
	}

	/** One work; in the form's add mode the app asks with no id and gets an empty record. */
	static Map<String, Object> work(Store s, Req r) {
		Map<String, Object> m = Backend.ok();
		if (r.p("id").isEmpty()) {
			m.put("id", null);
			return m;
		}
		Map<String, Object> w = s.table("work").get(r.p("id"));
		if (w == null) {
			return Backend.badParam();
		}
		m.putAll(workItem(s, w));
		m.remove("actor_name");
		return m;
	}

	static Map<String, Object> saveWork(Store s, Req r, boolean update) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		Map<String, Object> w = update ? s.table("work").get(r.p("id")) : Data.row();
		if (u == null || w == null) {
			return Backend.badParam();
		}
		if (r.p("project_name").isEmpty()) {
			return Backend.err(8502, "项目名不能为空");
		} else if (r.p("role_name").isEmpty()) {
			return Backend.err(8503, "角色名称不能为空");
		} else if (r.p("director").isEmpty()) {
			return Backend.err(8504, "导演不能为空");
		} else if (r.p("join_time").isEmpty()) {
			return Backend.err(8204, "参演时间不能为空");
		} else if (date(r.p("join_time")) == null) {
			return Backend.err(8505, "参演时间格式错误");
		} else if (s.term(r.p("project_type")) == null) {
			return Backend.err(8506, "项目类型不能为空");
		} else if (s.term(r.p("project_category")) == null) {
			return Backend.err(8507, "项目分类不能为空");
		} else if (s.term(r.p("time_theme_type")) == null) {
			return Backend.err(8508, "时间题材不能为空");
		} else if (s.term(r.p("role_type")) == null) {
			return Backend.err(8509, "戏份不能为空");
		}
		for (String k : new String[] { "project_name", "role_name", "director", "project_type", "project_category",
				"time_theme_type", "role_type" }) {
			w.put(k, r.p(k));
		}
		w.put("uid", u.get("id"));
		w.put("join_time", date(r.p("join_time")));
		if (!update) {
			s.table("work").insert(w);
		}
		return Backend.ok(update ? "更新成功" : "添加成功");
	}

	/** Works, newest join_time first, each with its term names and the actor's name. */
	static Map<String, Object> workList(Store s, List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : Data.newestFirst(rows)) {
			out.add(workItem(s, w));
		}
		out.sort(Comparator.comparing((Map<String, Object> w) -> Data.str(w.get("join_time"))).reversed());
		Map<String, Object> m = Backend.ok();
		m.put("data", out);
		return m;
	}

	static Map<String, Object> workItem(Store s, Map<String, Object> w) {
		Map<String, Object> m = Data.row("id", w.get("id"), "uid", w.get("uid"), "project_name", w.get("project_name"),
				"role_name", w.get("role_name"), "director", w.get("director"), "join_time", w.get("join_time"));
		for (String k : new String[] { "project_type", "project_category", "time_theme_type", "role_type" }) {
			m.put(k, n(w.get(k)));
			m.put(k + "_name", Data.termNames(s, w.get(k)));
		}
		m.put("actor_name", name(s, w.get("uid")));
		return m;
	}

	static Map<String, Object> honours(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		return honourList(s, s.table("honour").where("uid", u.get("id")));
	}

	static Map<String, Object> honour(Store s, Req r) {
		Map<String, Object> h = s.table("honour").get(r.p("id"));
		if (h == null) {
			return Backend.badParam();
		}
		Map<String, Object> m = Backend.ok();
		m.putAll(Data.row("id", h.get("id"), "uid", h.get("uid"), "year", h.get("year"), "content", h.get("content")));
		return m;
	}

	/** 获奖情况; year is a year or a whole date (the app's picker gives yyyy-MM-dd). */
	static Map<String, Object> saveHonour(Store s, Req r, boolean update) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		Map<String, Object> h = update ? s.table("honour").get(r.p("id")) : Data.row();
		String year = r.p("year").matches("\\d{4}") ? r.p("year") : date(r.p("year"));
		if (u == null || h == null) {
			return Backend.badParam();
		} else if (r.p("year").isEmpty()) {
			return Backend.err(8203, "请输入获奖年份");
		} else if (year == null) {
			return Backend.err(8202, "获奖年份格式不正确");
		} else if (r.p("content").isEmpty()) {
			return Backend.badParam();
		}
		h.putAll(Data.row("uid", u.get("id"), "year", year, "content", r.p("content")));
		if (!update) {
			s.table("honour").insert(h);
		}
		return Backend.ok(update ? "更新成功" : "添加成功");
	}

	/** Honours, latest year first, each with the actor's name. */
	static Map<String, Object> honourList(Store s, List<Map<String, Object>> rows) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : Data.newestFirst(rows)) {
			out.add(Data.row("id", h.get("id"), "uid", h.get("uid"), "year", h.get("year"), "content", h.get("content"),
					"actor_name", name(s, h.get("uid"))));
		}
		out.sort(Comparator.comparing((Map<String, Object> h) -> Data.str(h.get("year"))).reversed());
		Map<String, Object> m = Backend.ok();
		m.put("data", out);
		return m;
	}

	// ---- Member: resume, free days ----

	static final String[] ONE_TERM = { "figure", "national_looks", "complexion", "hairstyle" };
	static final String[] TERM_LISTS = { "tags", "language", "provincialism", "speciality" };
	static final String[] SIZES = { "height", "weight", "bust", "waist", "hip" };

	/** 简历; data is null when the member has none (the app then adds one). */
	static Map<String, Object> resume(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		Map<String, Object> cv = s.table("resume").first("uid", u.get("id"));
		Map<String, Object> m = Backend.ok();
		if (cv == null) {
			m.put("data", null);
			return m;
		}
		Map<String, Object> d = Data.row("id", cv.get("id"), "uid", cv.get("uid"));
		for (String k : SIZES) {
			d.put(k, Data.str(cv.get(k)));
		}
		for (String k : ONE_TERM) {
			d.put(k, Data.str(cv.get(k)));
			d.put(k + "_name", Data.termNames(s, cv.get(k)));
		}
		for (String k : TERM_LISTS) { // csv null when empty: the app splits it and pairs each tid with a name
			List<String> names = new ArrayList<String>();
			for (Map<String, Object> t : Data.terms(s, cv.get(k))) {
				names.add(Data.str(t.get("name")));
			}
			d.put(k, names.isEmpty() ? null : Data.str(cv.get(k)));
			d.put(k + "_name", names);
		}
		m.put("data", d);
		return m;
	}

	/** POST makes or replaces the member's resume, PUT edits resume id. */
	static Map<String, Object> saveResume(Store s, Req r, boolean update) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		Map<String, Object> cv = update ? s.table("resume").get(r.p("id")) : null;
		if (u == null || update && cv == null) {
			return Backend.badParam();
		}
		String[] sizeErr = { "身高格式输入错误!", "体重输入格式错误!", "胸围输入格式错误!", "腰围输入格式错误!", "臀围输入格式错误!" };
		for (int i = 0; i < SIZES.length; i++) {
			if (!r.p(SIZES[i]).matches("\\d{1,3}(\\.\\d{1,2})?") || Double.parseDouble(r.p(SIZES[i])) <= 0) {
				return Backend.err(8601 + i, sizeErr[i]);
			}
		}
		if (s.term(r.p("figure")) == null) {
			return Backend.err(8608, "身材不能为空!");
		} else if (s.term(r.p("national_looks")) == null) {
			return Backend.err(8606, "民族外貌不能为空!");
		} else if (csv(s, r.p("tags")).isEmpty()) {
			return Backend.err(8607, "人物标签不能为空!");
		}
		if (cv == null) {
			cv = s.table("resume").first("uid", u.get("id"));
		}
		if (cv == null) {
			cv = s.table("resume").insert(Data.row("uid", u.get("id")));
		}
		for (String k : SIZES) {
			cv.put(k, r.p(k));
		}
		for (String k : ONE_TERM) {
			cv.put(k, s.term(r.p(k)) == null ? "" : r.p(k));
		}
		for (String k : TERM_LISTS) {
			cv.put(k, csv(s, r.p(k)));
		}
		return Backend.ok(update ? "简历编辑成功" : "简历添加成功");
	}

	/** 档期: the free days as zero-padded yyyy-MM-dd, ascending, comma-separated. */
	static Map<String, Object> free(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		List<String> days = new ArrayList<String>();
		for (Map<String, Object> f : s.table("free").where("uid", u.get("id"))) {
			days.add(Data.str(f.get("date")));
		}
		days.sort(null);
		Map<String, Object> m = Backend.ok();
		m.put("free_time", String.join(",", days));
		m.put("data", String.join(",", days));
		return m;
	}

	/** Replaces the free days with free_time (dates like 2016-4-2; empty clears them). */
	static Map<String, Object> saveFree(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		List<String> days = new ArrayList<String>();
		for (String t : r.p("free_time").split(",")) {
			if (t.trim().isEmpty()) {
				continue;
			}
			String day = date(t.trim());
			if (day == null) {
				return Backend.err(8301, "日期格式错误");
			}
			if (!days.contains(day)) {
				days.add(day);
			}
		}
		for (Map<String, Object> f : s.table("free").where("uid", u.get("id"))) {
			s.table("free").remove(f);
		}
		for (String day : days) {
			s.table("free").insert(Data.row("uid", u.get("id"), "date", day));
		}
		return Backend.ok("保存成功");
	}

	// ---- Broker ----

	/** 经纪人资料 (also serves producers, whose info screen is the same). */
	static Map<String, Object> brokerProfile(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		Map<String, Object> st = brokerStats(s, Data.str(u.get("id")));
		String img = Data.avatar(r, s, u);
		Map<String, Object> m = Backend.ok();
		m.put("data", Data.row("nickname", Data.str(u.get("nickname")), "birthday", Data.str(u.get("birthday")),
				"company", Data.str(u.get("company")), "email", Data.str(u.get("email")),
				"signature", Data.str(u.get("signature")), "head_img", n(u.get("head_img")), "sex", n(u.get("sex")),
				"thumb_img", img, "origin_img", img, "workNum", st.get("workNum"), "honourNum", st.get("honourNum"),
				"artists_total", st.get("artists_total"), "audition_num", st.get("audition_num"),
				"hits", n(u.get("hits")), "ta_flag", n(u.get("ta_flag")), "invite_num", st.get("inviteNum")));
		return m;
	}

	/** 经纪人主页概要; counts a view like Member/base_info. */
	static Map<String, Object> brokerInfo(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		hit(s, u);
		String img = Data.avatar(r, s, u);
		Map<String, Object> m = Backend.ok();
		m.putAll(Data.row("uid", u.get("id"), "nickname", Data.str(u.get("nickname")),
				"company", Data.str(u.get("company")), "signature", Data.str(u.get("signature")), "sex", n(u.get("sex")),
				"ta_flag", n(u.get("ta_flag")), "hits", n(u.get("hits"))));
		m.putAll(brokerStats(s, Data.str(u.get("id"))));
		m.put("thumb_img", img);
		m.put("origin_img", img);
		return m;
	}

	/** The actors a broker manages, newest first. */
	static Map<String, Object> brokerActors(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		if (u == null) {
			return Backend.badParam();
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : Data.newestFirst(actorsOf(s, u.get("id")))) {
			String uid = Data.str(a.get("id"));
			Map<String, Object> cv = resumeOf(s, uid);
			out.add(Data.row("uid", uid, "broker_uid", a.get("broker_uid"), "nickname", Data.str(a.get("nickname")),
					"sex", n(a.get("sex")), "ta_flag", n(a.get("ta_flag")), "thumb_img", Data.avatar(r, s, a),
					"height", Data.str(cv.get("height")), "figure", Data.terms(s, cv.get("figure")),
					"user_type", Data.terms(s, a.get("user_type")), "tags", Data.termNames(s, cv.get("tags")),
					"hits", n(a.get("hits")), "audition_num", n(auditions(s, uid, "num")),
					"invite_num", n(auditions(s, uid, "invite")), "send_resume", n(auditions(s, uid, "apply"))));
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", out);
		return m;
	}

	/** A broker adds an actor: a type-1 member with no mobile or password, managed by the broker. */
	static Map<String, Object> addActor(Store s, Req r) {
		Map<String, Object> broker = Data.user(s, r.p("broker_uid"));
		if (broker == null) {
			return Backend.badParam();
		}
		Map<String, Object> bad = checkPerson(r);
		if (bad != null) {
			return bad;
		}
		Map<String, Object> u = s.table("user").insert(Data.row("mobile", "", "password", "", "type", "1",
				"nickname", "", "enname", "", "sex", "0", "birthday", "", "email", "", "signature", "", "company", "",
				"head_img", "", "user_type", "", "cities", "", "ta_flag", "0", "recommend", "0", "hits", "0",
				"broker_uid", broker.get("id"), "device_id", ""));
		setPerson(s, r, u);
		Map<String, Object> m = Backend.ok("保存成功");
		m.put("uid", u.get("id"));
		return m;
	}

	/**
	 * A broker lets an actor go. An actor the broker made (no mobile, so no login) is deleted, unless auditions
	 * still name it; then, like a registered actor, it is only detached.
	 */
	static Map<String, Object> removeActor(Store s, Req r) {
		Map<String, Object> a = Data.user(s, r.p("uid"));
		if (a == null || r.p("broker_uid").isEmpty() || !r.p("broker_uid").equals(Data.str(a.get("broker_uid")))) {
			return Backend.badParam();
		}
		if (Data.str(a.get("mobile")).isEmpty() && s.table("audition").where("uid", a.get("id")).isEmpty()) {
			s.table("user").remove(a);
		} else {
			a.put("broker_uid", "");
		}
		return Backend.ok("删除成功");
	}

	/** The rows of a table that belong to the broker's actors. */
	static List<Map<String, Object>> ofActors(Store s, Map<String, Object> broker, String table) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : actorsOf(s, broker.get("id"))) {
			rows.addAll(s.table(table).where("uid", a.get("id")));
		}
		return rows;
	}

	static Map<String, Object> brokerWorks(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		return u == null ? Backend.badParam() : workList(s, ofActors(s, u, "work"));
	}

	static Map<String, Object> brokerHonours(Store s, Req r) {
		Map<String, Object> u = Data.user(s, r.p("uid"));
		return u == null ? Backend.badParam() : honourList(s, ofActors(s, u, "honour"));
	}

	// ---- public lists ----

	/** 经纪人列表: search in nickname/company, order by hits (default), artists_total or audition_num. */
	static Map<String, Object> agents(Store s, Req r) {
		String order = r.p("order").isEmpty() ? "hits" : r.p("order");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : Data.newestFirst(s.table("user").where("type", "2"))) {
			if (!r.p("search").isEmpty() && !Data.str(u.get("nickname")).contains(r.p("search"))
					&& !Data.str(u.get("company")).contains(r.p("search"))) {
				continue;
			}
			Map<String, Object> st = brokerStats(s, Data.str(u.get("id")));
			List<Map<String, Object>> artist = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : Data.page(Data.newestFirst(actorsOf(s, u.get("id"))), 1, 6)) {
				artist.add(Data.row("thumb_img", Data.avatar(r, s, a)));
			}
			rows.add(Data.row("uid", u.get("id"), "nickname", Data.str(u.get("nickname")),
					"thumb_img", Data.avatar(r, s, u), "company", Data.str(u.get("company")),
					"artists_total", st.get("artists_total"), "recommend", n(u.get("recommend")),
					"ta_flag", n(u.get("ta_flag")), "hits", n(u.get("hits")), "audition_num", st.get("audition_num"),
					"artist", artist));
		}
		if (order.equals("hits") || order.equals("artists_total") || order.equals("audition_num")) {
			rows.sort(Comparator.comparingInt((Map<String, Object> a) -> Data.num(a.get(order))).reversed());
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", Data.page(rows, r.page(), r.pageSize()));
		return m;
	}

	/**
	 * 艺人列表 (type-1 members): search in nickname/enname; /order/exponent (heat: hits plus weighted
	 * deliveries, invitations and auditions) or /order/hits; /day/N (views of the last N days);
	 * /tox/<tids,> filter (all groups must match; g/m = male/female); else newest first.
	 */
	static Map<String, Object> artists(Store s, Req r) {
		Map<String, List<String>> filter = new LinkedHashMap<String, List<String>>();
		for (String t : r.p("tox").split(",")) {
			String group = t.equals("g") || t.equals("m") ? "sex" : groupOf(s, t.trim());
			if (group != null) {
				filter.computeIfAbsent(group, k -> new ArrayList<String>()).add(t.trim());
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Map<Map<String, Object>, Integer> score = new IdentityHashMap<Map<String, Object>, Integer>();
		for (Map<String, Object> u : Data.newestFirst(s.table("user").where("type", "1"))) {
			String uid = Data.str(u.get("id"));
			String q = r.p("search");
			if (!q.isEmpty() && !Data.str(u.get("nickname")).contains(q) && !Data.str(u.get("enname")).contains(q)) {
				continue;
			}
			Map<String, Object> cv = resumeOf(s, uid);
			if (!matches(s, filter, u, cv)) {
				continue;
			}
			int hits = Data.num(u.get("hits"));
			int audition = auditions(s, uid, "num");
			int invite = auditions(s, uid, "invite");
			List<String> figure = names(s, cv.get("figure"));
			List<String> types = names(s, u.get("user_type"));
			Map<String, Object> row = Data.row("uid", uid, "nickname", Data.str(u.get("nickname")), "sex", n(u.get("sex")),
					"ta_flag", n(u.get("ta_flag")), "thumb_img", Data.avatar(r, s, u), "height", Data.str(cv.get("height")),
					"figure", figure.isEmpty() ? null : figure, "user_type", types.isEmpty() ? null : types,
					"tags", names(s, cv.get("tags")), "hits", n(hits), "audition_num", n(audition), "invite_num", n(invite));
			rows.add(row);
			if (r.i("day") > 0) {
				long since = System.currentTimeMillis() / 1000 - r.i("day") * 86400L;
				int n = 0;
				for (Map<String, Object> h : s.table("hit").where("uid", uid)) {
					n += Long.parseLong(Data.str(h.get("create_time"))) >= since ? 1 : 0;
				}
				score.put(row, n);
			} else if (r.p("order").equals("exponent")) {
				score.put(row, hits + 2 * auditions(s, uid, "apply") + 3 * invite + 5 * audition);
			} else if (r.p("order").equals("hits")) {
				score.put(row, hits);
			}
		}
		if (!score.isEmpty()) {
			rows.sort(Comparator.comparingInt((Map<String, Object> a) -> score.get(a)).reversed());
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", Data.page(rows, r.page(), r.pageSize()));
		return m;
	}

	/** The groups of the actor filter, each with its title and terms. */
	static Map<String, Object> filterAttr(Store s) {
		String[][] groups = { { "user_type", "人才类型" }, { "ages", "年龄" }, { "height", "身高" }, { "figure", "身材" },
				{ "national_looks", "民族外貌" }, { "tags", "人物标签" }, { "star_grade", "星级" } };
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String[] g : groups) {
			List<Map<String, Object>> terms = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : s.terms.getOrDefault(g[0], new ArrayList<Map<String, Object>>())) {
				terms.add(Data.row("tid", t.get("tid"), "name", t.get("name")));
			}
			data.put(g[0], Data.row("name", g[1], "data", terms));
		}
		Map<String, Object> m = Backend.ok();
		m.put("data", data);
		return m;
	}

	/** Whether an actor passes the /tox filter: per group, any of its tids. */
	static boolean matches(Store s, Map<String, List<String>> filter, Map<String, Object> u, Map<String, Object> cv) {
		for (Map.Entry<String, List<String>> f : filter.entrySet()) {
			boolean any = false;
			for (String tid : f.getValue()) {
				Map<String, Object> t = s.term(tid);
				switch (f.getKey()) {
				case "sex":
					any |= Data.str(u.get("sex")).equals(tid.equals("g") ? "0" : "1");
					break;
				case "user_type":
					any |= ("," + Data.str(u.get("user_type")) + ",").contains("," + tid + ",");
					break;
				case "tags":
					any |= ("," + Data.str(cv.get("tags")) + ",").contains("," + tid + ",");
					break;
				case "figure":
				case "national_looks":
					any |= tid.equals(Data.str(cv.get(f.getKey())));
					break;
				case "height":
					any |= Data.str(cv.get("height")).matches("\\d+(\\.\\d+)?")
							&& in(t, (int) Double.parseDouble(Data.str(cv.get("height"))));
					break;
				case "ages":
					String born = Data.str(u.get("birthday"));
					any |= date(born) != null && in(t, Period.between(LocalDate.parse(date(born)), LocalDate.now()).getYears());
					break;
				case "star_grade":
					any |= in(t, Data.num(u.get("hits")));
					break;
				default:
					any = true;
				}
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	// ---- shared helpers ----

	/** The profile checks of Member/profile, Broker/profile and Broker/actor (codes 7450-7453). */
	static Map<String, Object> checkPerson(Req r) {
		String name = r.p("nickname");
		int len = name.codePointCount(0, name.length());
		if (name.isEmpty()) {
			return Backend.err(7450, "用户名不能为空");
		} else if (len < 2 || len > 10) {
			return Backend.err(7451, "用户名字符在2到10个字符之间");
		} else if (!r.p("birthday").isEmpty() && date(r.p("birthday")) == null) {
			return Backend.err(7452, "生日格式错误");
		} else if (!r.p("email").isEmpty() && !r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return Backend.err(7453, "邮箱格式不正确");
		}
		return null;
	}

	/** Stores the profile fields a request carries; head_img only when it names an uploaded picture. */
	static void setPerson(Store s, Req r, Map<String, Object> u) {
		u.put("nickname", r.p("nickname"));
		u.put("sex", String.valueOf(r.i("sex")));
		u.put("birthday", r.p("birthday").isEmpty() ? "" : date(r.p("birthday")));
		for (String k : new String[] { "enname", "company", "email", "signature" }) {
			if (r.params.containsKey(k)) {
				u.put(k, r.p(k));
			}
		}
		for (String k : new String[] { "user_type", "cities" }) {
			if (r.params.containsKey(k)) {
				u.put(k, csv(s, r.p(k)));
			}
		}
		if (s.table("picture").get(r.p("head_img")) != null) {
			u.put("head_img", r.p("head_img"));
			s.table("picture").get(r.p("head_img")).put("uid", u.get("id"));
		}
	}

	/** Counts one view of a member. */
	static void hit(Store s, Map<String, Object> u) {
		u.put("hits", String.valueOf(Data.num(u.get("hits")) + 1));
		s.table("hit").insert(Data.row("uid", u.get("id")));
	}

	/** An actor's auditions: "num" those at the audition stage (status 3, 4, 8), else by source (apply/invite). */
	static int auditions(Store s, String uid, String kind) {
		int n = 0;
		for (Map<String, Object> a : s.table("audition").where("uid", uid)) {
			String st = Data.str(a.get("status"));
			n += kind.equals("num") ? (st.equals("3") || st.equals("4") || st.equals("8") ? 1 : 0)
					: kind.equals(Data.str(a.get("source"))) ? 1 : 0;
		}
		return n;
	}

	/** Producers' comments on an actor. */
	static int comments(Store s, String uid) {
		int n = 0;
		for (Map<String, Object> c : s.table("comment").where("target_uid", uid)) {
			n += "2".equals(c.get("type")) ? 1 : 0;
		}
		return n;
	}

	static int unread(Store s, String uid) {
		int n = 0;
		for (Map<String, Object> msg : s.table("message").where("uid", uid)) {
			n += "0".equals(msg.get("is_read")) ? 1 : 0;
		}
		return n;
	}

	/** A broker's counts, summed over the actors it manages. */
	static Map<String, Object> brokerStats(Store s, String uid) {
		int works = 0, honours = 0, invite = 0, send = 0, audition = 0;
		List<Map<String, Object>> actors = actorsOf(s, uid);
		for (Map<String, Object> a : actors) {
			String id = Data.str(a.get("id"));
			works += s.table("work").where("uid", id).size();
			honours += s.table("honour").where("uid", id).size();
			invite += auditions(s, id, "invite");
			send += auditions(s, id, "apply");
			audition += auditions(s, id, "num");
		}
		return Data.row("audition_num", n(audition), "artists_total", n(actors.size()), "workNum", n(works),
				"honourNum", n(honours), "inviteNum", n(invite), "sendNum", n(send));
	}

	static List<Map<String, Object>> actorsOf(Store s, Object brokerUid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : s.table("user").where("broker_uid", brokerUid)) {
			if ("1".equals(u.get("type"))) {
				out.add(u);
			}
		}
		return out;
	}

	/** The member's resume, or an empty row. */
	static Map<String, Object> resumeOf(Store s, String uid) {
		Map<String, Object> cv = s.table("resume").first("uid", uid);
		return cv == null ? Data.row() : cv;
	}

	static String name(Store s, Object uid) {
		Map<String, Object> u = Data.user(s, uid);
		return u == null ? "" : Data.str(u.get("nickname"));
	}

	/** The names of a tid csv, as a list. */
	static List<String> names(Store s, Object csv) {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> t : Data.terms(s, csv)) {
			out.add(Data.str(t.get("name")));
		}
		return out;
	}

	/** The known tids of a csv, joined with ",". */
	static String csv(Store s, String csv) {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> t : Data.terms(s, csv)) {
			out.add(Data.str(t.get("tid")));
		}
		return String.join(",", out);
	}

	/** The group a tid belongs to, or null. */
	static String groupOf(Store s, String tid) {
		for (Map.Entry<String, List<Map<String, Object>>> g : s.terms.entrySet()) {
			for (Map<String, Object> t : g.getValue()) {
				if (t.get("tid").equals(tid)) {
					return g.getKey();
				}
			}
		}
		return null;
	}

	/** Whether a value lies in a range term's min..max. */
	static boolean in(Map<String, Object> term, int v) {
		return term != null && term.containsKey("min") && v >= Data.num(term.get("min")) && v <= Data.num(term.get("max"));
	}

	/** A date y-M-d (with or without zero padding) as yyyy-MM-dd, or null if it is none. */
	static String date(String text) {
		if (!text.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			return null;
		}
		String[] f = text.split("-");
		try {
			return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2])).toString();
		} catch (DateTimeException e) {
			return null;
		}
	}

	/** A count or flag as int text ("0" when unset). */
	static String n(Object o) {
		return String.valueOf(Data.num(o));
	}
}
