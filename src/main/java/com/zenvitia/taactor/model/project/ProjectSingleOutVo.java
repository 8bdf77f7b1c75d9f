/*
 * Carries the full detail of one project as a Gson-bound object with no logic of its own. Every
 * field carries @Expose, which only takes effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. Each field's name is its JSON key unless a naming policy
 * is set. Every value except role_flag (an int) and extra_field (a list) is a String, including
 * counts such as hits and times such as create_time. Callers fill the object through setters or
 * deserialization and read it back through getters, with nothing validated or converted in
 * between.
 */
package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.ExtendJobVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson also binds exposed fields declared in superclasses, so whatever BaseOutVo exposes appears
 * in the same JSON object as these fields.
 */
public class ProjectSingleOutVo extends BaseOutVo {

	/**
	 * category_name, project_type_name and time_theme_name sit beside category, project_type and
	 * time_theme. The class stores each of the six separately and never derives one from another,
	 * so whoever builds the object must set every one it needs.
	 */
	@Expose
	private String category_name;
	@Expose
	private String project_type_name;
	@Expose
	private String time_theme_name;
	/**
	 * role_flag is a primitive int. If the JSON omits it or sends null, it stays 0, so callers
	 * cannot tell an absent value from a real zero.
	 */
	@Expose
	private int role_flag;

	@Expose
	private String id;
	@Expose
	private String uid;
	@Expose
	private String project_name;
	@Expose
	private String category;

	@Expose
	private String publisher_name;
	@Expose
	private String time_theme;
	@Expose
	private String project_type;
	@Expose
	private String period;
	@Expose
	private String work_place;
	@Expose
	private String producer_company;
	@Expose
	private String director;
	@Expose
	private String assistant_director;
	@Expose
	private String producer;
	@Expose
	private String scenarist;
	@Expose
	private String job_extra_field;
	@Expose
	private String project_description;
	@Expose
	private String project_remark;
	@Expose
	private String start_date;
	@Expose
	private String status;
	/**
	 * hits and resumes are counts kept as Strings. Gson reads a JSON number into a String field as
	 * its digit text, so callers must parse these before doing arithmetic.
	 */
	@Expose
	private String hits;
	@Expose
	private String resumes;
	/**
	 * update_time, create_time and start_date are raw text. Nothing here parses or checks their
	 * format, so whatever the source sends passes through unchanged.
	 */
	@Expose
	private String update_time;
	@Expose
	private String create_time;
	@Expose
	private String pic_id;

	@Expose
	private String origin_img;

	@Expose
	private String thumb_img;

	@Expose
	private String project_complete;

	/**
	 * 是否快速
	 */
	@Expose
	private String is_fast;

	@Expose
	private String is_delete;

	/**
	 * extra_field holds a typed list of ExtendJobVo, while job_extra_field holds a plain String.
	 * The two are stored independently, and nothing keeps them in step.
	 */
	@Expose
	private List<ExtendJobVo> extra_field;

	@Expose
	private String ext_return;

	public String getProject_complete() {
		return project_complete;
	}

	public void setProject_complete(String project_complete) {
		this.project_complete = project_complete;
	}

	public String getIs_fast() {
		return is_fast;
	}

	public void setIs_fast(String is_fast) {
		this.is_fast = is_fast;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
	 * this object. It is null until it is set or deserialized.
	 */
	public List<ExtendJobVo> getExtra_field() {
		return extra_field;
	}

	public void setExtra_field(List<ExtendJobVo> extra_field) {
		this.extra_field = extra_field;
	}

	public String getExt_return() {
		return ext_return;
	}

	public void setExt_return(String ext_return) {
		this.ext_return = ext_return;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return this.uid;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getProject_name() {
		return this.project_name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategory() {
		return this.category;
	}

	public void setTime_theme(String time_theme) {
		this.time_theme = time_theme;
	}

	public String getTime_theme() {
		return this.time_theme;
	}

	public void setProject_type(String project_type) {
		this.project_type = project_type;
	}

	public String getProject_type() {
		return this.project_type;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPeriod() {
		return this.period;
	}

	public void setWork_place(String work_place) {
		this.work_place = work_place;
	}

	public String getWork_place() {
		return this.work_place;
	}

	public void setProducer_company(String producer_company) {
		this.producer_company = producer_company;
	}

	public String getProducer_company() {
		return this.producer_company;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getDirector() {
		return this.director;
	}

	public void setAssistant_director(String assistant_director) {
		this.assistant_director = assistant_director;
	}

	public String getAssistant_director() {
		return this.assistant_director;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public String getProducer() {
		return this.producer;
	}

	public void setScenarist(String scenarist) {
		this.scenarist = scenarist;
	}

	public String getScenarist() {
		return this.scenarist;
	}

	public void setJob_extra_field(String job_extra_field) {
		this.job_extra_field = job_extra_field;
	}

	public String getJob_extra_field() {
		return this.job_extra_field;
	}

	public void setProject_description(String project_description) {
		this.project_description = project_description;
	}

	public String getProject_description() {
		return this.project_description;
	}

	public void setProject_remark(String project_remark) {
		this.project_remark = project_remark;
	}

	public String getProject_remark() {
		return this.project_remark;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getStart_date() {
		return this.start_date;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getHits() {
		return this.hits;
	}

	public void setResumes(String resumes) {
		this.resumes = resumes;
	}

	public String getResumes() {
		return this.resumes;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getUpdate_time() {
		return this.update_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}

	public String getPic_id() {
		return this.pic_id;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getCategory_name() {
		return this.category_name;
	}

	public void setProject_type_name(String project_type_name) {
		this.project_type_name = project_type_name;
	}

	public String getProject_type_name() {
		return this.project_type_name;
	}

	public void setTime_theme_name(String time_theme_name) {
		this.time_theme_name = time_theme_name;
	}

	public String getTime_theme_name() {
		return this.time_theme_name;
	}

	public void setPublisher_name(String publisher_name) {
		this.publisher_name = publisher_name;
	}

	public String getPublisher_name() {
		return this.publisher_name;
	}

	public void setRole_flag(int role_flag) {
		this.role_flag = role_flag;
	}

	public int getRole_flag() {
		return this.role_flag;
	}

	public String getOrigin_img() {
		return origin_img;
	}

	public void setOrigin_img(String origin_img) {
		this.origin_img = origin_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

}
