/*
 * Holds one role's full record inside a BaseOutVo reply, as Gson maps it: ids, free text, times,
 * coded attributes that each sit beside a display ..._name field, and four pairs of string lists.
 * Gson reads and writes the fields directly, so the accessors serve only Java callers, and a
 * field's name is its JSON key under Gson's default naming. Nothing in the class checks values or
 * keeps a code in step with its name, and every setter stores exactly what it is handed.
 */
package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ProjectCharaSingleVo extends BaseOutVo {

    @Expose
    private String id;
    @Expose
    private String project_id;
    @Expose
    private String role_name;
    /**
     * sex is a string here, so whatever text the JSON holds is kept as it is, and no set of
     * allowed values is checked.
     */
    @Expose
    private String sex;
    /**
     * work_days and remuneration are stored as text, so callers get day counts and amounts
     * unparsed, and these may be empty or non-numeric.
     */
    @Expose
    private String work_days;
    @Expose
    private String remuneration;
    @Expose
    private String remark;
    @Expose
    private String role_story;
    /**
     * update_time and create_time are raw strings that nothing here parses, so comparing two
     * records by time needs parsing first.
     */
    @Expose
    private String update_time;
    @Expose
    private String create_time;
    @Expose
    private String role_type_name;
    /**
     * Each coded field, such as role_type, ages or figure, follows its ..._name partner. The two
     * are set separately, so changing a code without its name leaves them disagreeing.
     */
    @Expose
    private String role_type;
    @Expose
    private String ages_name;
    @Expose
    private String ages;
    @Expose
    private String figure_name;
    @Expose
    private String figure;
    @Expose
    private String height_name;
    @Expose
    private String height;
    @Expose
    private String national_looks_name;
    @Expose
    private String national_looks;
    @Expose
    private String complexion_name;
    @Expose
    private String complexion;
    @Expose
    private String hairstyle_name;
    @Expose
    private String hairstyle;
    /**
     * tags, speciality, provincialism and language each come with a ..._name list. Nothing links
     * an entry at one index to the same index in its partner, or makes the two sizes match. A key
     * absent from the JSON leaves the list null, not empty.
     */
    @Expose
    private List<String> tags;
    @Expose
    private List<String> tags_name;
    @Expose
    private List<String> speciality;
    @Expose
    private List<String> speciality_name;
    @Expose
    private List<String> provincialism;
    @Expose
    private List<String> provincialism_name;
    @Expose
    private List<String> language;
    @Expose
    private List<String> language_name;

    public List<String> getLanguage_name() {
        return language_name;
    }

    /**
     * Like every list setter here, this keeps the caller's list object itself, so later changes to
     * that list show through the getter and in any Gson output.
     */
    public void setLanguage_name(List<String> language_name) {
        this.language_name = language_name;
    }

    public List<String> getLanguage() {
        return language;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public List<String> getProvincialism_name() {
        return provincialism_name;
    }

    public void setProvincialism_name(List<String> provincialism_name) {
        this.provincialism_name = provincialism_name;
    }

    public List<String> getProvincialism() {
        return provincialism;
    }

    public void setProvincialism(List<String> provincialism) {
        this.provincialism = provincialism;
    }

    public List<String> getSpeciality_name() {
        return speciality_name;
    }

    public void setSpeciality_name(List<String> speciality_name) {
        this.speciality_name = speciality_name;
    }

    public List<String> getSpeciality() {
        return speciality;
    }

    public void setSpeciality(List<String> speciality) {
        this.speciality = speciality;
    }

    public List<String> getTags_name() {
        return tags_name;
    }

    public void setTags_name(List<String> tags_name) {
        this.tags_name = tags_name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_name() {
        return role_name;
    }

    /**
     * setSex takes a String, so a caller holding a numeric value must turn it into text first.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setWork_days(String work_days) {
        this.work_days = work_days;
    }

    public String getWork_days() {
        return work_days;
    }

    public void setRemuneration(String remuneration) {
        this.remuneration = remuneration;
    }

    public String getRemuneration() {
        return remuneration;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * role_story and remark accept text of any length, and nothing here trims or bounds them.
     */
    public void setRole_story(String role_story) {
        this.role_story = role_story;
    }

    public String getRole_story() {
        return role_story;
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

    public void setRole_type_name(String role_type_name) {
        this.role_type_name = role_type_name;
    }

    public String getRole_type_name() {
        return role_type_name;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setAges_name(String ages_name) {
        this.ages_name = ages_name;
    }

    public String getAges_name() {
        return ages_name;
    }

    /**
     * ages and ages_name are separate free strings. Setting one leaves the other untouched, and no
     * age range is enforced.
     */
    public void setAges(String ages) {
        this.ages = ages;
    }

    public String getAges() {
        return ages;
    }

    public void setFigure_name(String figure_name) {
        this.figure_name = figure_name;
    }

    public String getFigure_name() {
        return figure_name;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public String getFigure() {
        return figure;
    }

    public void setHeight_name(String height_name) {
        this.height_name = height_name;
    }

    public String getHeight_name() {
        return height_name;
    }

    /**
     * height is a string, so a number must be turned into text before it is set, and no unit or
     * range is checked.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    public void setNational_looks_name(String national_looks_name) {
        this.national_looks_name = national_looks_name;
    }

    public String getNational_looks_name() {
        return national_looks_name;
    }

    public void setNational_looks(String national_looks) {
        this.national_looks = national_looks;
    }

    public String getNational_looks() {
        return national_looks;
    }

    public void setComplexion_name(String complexion_name) {
        this.complexion_name = complexion_name;
    }

    public String getComplexion_name() {
        return complexion_name;
    }

    public void setComplexion(String complexion) {
        this.complexion = complexion;
    }

    public String getComplexion() {
        return complexion;
    }

    public void setHairstyle_name(String hairstyle_name) {
        this.hairstyle_name = hairstyle_name;
    }

    public String getHairstyle_name() {
        return hairstyle_name;
    }

    public void setHairstyle(String hairstyle) {
        this.hairstyle = hairstyle;
    }

    public String getHairstyle() {
        return hairstyle;
    }

}
