package com.zenvitia.taactor.model;

import com.google.gson.annotations.Expose;

/**
 * Reply of POST /User/register: the new user's uid.
 */
public class EnrollPwdOutVo extends BaseOutVo {
	@Expose
	private int uid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
