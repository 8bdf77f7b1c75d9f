/*
 * Extends BaseOutVo with the fields of one uploaded video record (owner uid, name, record id,
 * video_id, pic_id and the two image references) as Strings for Gson to fill and callers to read.
 * The accessors only store and return. None validates or derives one field from another, so
 * video_id and pic_id may each be set or null independently.
 */
package com.zenvitia.taactor.model.vo;

import com.zenvitia.taactor.model.BaseOutVo;
import com.google.gson.annotations.Expose;

public class UploadVideoVo extends BaseOutVo {
    @Expose
    private String uid;
    @Expose
    private String name;
    @Expose
    private String pic_id;
    @Expose
    private String video_id;
    @Expose
    private String id;
    @Expose
    private String origin_img;
    @Expose
    private String thumb_img;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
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
