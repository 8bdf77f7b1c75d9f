/*
 * Describes one agent entry as Gson maps it: identity and company strings, counts, flags, and a
 * nested list of AgentFragmentActorVo holding artists' thumbnail images. Gson builds that list
 * element by element from a JSON array, and a missing array leaves artist null.
 */
package com.zenvitia.taactor.model.agent;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AgentFragmentVo {
    @Expose
    private String uid;
    @Expose
    private String nickname;
    @Expose
    private String thumb_img;
    @Expose
    private String company;
    /**
     * artists_total is text taken as given, and nothing here ties it to the size of the artist
     * list, so the two may differ.
     */
    @Expose
    private String artists_total;
    /**
     * recommend and ta_flag are ints. A missing key leaves 0, and a value Gson cannot read as a
     * number makes parsing throw.
     */
    @Expose
    private int recommend;
    @Expose
    private int ta_flag;
    @Expose
    private String hits ;
    @Expose
    private String audition_num ;
    @Expose
    private List<AgentFragmentActorVo> artist;

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public List<AgentFragmentActorVo> getArtist() {
        return artist;
    }

    /**
     * Keeps the caller's list object itself, so edits made to it after this call show through
     * getArtist.
     */
    public void setArtist(List<AgentFragmentActorVo> artist) {
        this.artist = artist;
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

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getArtists_total() {
        return artists_total;
    }

    public void setArtists_total(String artists_total) {
        this.artists_total = artists_total;
    }

    public int getTa_flag() {
        return ta_flag;
    }

    public void setTa_flag(int ta_flag) {
        this.ta_flag = ta_flag;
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

}
