/*
 * Holds one entry of a project listing as parsed by Gson: identity, crew names, company,
 * description, remark, start date, status, fields such as hits, resumes and role_num, and image
 * references. It overlaps ProjectInfoVo on id, uid, project_name, category, project_type,
 * time_theme, work_place and the image fields, but has no role, audition or contact fields, so one
 * type cannot stand in for the other. All values are Strings reached through plain getters and
 * setters that neither validate nor convert.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

public class ProjectListVo {
    @Expose
    private String assistant_director;
    @Expose
    private String category;
    @Expose
    private String create_time;
    @Expose
    private String director;
    /**
     * This is held as text even when the JSON sends a number, because Gson's String adapter stores
     * the number's digits. Callers must parse it and handle null or non-numeric values before
     * doing arithmetic.
     */
    @Expose
    private String hits;
    /**
     * Setters replace the field with whatever is passed, null included, and nothing keeps id, uid
     * or any other two fields consistent.
     */
    @Expose
    private String id;
    @Expose
    private String is_delete;
    /**
     * The flag is kept as a String and should be compared as text: a JSON boolean is stored as
     * "true" or "false" and a number as its digits.
     */
    @Expose
    private String is_fast;
    /**
     * The value is stored exactly as received. If the server sends a JSON object or array for this
     * key instead of a string, parsing of the whole entry throws.
     */
    @Expose
    private String job_extra_field;
    @Expose
    private String origin_img;
    @Expose
    private String period;
    /**
     * pic_id, origin_img and thumb_img are independent fields, none derived from another, so each
     * may be null on its own.
     */
    @Expose
    private String pic_id;
    @Expose
    private String producer;
    @Expose
    private String producer_company;
    @Expose
    private String project_complete;
    @Expose
    private String project_description;
    @Expose
    private String project_name;
    @Expose
    private String project_remark;
    @Expose
    private String project_type;
    @Expose
    private String resumes;
    /**
     * Its accessors sit at the end of the class, with the getter before the setter, and behave
     * like every other pair.
     */
    @Expose
    private String role_num;
    @Expose
    private String scenarist;
    /**
     * The date text is not parsed here, so sorting or comparing entries by it compares strings
     * unless the caller converts it first.
     */
    @Expose
    private String start_date;
    /**
     * This is the text form of the status, so callers that check it against a code must compare
     * strings.
     */
    @Expose
    private String status;
    @Expose
    private String thumb_img;
    @Expose
    private String time_theme;
    @Expose
    private String uid;
    /**
     * create_time and update_time are separate strings, and nothing here checks any ordering
     * between them.
     */
    @Expose
    private String update_time;
    /**
     * A String here, as in ProjectInfoVo.
     */
    @Expose
    private String work_place;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setTime_theme(String time_theme) {
        this.time_theme = time_theme;
    }

    public String getTime_theme() {
        return time_theme;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    public void setWork_place(String work_place) {
        this.work_place = work_place;
    }

    public String getWork_place() {
        return work_place;
    }

    public void setProducer_company(String producer_company) {
        this.producer_company = producer_company;
    }

    public String getProducer_company() {
        return producer_company;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDirector() {
        return director;
    }

    public void setAssistant_director(String assistant_director) {
        this.assistant_director = assistant_director;
    }

    public String getAssistant_director() {
        return assistant_director;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducer() {
        return producer;
    }

    public void setScenarist(String scenarist) {
        this.scenarist = scenarist;
    }

    public String getScenarist() {
        return scenarist;
    }

    public void setJob_extra_field(String job_extra_field) {
        this.job_extra_field = job_extra_field;
    }

    public String getJob_extra_field() {
        return job_extra_field;
    }

    public void setProject_description(String project_description) {
        this.project_description = project_description;
    }

    public String getProject_description() {
        return project_description;
    }

    public void setProject_remark(String project_remark) {
        this.project_remark = project_remark;
    }

    public String getProject_remark() {
        return project_remark;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getHits() {
        return hits;
    }

    public void setResumes(String resumes) {
        this.resumes = resumes;
    }

    public String getResumes() {
        return resumes;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setProject_complete(String project_complete) {
        this.project_complete = project_complete;
    }

    public String getProject_complete() {
        return project_complete;
    }

    public void setIs_fast(String is_fast) {
        this.is_fast = is_fast;
    }

    public String getIs_fast() {
        return is_fast;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setOrigin_img(String origin_img) {
        this.origin_img = origin_img;
    }

    public String getOrigin_img() {
        return origin_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public String getRole_num() {
        return role_num;
    }

    public void setRole_num(String role_num) {
        this.role_num = role_num;
    }
}
