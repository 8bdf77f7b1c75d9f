/*
 * Holds one action log record plus a nested InfoVo, all bound by Gson through exposed fields.
 * Every scalar value is a String even where the sample shows numbers such as create_time
 * 1473746006. Callers therefore receive digit text and must parse it themselves.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

public class LogVo {
	/**
	 * id : 1 action_id : 1 user_id : 1 action_ip : 1 model : record_id : 1
	 * remark : 1 status : 1 create_time : 1473746006
	 */

	@Expose
	private String id;
	@Expose
	private String action_id;
	@Expose
	private String user_id;
	/**
	 * action_ip is kept as raw text with no format check.
	 */
	@Expose
	private String action_ip;
	@Expose
	private String model;
	@Expose
	private String record_id;
	@Expose
	private String remark;
	@Expose
	private String status;
	@Expose
	private String create_time;
	/**
	 * A nested object read from the info key. It stays null when the record carries no info, so
	 * callers must check it before use.
	 */
	@Expose
	private InfoVo info;

	public InfoVo getInfo() {
		return info;
	}

	public void setInfo(InfoVo info) {
		this.info = info;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}

	public String getAction_id() {
		return action_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAction_ip(String action_ip) {
		this.action_ip = action_ip;
	}

	public String getAction_ip() {
		return action_ip;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return model;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public String getRecord_id() {
		return record_id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_time() {
		return create_time;
	}

}
