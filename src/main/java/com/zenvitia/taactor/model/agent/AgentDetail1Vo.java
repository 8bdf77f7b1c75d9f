/*
 * Carries one role entry that links an actor to a project, as Gson maps it from JSON: ids, role
 * and project names, director, join time and several type fields. Every field is a string marked
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation reads and writes each one
 * under its field name. A key absent from the JSON leaves its field null.
 */
package com.zenvitia.taactor.model.agent;

import com.google.gson.annotations.Expose;

public class AgentDetail1Vo {

    @Expose
    private String id;
    @Expose
    private String uid;
    @Expose
    private String role_name;
    @Expose
    private String project_name;
    @Expose
    private String director;
    /**
     * project_category, time_theme_type, project_type and role_type each sit beside a matching
     * ..._name field. Nothing in this class keeps a pair in step, so a caller who changes one must
     * set the other itself.
     */
    @Expose
    private String project_category;
    @Expose
    private String time_theme_type_name;
    @Expose
    private String project_category_name;
    @Expose
    private String time_theme_type;
    @Expose
    private String project_type_name;
    @Expose
    private String role_type_name;
    @Expose
    private String project_type;
    @Expose
    private String role_type;
    /**
     * join_time is kept as raw text with no parsing or format check, so any string the JSON holds
     * is accepted.
     */
    @Expose
    private String join_time;
    @Expose
    private String actor_name;

    /**
     * Gson reads and writes the fields directly, so these accessors only serve Java callers. Under
     * Gson's default naming, renaming a field changes its JSON key, but renaming an accessor does
     * not.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getProject_category() {
        return project_category;
    }

    public void setProject_category(String project_category) {
        this.project_category = project_category;
    }

    public String getTime_theme_type() {
        return time_theme_type;
    }

    public void setTime_theme_type(String time_theme_type) {
        this.time_theme_type = time_theme_type;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getRole_type_name() {
        return role_type_name;
    }

    public void setRole_type_name(String role_type_name) {
        this.role_type_name = role_type_name;
    }

    public String getProject_type_name() {
        return project_type_name;
    }

    public void setProject_type_name(String project_type_name) {
        this.project_type_name = project_type_name;
    }

    public String getTime_theme_type_name() {
        return time_theme_type_name;
    }

    public void setTime_theme_type_name(String time_theme_type_name) {
        this.time_theme_type_name = time_theme_type_name;
    }

    public String getProject_category_name() {
        return project_category_name;
    }

    public void setProject_category_name(String project_category_name) {
        this.project_category_name = project_category_name;
    }

    public String getActor_name() {
        return actor_name;
    }

    public void setActor_name(String actor_name) {
        this.actor_name = actor_name;
    }
}
