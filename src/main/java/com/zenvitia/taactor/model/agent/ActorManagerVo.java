/*
 * Holds one actor's profile row as Gson maps it to and from JSON, with scalar fields for ids,
 * name, flags and counts plus two lists of Mes_info. Every field carries @Expose, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation reads and writes all of them. Gson works on the fields
 * directly, so the getters and setters serve only Java callers.
 */
package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.Mes_info;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ActorManagerVo {

    /**
     * Gson fills this from a JSON array, and a missing key leaves it null, so callers must check
     * it before iterating.
     */
    @Expose
    private List<Mes_info> figure;
    @Expose
    private List<Mes_info> user_type;
    @Expose
    private String broker_uid;
    @Expose
    private String uid;
    @Expose
    private String nickname;
    /**
     * sex and ta_flag are ints, so a key absent from the JSON leaves 0, and 0 then can't be told
     * apart from a missing value.
     */
    @Expose
     private int sex ;
    /**
     * audition_num and invite_num are strings, so Gson keeps whatever text the JSON holds, and
     * callers must parse them before doing arithmetic.
     */
    @Expose
     private String audition_num ;
    @Expose
     private int ta_flag ;
    @Expose
     private String invite_num ;
    @Expose
     private String height ;
    @Expose
     private String tags ;
    @Expose
     private String thumb_img ;
    @Expose
     private String send_resume;

    public List<Mes_info> getFigure() {
        return figure;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show
     * through getFigure; setUser_type behaves the same way.
     */
    public void setFigure(List<Mes_info> figure) {
        this.figure = figure;
    }

    public List<Mes_info> getUser_type() {
        return user_type;
    }

    public void setUser_type(List<Mes_info> user_type) {
        this.user_type = user_type;
    }

    public String getBroker_uid() {
        return broker_uid;
    }

    public void setBroker_uid(String broker_uid) {
        this.broker_uid = broker_uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getSend_resume() {
        return send_resume;
    }

    public void setSend_resume(String send_resume) {
        this.send_resume = send_resume;
    }
}
