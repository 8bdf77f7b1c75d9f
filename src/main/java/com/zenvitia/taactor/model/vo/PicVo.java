/*
 * Holds one album picture with the same five exposed String fields as ActorPhotoVo, bound by Gson
 * and read through plain accessors. Unlike ActorPhotoVo, it does not implement Serializable, so it
 * cannot go through Java object serialization directly.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

/**
 * 图片相册
 *
 */
public class PicVo {

	/**
	 * uid : 用户UID pic_id : 图片ID description : 图片描述 origin_img :
	 * 原图地址 thumb_img : 缩略图
	 */
	@Expose
	private String pic_id;
	@Expose
	private String uid;
	@Expose
	private String description;
	@Expose
	private String origin_img;
	@Expose
	private String thumb_img;

	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
	}

	public String getPic_id() {
		return pic_id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setOrigin_img(String origin_img) {
		this.origin_img = origin_img;
	}

	public String getOrigin_img() {
		return origin_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

}
