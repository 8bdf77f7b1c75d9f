/*
 * Wraps a list of ActorPhotoVo as the data field of a BaseOutVo response, so the list travels
 * alongside the inherited base members.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.ActorPhotoVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ActorPhotosOutVo extends BaseOutVo{
	@Expose
	public List<ActorPhotoVo> data;
	public List<ActorPhotoVo> getData() {
		return data;
	}
	public void setData(List<ActorPhotoVo> data) {
		this.data = data;
	}

}
