package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

/**
 * Reply of GET/PUT /Broker/profile: the profile under data.
 */
public class AgentSelfCenterOutVo extends BaseOutVo {
	@Expose
	private AgentSelfCenterVo data;

	public AgentSelfCenterVo getData() {
		return data;
	}

	public void setData(AgentSelfCenterVo data) {
		this.data = data;
	}
}
