package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

/**
 * Reply of POST /Broker/actor: uid of the actor just added.
 */
public class AgentTianjiaOutVo extends BaseOutVo {
	@Expose
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
