package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Broker/actorWork: works of the broker's actors.
 */
public class AgentDetail1OutVo extends BaseOutVo {
	@Expose
	private List<AgentDetail1Vo> data;

	public List<AgentDetail1Vo> getData() {
		return data;
	}

	public void setData(List<AgentDetail1Vo> data) {
		this.data = data;
	}
}
