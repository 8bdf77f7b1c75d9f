package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One extra job of a project (extra_field {job_name, job_value}). Serializable: passed in an Intent.
 */
public class ExtendJobVo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String job_name;
	@Expose
	private String job_value;

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getJob_value() {
		return job_value;
	}

	public void setJob_value(String job_value) {
		this.job_value = job_value;
	}
}
