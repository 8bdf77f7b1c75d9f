package com.zenvitia.taactor.model.vo;

import com.google.gson.annotations.Expose;

/**
 * Reply of POST /Member/uplode_photo: the new picture's id, thumb URL and path.
 */
public class UploadPhotoVo {
	@Expose
	private String id;
	@Expose
	private String thumb;
	@Expose
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
