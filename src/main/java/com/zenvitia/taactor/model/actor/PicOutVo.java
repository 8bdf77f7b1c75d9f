/*
 * Wraps a private list of PicVo as the data of a BaseOutVo response, reached through its setter
 * and getter.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.PicVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class PicOutVo extends BaseOutVo{

	@Expose
	private List<PicVo> data;

	public void setData(List<PicVo> data) {
		this.data = data;
	}
	
	public List<PicVo> getData() {
		return data;
	}
	
}
