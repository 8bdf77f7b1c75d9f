package com.zenvitia.taactor.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One taxonomy term {tid, name}. Serializable: lists of it go through Intents.
 * choose is the picker's own state, not sent by the server.
 */
public class Mes_info implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String tid;
	@Expose
	private String name;
	@Expose
	private boolean choose;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
