/*
 * Describes one photo as a BaseOutVo response: its id, owner uid, description, and original and
 * thumbnail image values. The fields are private and marked @Expose for Gson, so code reaches them
 * only through the snake_case getters and setters.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

public class ActorSinglePhotoVo  extends BaseOutVo{
    @Expose
	private String pic_id;//照片id
    
    @Expose
	private String uid;//用户uid
    
	@Expose
	private String description;//描述
	
	@Expose
	private String origin_img;//原图
	
	@Expose
	private String thumb_img;//略缩图
	
	
	public void setPic_id(String pic_id){
		this.pic_id = pic_id;
	}
	public String getPic_id(){
		return this.pic_id;
	}
	public void setUid(String uid){
		this.uid = uid;
	}
	public String getUid(){
		return this.uid;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public String getDescription(){
		return this.description;
	}
	public void setOrigin_img(String origin_img){
		this.origin_img = origin_img;
	}
	public String getOrigin_img(){
		return this.origin_img;
	}
	public void setThumb_img(String thumb_img){
		this.thumb_img = thumb_img;
	}
	public String getThumb_img(){
		return this.thumb_img;
	}
}
