/*
 * Carries the member summary that Gson fills from the reply, beside the inherited error code and
 * message. Counters come in two kinds: hits and audition_num are Strings, while the section counts
 * and newsCount are ints, so each must be read with its own getter. The two taxonomy lists reuse
 * Mes_info items.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.Mes_info;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Member/base_info: the summary of a member, flat.
 * sex 1 = 女; ta_flag 1 = TA badge; the counts are ints.
 */
public class ActorInfoMainOutVo extends BaseOutVo {
	/**
	 * An int here but a String in ActorInfoOutVo, so code handling both replies must convert one
	 * of them.
	 */
	@Expose
	private int sex;
	// 人气
	@Expose
	private String hits;
	// 试镜
	@Expose
	private String audition_num;
	/**
	 * Left at 0 when the reply omits it, which does not match the badge value 1.
	 */
	@Expose
	private int ta_flag;
	// 投递
	@Expose
	private int sendcount;
	// 邀请
	@Expose
	private int invitecount;
	// 美图
	@Expose
	private int photocount;
	// 作品
	@Expose
	private int workcount;
	// 视频
	@Expose
	private int videocount;
	// 荣誉
	@Expose
	private int honourcount;
	/**
	 * Image paths arrive as the server sends them. Elsewhere such a path goes through
	 * StringUtil.getimgageurl before display, as HorizontalListViewAdapter does.
	 */
	@Expose
	private String thumb_img;
	@Expose
	private String origin_img;
	// 未读消息
	@Expose
	private int newsCount;
	/**
	 * Mes_info also carries choose, so items read from here keep choose false unless the reply
	 * sends it.
	 */
	@Expose
	private List<Mes_info> user_type;
	@Expose
	private List<Mes_info> tags;
	/**
	 * Like every object field here, this is null when the reply omits it, while missing int fields
	 * read as 0.
	 */
	@Expose
	private String signature;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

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

	public int getTa_flag() {
		return ta_flag;
	}

	public void setTa_flag(int ta_flag) {
		this.ta_flag = ta_flag;
	}

	public int getSendcount() {
		return sendcount;
	}

	public void setSendcount(int sendcount) {
		this.sendcount = sendcount;
	}

	public int getInvitecount() {
		return invitecount;
	}

	public void setInvitecount(int invitecount) {
		this.invitecount = invitecount;
	}

	public int getPhotocount() {
		return photocount;
	}

	public void setPhotocount(int photocount) {
		this.photocount = photocount;
	}

	public int getWorkcount() {
		return workcount;
	}

	public void setWorkcount(int workcount) {
		this.workcount = workcount;
	}

	public int getVideocount() {
		return videocount;
	}

	public void setVideocount(int videocount) {
		this.videocount = videocount;
	}

	public int getHonourcount() {
		return honourcount;
	}

	public void setHonourcount(int honourcount) {
		this.honourcount = honourcount;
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

	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public List<Mes_info> getUser_type() {
		return user_type;
	}

	public void setUser_type(List<Mes_info> user_type) {
		this.user_type = user_type;
	}

	public List<Mes_info> getTags() {
		return tags;
	}

	public void setTags(List<Mes_info> tags) {
		this.tags = tags;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
