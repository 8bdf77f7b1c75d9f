/*
 * Bundles a ProjectInfoVo with two count strings for Gson, and declares its own error_code and
 * message rather than extending BaseOutVo. Gson nests memberInfo as a JSON object. An absent key
 * leaves memberInfo null and error_code 0.
 */
package com.zenvitia.taactor.model.project;

import com.google.gson.annotations.Expose;

public class ProjectInfoOutVo {
    @Expose
    private ProjectInfoVo memberInfo;

    @Expose
    private String projectNum;
    @Expose
    private String resumesNum;

    public ProjectInfoVo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(ProjectInfoVo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public String getResumesNum() {
        return resumesNum;
    }

    public void setResumesNum(String resumesNum) {
        this.resumesNum = resumesNum;
    }


    /**
     * These fields sit after the accessors, but field order has no effect on how Gson maps them.
     */
    @Expose
    private int error_code;
    @Expose
    private String message;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
