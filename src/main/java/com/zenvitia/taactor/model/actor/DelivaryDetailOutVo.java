/*
 * Carries one DelivaryDetailVo as the private data of a BaseOutVo response, reachable only through
 * its getter and setter.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.DelivaryDetailVo;
import com.google.gson.annotations.Expose;

public class DelivaryDetailOutVo extends BaseOutVo{

	@Expose
	private DelivaryDetailVo data;

	public void setData(DelivaryDetailVo data) {
		this.data = data;
	}
	public DelivaryDetailVo getData() {
		return data;
	}
	
}
