/*
 * Gson-mapped honour entry: its own id, the owning member's uid, a year kept as text and the
 * honour's description.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

/**
 * One honour record (荣誉).
 */
public class ActorHonorVo {
	@Expose
	private String id;
	@Expose
	private String uid;
	/**
	 * A String, so no year format or range is checked here.
	 */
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
