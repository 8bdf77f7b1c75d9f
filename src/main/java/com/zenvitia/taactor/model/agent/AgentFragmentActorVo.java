/*
 * Wraps one artist's thumb_img string; AgentFragmentVo uses it as the element type of its artist
 * list.
 */
package com.zenvitia.taactor.model.agent;

import com.google.gson.annotations.Expose;

public class AgentFragmentActorVo {
    @Expose
    private String thumb_img ;

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
