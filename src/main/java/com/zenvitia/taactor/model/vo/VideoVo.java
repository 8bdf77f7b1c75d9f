/*
 * Gson-mapped video entry carrying its id, name and playable url, plus the cover picture's id,
 * thumbnail, original image and path.
 */
package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One video of GET /Member/videoes. Serializable: lists of it go through Intents.
 */
public class VideoVo implements Serializable {
	/**
	 * Fixed so that Java serialization of instances passed between screens does not depend on a
	 * computed class fingerprint; changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, so a missing key deserializes as null rather than a default.
	 */
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String url;
	@Expose
	private String pic_id;
	@Expose
	private String thumb_img;
	@Expose
	private String origin_img;
	@Expose
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic_id() {
		return pic_id;
	}

	public void setPic_id(String pic_id) {
		this.pic_id = pic_id;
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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
