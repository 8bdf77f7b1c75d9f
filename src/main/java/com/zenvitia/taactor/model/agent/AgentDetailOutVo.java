/*
 * Groups an agent's detail reply for Gson: profile text, counts held as strings, error_code and
 * message. There are no accessors, so these private fields are reached only through reflection
 * such as Gson's, which fills them from JSON keys of the same names under its default naming. An
 * absent key leaves a string null and an int 0.
 */
package com.zenvitia.taactor.model.agent;

import com.google.gson.annotations.Expose;

public class AgentDetailOutVo {

    @Expose
    private String qq;
    @Expose
    private String hits;
    @Expose
    private String inviteNum;
    @Expose
    private String sendNum;
    @Expose
    private String thumb_img;
    @Expose
    private String nickname;
    @Expose
    private String email;
    @Expose
    private String origin_img;
    @Expose
    private String uid;
    @Expose
    private String honourNum;
    @Expose
    private String workNum;
    @Expose
    private int error_code;
    @Expose
     private int sex;
    @Expose
     private String signature;
    @Expose
     private String head_img;
    @Expose
     private String type;
    @Expose
     private String company;
    @Expose
    private String message;
    @Expose
     private String enname;
    @Expose
     private String birthday;



}
