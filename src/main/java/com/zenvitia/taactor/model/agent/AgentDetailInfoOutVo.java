/*
 * Holds the broker summary that Gson reads from the reply, beside the inherited error code and
 * message. Its counters are all Strings, unlike the int section counts of ActorInfoMainOutVo, so a
 * screen showing both kinds must read them differently. sex and ta_flag are the only ints here.
 */
package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

/**
 * Reply of GET /Broker/base_info: the broker summary, flat. sex 1 = 女; ta_flag 1 = TA badge.
 */
public class AgentDetailInfoOutVo extends BaseOutVo {
	// 人气
	@Expose
	private String hits;
	// 试镜
	@Expose
	private String audition_num;
	/**
	 * An int here, as in ActorInfoMainOutVo, but a String in ActorInfoOutVo.
	 */
	@Expose
	private int sex;
	@Expose
	private String nickname;
	/**
	 * Left at 0 when the reply omits it, which is not the badge value 1.
	 */
	@Expose
	private int ta_flag;
	@Expose
	private String company;
	@Expose
	private String signature;
	// 艺人数
	@Expose
	private String artists_total;
	/**
	 * Work and honour totals, like the other counts here, arrive as text and need parsing before
	 * any arithmetic.
	 */
	@Expose
	private String workNum;
	@Expose
	private String honourNum;
	// 邀请数
	@Expose
	private String inviteNum;
	// 投递数
	@Expose
	private String sendNum;
	/**
	 * Image paths as the server sends them. Showing one takes a full address, built the way
	 * HorizontalListViewAdapter does with StringUtil.getimgageurl.
	 */
	@Expose
	private String thumb_img;
	@Expose
	private String origin_img;

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getAudition_num() {
		return audition_num;
	}

	public void setAudition_num(String audition_num) {
		this.audition_num = audition_num;
	}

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

	public String getArtists_total() {
		return artists_total;
	}

	public void setArtists_total(String artists_total) {
		this.artists_total = artists_total;
	}

	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}

	public String getHonourNum() {
		return honourNum;
	}

	public void setHonourNum(String honourNum) {
		this.honourNum = honourNum;
	}

	public String getInviteNum() {
		return inviteNum;
	}

	public void setInviteNum(String inviteNum) {
		this.inviteNum = inviteNum;
	}

	public String getSendNum() {
		return sendNum;
	}

	public void setSendNum(String sendNum) {
		this.sendNum = sendNum;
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
