/*
 * Plain data holder for the producer summary, with a getter and setter per field. Under Gson's
 * default naming, each field name is also its JSON key, underscores included.
 */
package com.zenvitia.taactor.model.project;

import com.google.gson.annotations.Expose;

/**
 * memberInfo of GET /Project/base_info: the producer's summary. sex 1 = 女; ta_flag 1 = TA badge.
 */
public class ProjectInfoVo {
	/**
	 * An int, so a reply without this key leaves 0, the Java default.
	 */
	@Expose
	private int sex;
	@Expose
	private String nickname;
	// 人气
	@Expose
	private String hits;
	// 简历数
	@Expose
	private String resumes;
	/**
	 * Also an int: a missing key reads as 0, and any value other than 1 is not the badge value.
	 */
	@Expose
	private int ta_flag;
	@Expose
	private String company;
	@Expose
	private String signature;
	/**
	 * Image fields keep the server strings as given; StringUtil.getimgageurl turns such strings
	 * into loadable URLs.
	 */
	@Expose
	private String thumb_img;
	@Expose
	private String origin_img;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * hits and resumes hold counts as strings, so parse them before doing arithmetic.
	 */
	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getResumes() {
		return resumes;
	}

	public void setResumes(String resumes) {
		this.resumes = resumes;
	}

	public int getTa_flag() {
		return ta_flag;
	}

	public void setTa_flag(int ta_flag) {
		this.ta_flag = ta_flag;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getOrigin_img() {
		return origin_img;
	}

	public void setOrigin_img(String origin_img) {
		this.origin_img = origin_img;
	}
}
