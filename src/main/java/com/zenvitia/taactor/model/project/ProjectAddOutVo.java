package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

/**
 * Reply of POST /Project: data is the new project's id.
 */
public class ProjectAddOutVo extends BaseOutVo {
	@Expose
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
