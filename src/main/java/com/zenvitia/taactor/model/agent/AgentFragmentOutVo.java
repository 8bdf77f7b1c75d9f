/*
 * Gson-mapped reply that carries one page of broker records in data, next to whatever BaseOutVo
 * holds.
 */
package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Agent/list: a page of brokers.
 */
public class AgentFragmentOutVo extends BaseOutVo {
	/**
	 * Stays null until it is set or filled from a reply that has this key.
	 */
	@Expose
	private List<AgentFragmentVo> data;

	public List<AgentFragmentVo> getData() {
		return data;
	}

	public void setData(List<AgentFragmentVo> data) {
		this.data = data;
	}
}
