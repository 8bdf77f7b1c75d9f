/*
 * Carries a single ActorResumeVo as the data of a BaseOutVo response. data stays null until it is
 * set or read from JSON.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

public class ActorResumeDetailOutVo extends BaseOutVo{
	@Expose
	public ActorResumeVo data;

	public ActorResumeVo getData() {
		return data;
	}

	public void setData(ActorResumeVo data) {
		this.data = data;
	}

}
