package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.vo.ActorHonorVo;
import com.google.gson.annotations.Expose;

/**
 * One honour of a broker's actor: an ActorHonorVo plus the actor's name.
 */
public class AgentDetail2Vo extends ActorHonorVo {
	@Expose
	private String actor_name;

	public String getActor_name() {
		return actor_name;
	}

	public void setActor_name(String actor_name) {
		this.actor_name = actor_name;
	}
}
