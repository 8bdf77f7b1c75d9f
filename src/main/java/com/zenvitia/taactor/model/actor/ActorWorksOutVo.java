package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Member/works?uid= (broker side): the works list.
 */
public class ActorWorksOutVo extends BaseOutVo {
	@Expose
	private List<ActorWorksVo> data;

	public List<ActorWorksVo> getData() {
		return data;
	}

	public void setData(List<ActorWorksVo> data) {
		this.data = data;
	}
}
