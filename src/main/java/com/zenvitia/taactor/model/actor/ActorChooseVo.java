/*
 * Holds one actor's summary for a selection list: body type, height, sex, id, logo image URL, name
 * and four counters. Every value is a String, so Gson passes the counters through as text without
 * numeric parsing. Every field is public and also has a getter and setter, and both routes read
 * and write the same field.
 */
package com.zenvitia.taactor.model.actor;

import com.google.gson.annotations.Expose;

public class ActorChooseVo {
	@Expose
	public String actorBodyType;
	
	@Expose
	public String actorHeight;
	@Expose
	public String actorSex;
	@Expose
	public String actorId;
	@Expose
	public String logoUrl;
	@Expose
	public String actorName;
	@Expose
	public String deliveredNum;
	@Expose
	public String invitedNum;
	@Expose
	public String tryNum;
	@Expose
	public String agreedNum;

	public String getActorId() {
		return actorId;
	}

	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getActorName() {
		return actorName;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public String getDeliveredNum() {
		return deliveredNum;
	}

	public void setDeliveredNum(String deliveredNum) {
		this.deliveredNum = deliveredNum;
	}

	public String getInvitedNum() {
		return invitedNum;
	}

	public void setInvitedNum(String invitedNum) {
		this.invitedNum = invitedNum;
	}

	public String getTryNum() {
		return tryNum;
	}

	public void setTryNum(String tryNum) {
		this.tryNum = tryNum;
	}

	public String getAgreedNum() {
		return agreedNum;
	}

	public void setAgreedNum(String agreedNum) {
		this.agreedNum = agreedNum;
	}

	public String getActorSex() {
		return actorSex;
	}

	public void setActorSex(String actorSex) {
		this.actorSex = actorSex;
	}

	public String getActorHeight() {
		return actorHeight;
	}

	public void setActorHeight(String actorHeight) {
		this.actorHeight = actorHeight;
	}

	public String getActorBodyType() {
		return actorBodyType;
	}

	public void setActorBodyType(String actorBodyType) {
		this.actorBodyType = actorBodyType;
	}

}
