/*
 * Pairs a list of LogVo entries with one ProjectInfoVo, which Gson reads from the log and
 * projectInfo keys.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DelivaryDetailVo {

	/**
	 * log : [{"id":1,"action_id":1,"user_id":1,"action_ip":1,"model":"","record_id":1,"remark":1,"status":1,"create_time":1473746006}]
	 * projectInfo : {"id":1,"project_name":1,"project_type":1}
	 */

	@Expose
	private List<LogVo> log;
	@Expose
	private ProjectInfoVo projectInfo;

	public void setLog(List<LogVo> log) {
		this.log = log;
	}

	public List<LogVo> getLog() {
		return log;
	}

	/**
	 * Gson binds the field, not this accessor, so the JSON key stays projectInfo despite the
	 * method's name.
	 */
	public void setProjectInfoVo(ProjectInfoVo projectInfoVo) {
		this.projectInfo = projectInfoVo;
	}

	public ProjectInfoVo getProjectInfoVo() {
		return projectInfo;
	}

}
