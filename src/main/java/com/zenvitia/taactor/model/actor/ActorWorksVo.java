/*
 * Describes one acting work inside a list: id, owner uid, actor name, project and role names,
 * director, join time and four classifications. Unlike ActorWorkDetailOutVo, it is a plain object
 * rather than a BaseOutVo. Every classification code is a String, so an absent code is null rather
 * than 0. The fields are private, reached only through getters and setters, and marked @Expose for
 * Gson.
 */
package com.zenvitia.taactor.model.actor;

import com.google.gson.annotations.Expose;

public class ActorWorksVo{
	
	@Expose
	private String id;
	@Expose
	private String uid;
	@Expose
	private String role_name;//角色名称
	@Expose
	private String project_name;//项目名称
	@Expose
	private String director;//导演
	/**
	 * project_category, time_theme_type, project_type and role_type hold their codes as text.
	 * Nothing here checks them or keeps them in step with the matching *_name fields below.
	 */
	@Expose
	private String project_category;//项目分类
	@Expose
	private String time_theme_type;//时代题材
	@Expose
	private String project_type;//项目类型
	@Expose
	private String role_type;//角色类型
	@Expose
	private String join_time;//参与时间
	/**
	 * The four *_name fields carry display labels for the codes above and are set independently of
	 * them.
	 */
	@Expose
	private String role_type_name;
	@Expose
	private String project_type_name;
	@Expose
	private String time_theme_type_name;
	@Expose
	private String project_category_name;

    /**
     * actor_name sits beside uid, and the class does not check that the two refer to the same
     * actor.
     */
    @Expose
	private String actor_name;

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
