/*
 * Holds an agent's profile, contact text, counts, flags and image links as Gson maps them. Most
 * counters here are ints, while AgentFragmentVo in this package keeps audition_num, hits and
 * artists_total as strings. Gson therefore demands numbers for them in this class, and an absent
 * key leaves them 0.
 */
package com.zenvitia.taactor.model.agent;

import com.google.gson.annotations.Expose;

public class AgentSelfCenterVo {

    /**
     * workNum, honourNum, artists_total, audition_num and hits are ints. A key missing from the
     * JSON leaves 0, and text Gson cannot parse as a number throws a JsonSyntaxException that
     * stops the whole parse.
     */
    @Expose
    private int workNum;
    @Expose
    private int honourNum;
    @Expose
    private String signature;
    /**
     * head_img is declared int, while origin_img and thumb_img are strings, so its JSON value must
     * be numeric and its accessors pass an int.
     */
    @Expose
    private int head_img;
    @Expose
    private String birthday;
    @Expose
    private String email;
    @Expose
    private String nickname;
    @Expose
    private int sex;
    @Expose
    private String company;
    @Expose
    private int artists_total;
    @Expose
    private int audition_num;
    @Expose
    private int hits;
    @Expose
    private int ta_flag;
    /**
     * invite_num is a string while the numeric fields near it are ints, so callers must parse it
     * before comparing or adding.
     */
    @Expose
    private String invite_num;
    @Expose
    private String origin_img;
    @Expose
    private String thumb_img;

    public int getHonourNum() {
        return honourNum;
    }

    public void setHonourNum(int honourNum) {
        this.honourNum = honourNum;
    }

    public int getWorkNum() {
        return workNum;
    }

    public void setWorkNum(int workNum) {
        this.workNum = workNum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getHead_img() {
        return head_img;
    }

    public void setHead_img(int head_img) {
        this.head_img = head_img;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getArtists_total() {
        return artists_total;
    }

    public void setArtists_total(int artists_total) {
        this.artists_total = artists_total;
    }

    public int getAudition_num() {
        return audition_num;
    }

    public void setAudition_num(int audition_num) {
        this.audition_num = audition_num;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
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

    public String getOrigin_img() {
        return origin_img;
    }

    public void setOrigin_img(String origin_img) {
        this.origin_img = origin_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
