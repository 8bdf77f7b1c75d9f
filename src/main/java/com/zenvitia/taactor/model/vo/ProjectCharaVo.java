/*
 * Describes one role within a project as a Gson-bound, Java-serializable object of String fields
 * with plain accessors. project_id ties the role to its project, but nothing here checks that
 * link. Beyond the fields in the class comment, it also holds sex, remuneration, work_days and
 * role_type.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 项目角色
 * 
 */
public class ProjectCharaVo implements Serializable {
	/**
	 * id : 项目角色信息id project_id : 项目 ID role_name : 角色名称
	 * role_story : 角色故事 remark : 角色备注 update_time : 记录时间 create_time : 创建时间
	 */
	@Expose
	private String id;
	@Expose
	private String project_id;
	@Expose
	private String role_name;
	@Expose
	private String sex;
	/**
	 * remuneration and work_days are Strings, so amounts and day counts arrive as text and need
	 * parsing before arithmetic.
	 */
	@Expose
	private String remuneration;

	@Expose
	private String work_days;
	@Expose
	private String role_story;
	@Expose
	private String remark;
	@Expose
	private String update_time;
	@Expose
	private String create_time;

	/**
	 * Reads role_type, which is declared just below. Where a field is declared has no effect on
	 * the accessors or on Gson binding.
	 */
	public String getRole_type() {
		return role_type;
	}

	public void setRole_type(String role_type) {
		this.role_type = role_type;
	}

	@Expose
	private String role_type;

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

	/**
	 * Fixed version id; changing it makes previously serialized roles fail to load.
	 */
	private static final long serialVersionUID = 6043848224831945828L;
}
