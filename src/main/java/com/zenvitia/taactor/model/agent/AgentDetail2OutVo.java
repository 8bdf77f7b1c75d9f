package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Broker/actorHonour: honours of the broker's actors.
 */
public class AgentDetail2OutVo extends BaseOutVo {
	@Expose
	private List<AgentDetail2Vo> data;

	public List<AgentDetail2Vo> getData() {
		return data;
	}

	public void setData(List<AgentDetail2Vo> data) {
		this.data = data;
	}
}
