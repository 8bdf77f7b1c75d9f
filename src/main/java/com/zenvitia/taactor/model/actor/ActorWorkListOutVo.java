/*
 * Wraps a list of ActorWorkVo as the data field of a BaseOutVo response, so the list travels
 * alongside the inherited base members.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.ActorWorkVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ActorWorkListOutVo extends BaseOutVo{
	@Expose
	public List<ActorWorkVo> data;
	public List<ActorWorkVo> getData() {
		return data;
	}
	public void setData(List<ActorWorkVo> data) {
		this.data = data;
	}

}
