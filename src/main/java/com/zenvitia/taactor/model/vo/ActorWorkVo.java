/*
 * Describes one work entry for a user, bound from JSON by Gson through exposed fields. Several
 * properties come as a code plus a matching _name field, such as project_category 1006 beside
 * project_category_name. The fields are public and also have getters and setters, so callers can
 * read or write state either way with the same effect.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ActorWorkVo implements Serializable {
	/**
	 * id : 1 uid : 11111 project_name : 中国好星星 role_name : 张三 project_category :
	 * 1006 time_theme_type : 2 project_type : 3 role_type : 5 join_time :
	 * 1471501488 role_type_name : 男主角 project_category_name : 电影
	 * time_theme_type_name : 上古 project_type_name : 喜剧
	 */

	@Expose
	public String id;
	@Expose
	public String uid;
	@Expose
	public String project_name;
	@Expose
	public String role_name;
	/**
	 * director does not appear in the sample above. Like every other field here, it stays null
	 * when the JSON omits it.
	 */
	@Expose
	public String director;
	@Expose
	public String project_category;

	@Expose
	public String time_theme_type;
	@Expose
	public String project_type;
	@Expose
	public String role_type;
	/**
	 * join_time is a String even though the sample shows a numeric timestamp. Gson stores a JSON
	 * number such as 1471501488 here as its digit text, and this class never turns it into a date.
	 */
	@Expose
	public String join_time;
	@Expose
	public String role_type_name;
	@Expose
	public String project_type_name;
	@Expose
	public String time_theme_type_name;
	@Expose
	public String project_category_name;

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

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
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

	/**
	 * A static accessor returning serialVersionUID that needs no instance. Gson skips static
	 * fields by default, so the constant never appears in the JSON.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Fixed version id for Java serialization. Keep it unchanged across compatible edits so that
	 * stored instances still deserialize.
	 */
	private static final long serialVersionUID = 3107117012702112852L;
}
