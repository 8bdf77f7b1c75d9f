package com.zenvitia.taactor.model;

import com.google.gson.annotations.Expose;

/**
 * Reply of GET /User/login: the user's uid and type (1 艺人, 2 经纪人, 3 项目方).
 */
public class NormalLoginOutVo extends BaseOutVo {
	@Expose
	private int uid;
	@Expose
	private int type;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
