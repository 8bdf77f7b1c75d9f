/*
 * Holds the single honour record that Gson reads from the reply, beside the inherited error code
 * and message. All four fields are Strings, id and year included, so callers compare or parse them
 * as text.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

/**
 * Reply of GET /Member/honourOne: one honour record, flat.
 */
public class ActorHonorDetailOutVo extends BaseOutVo {
	@Expose
	private String id;
	@Expose
	private String uid;
	@Expose
	private String year;
	@Expose
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
