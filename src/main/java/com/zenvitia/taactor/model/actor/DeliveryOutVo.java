/*
 * Wraps a list of DeliveryVo as the data field of a BaseOutVo response, so the list travels
 * alongside the inherited base members.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.DeliveryVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class DeliveryOutVo extends BaseOutVo{
	@Expose
	public List<DeliveryVo> data;

	public List<DeliveryVo> getData() {
		return data;
	}

	public void setData(List<DeliveryVo> data) {
		this.data = data;
	}
}
