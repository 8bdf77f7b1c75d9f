/*
 * Returns the detail of one acting work as a BaseOutVo response: ids, project and role names,
 * director, join time and four classifications. Each classification appears twice, as an int code
 * and as a matching *_name display string. The class keeps no link between the two, so whoever
 * fills it must set both. The fields are public with getters and setters over the same values.
 * Under Gson's default naming, the snake_case names are the JSON keys.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

public class ActorWorkDetailOutVo extends BaseOutVo{

	@Expose
	public String id;
	
	@Expose
	public String uid;

	@Expose
	public String project_name;

	@Expose
	public String role_name;

	@Expose
	public String director;
	
	/**
	 * project_category, time_theme_type, project_type and role_type are ints. A key absent from
	 * the JSON therefore leaves its field at 0 rather than null, so a code of 0 looks the same as
	 * no value.
	 */
	@Expose
	public int project_category;

	@Expose
	public int time_theme_type;

	@Expose
	public int project_type;

	@Expose
	public int role_type;
	
	/**
	 * join_time is kept as raw text, and no date parsing or format check happens here.
	 */
	@Expose
	public String join_time;

	/**
	 * The *_name strings are display labels for the int codes above. They can be null even when a
	 * code is set.
	 */
	@Expose
	public String project_category_name;
	
	@Expose
	public String time_theme_type_name;
	
	@Expose
	public String project_type_name;
	
	@Expose
	public String role_type_name;
	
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

	public int getProject_category() {
		return project_category;
	}

	public void setProject_category(int project_category) {
		this.project_category = project_category;
	}

	public int getTime_theme_type() {
		return time_theme_type;
	}

	public void setTime_theme_type(int time_theme_type) {
		this.time_theme_type = time_theme_type;
	}

	public int getProject_type() {
		return project_type;
	}

	public void setProject_type(int project_type) {
		this.project_type = project_type;
	}

	public int getRole_type() {
		return role_type;
	}

	public void setRole_type(int role_type) {
		this.role_type = role_type;
	}

	public String getJoin_time() {
		return join_time;
	}

	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}

	public String getProject_category_name() {
		return project_category_name;
	}

	public void setProject_category_name(String project_category_name) {
		this.project_category_name = project_category_name;
	}

	public String getTime_theme_type_name() {
		return time_theme_type_name;
	}

	public void setTime_theme_type_name(String time_theme_type_name) {
		this.time_theme_type_name = time_theme_type_name;
	}

	public String getProject_type_name() {
		return project_type_name;
	}

	public void setProject_type_name(String project_type_name) {
		this.project_type_name = project_type_name;
	}

	public String getRole_type_name() {
		return role_type_name;
	}

	public void setRole_type_name(String role_type_name) {
		this.role_type_name = role_type_name;
	}


	
}
