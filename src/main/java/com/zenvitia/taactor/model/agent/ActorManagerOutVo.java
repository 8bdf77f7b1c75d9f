/*
 * Wraps the data array of actors beside the inherited status fields. HorizontalListViewAdapter
 * takes a list of this type and counts a null list as empty.
 */
package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Broker/actors: the broker's actors.
 */
public class ActorManagerOutVo extends BaseOutVo {
	@Expose
	private List<ActorManagerVo> data;

	public List<ActorManagerVo> getData() {
		return data;
	}

	public void setData(List<ActorManagerVo> data) {
		this.data = data;
	}
}
