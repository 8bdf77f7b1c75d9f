/*
 * Wraps a list of ActorHonorVo as the data field of a BaseOutVo response, so the list travels
 * alongside the inherited base members.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.ActorHonorVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ActorHonorListOutVo extends BaseOutVo{
	@Expose
	public List<ActorHonorVo> data;
	public List<ActorHonorVo> getData() {
		return data;
	}
	public void setData(List<ActorHonorVo> data) {
		this.data = data;
	}

}
