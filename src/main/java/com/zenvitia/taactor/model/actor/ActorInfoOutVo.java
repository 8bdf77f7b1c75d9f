/*
 * Holds the editable profile that Gson reads from the reply, beside the inherited error code and
 * message. Each taxonomy appears twice: as a Mes_info list for display and as a tid string for
 * sending back. Nothing here ties the two together, so a change to one must also be made to the
 * other if they are to agree.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.Mes_info;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply of GET /Member/profile: the editable profile, flat.
 * head_img is the picture id; *_id are comma-separated tids of the lists of the same name.
 */
public class ActorInfoOutVo extends BaseOutVo {
	/**
	 * Unlike thumb_img below, this is an id rather than an image path, so it cannot be handed to
	 * an image loader.
	 */
	@Expose
	private String head_img;
	@Expose
	private List<Mes_info> user_type;
	@Expose
	private List<Mes_info> cities;
	@Expose
	private List<Mes_info> tags;
	/**
	 * For example, cities [{tid "3"}, {tid "7"}] pairs with cities_id "3,7".
	 */
	@Expose
	private String user_type_id;
	@Expose
	private String cities_id;
	@Expose
	private String tags_id;
	/**
	 * A String here, while ActorInfoMainOutVo and AgentDetailInfoOutVo read sex as an int.
	 */
	@Expose
	private String sex;
	@Expose
	private String nickname;
	@Expose
	private String enname;
	@Expose
	private String email;
	@Expose
	private String signature;
	/**
	 * Kept as text in whatever format the server sends; nothing in this class parses it.
	 */
	@Expose
	private String birthday;
	@Expose
	private String thumb_img;

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public List<Mes_info> getUser_type() {
		return user_type;
	}

	public void setUser_type(List<Mes_info> user_type) {
		this.user_type = user_type;
	}

	public List<Mes_info> getCities() {
		return cities;
	}

	public void setCities(List<Mes_info> cities) {
		this.cities = cities;
	}

	public List<Mes_info> getTags() {
		return tags;
	}

	public void setTags(List<Mes_info> tags) {
		this.tags = tags;
	}

	public String getUser_type_id() {
		return user_type_id;
	}

	public void setUser_type_id(String user_type_id) {
		this.user_type_id = user_type_id;
	}

	public String getCities_id() {
		return cities_id;
	}

	public void setCities_id(String cities_id) {
		this.cities_id = cities_id;
	}

	public String getTags_id() {
		return tags_id;
	}

	public void setTags_id(String tags_id) {
		this.tags_id = tags_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
}
