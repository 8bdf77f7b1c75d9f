/*
 * Holds one flat record that joins project fields (name, type, category, director, producer) with
 * role and audition fields (role id, name and type, audition time, contacts, phone, address) for
 * Gson to fill from JSON and for callers to read through plain getters and setters. Every field is
 * a String, and no accessor validates, converts or defaults anything, so the object carries
 * exactly what was parsed or set. Under Gson's default naming, JSON keys map one-to-one onto the
 * snake_case field names. The @Expose marks only take effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; a plain new Gson() maps every field anyway.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

public class ProjectInfoVo {
    @Expose
    private String address;
    @Expose
    private String assistant_director;
    @Expose
    private String audition_time;
    @Expose
    private String category;
    @Expose
    private String contacts;
    /**
     * Timestamps stay as the server's text and nothing here parses them, so any ordering or date
     * arithmetic has to be done by the caller after converting, with null allowed for an absent
     * key.
     */
    @Expose
    private String create_time;
    @Expose
    private String director;
    /**
     * id, project_id, role_id, uid and publisher_uid are separate fields and nothing here links
     * them, so code that joins records must pick the matching identifier explicitly.
     */
    @Expose
    private String id;
    /**
     * The flag is kept as text, so any test of it has to compare strings and allow for null when
     * the key is absent.
     */
    @Expose
    private String is_delete;
    /**
     * origin_img and thumb_img are filled independently, so one may be present while the other is
     * null.
     */
    @Expose
    private String origin_img;
    @Expose
    private String phone;
    @Expose
    private String pic_id;
    @Expose
    private String producer;
    @Expose
    private String project_id;
    @Expose
    private String project_name;
    @Expose
    private String project_type;
    @Expose
    private String publisher_uid;
    @Expose
    private String remark;
    @Expose
    private String role_id;
    @Expose
    private String role_name;
    @Expose
    private String role_type;
    /**
     * This is a String rather than a number: Gson's String adapter accepts a JSON number here and
     * stores its text, while an object or array value for this key makes the whole parse throw.
     */
    @Expose
    private String status;
    @Expose
    private String thumb_img;
    @Expose
    private String time_theme;
    @Expose
    private String uid;
    @Expose
    private String update_time;
    /**
     * Text, as in ProjectListVo. A missing key leaves it null.
     */
    @Expose
    private String work_place;

    /**
     * The accessors follow no particular field order. Each getter returns the field as stored,
     * null included, and each setter overwrites it without checks.
     */
    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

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

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setPublisher_uid(String publisher_uid) {
        this.publisher_uid = publisher_uid;
    }

    public String getPublisher_uid() {
        return publisher_uid;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setAudition_time(String audition_time) {
        this.audition_time = audition_time;
    }

    public String getAudition_time() {
        return audition_time;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContacts() {
        return contacts;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getProducer() {
        return producer;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDirector() {
        return director;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setAssistant_director(String assistant_director) {
        this.assistant_director = assistant_director;
    }

    public String getAssistant_director() {
        return assistant_director;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setWork_place(String work_place) {
        this.work_place = work_place;
    }

    public String getWork_place() {
        return work_place;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getRole_type() {
        return role_type;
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

}
