/*
 * Wraps the video list from the reply's data array, beside the inherited error code and message.
 * data is null when the reply has no such field.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.VideoVo;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Member/videoes: the member's videos.
 */
public class ActorVideosOutVo extends BaseOutVo {
	@Expose
	private List<VideoVo> data;

	public List<VideoVo> getData() {
		return data;
	}

	public void setData(List<VideoVo> data) {
		this.data = data;
	}
}
