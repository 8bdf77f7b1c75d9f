/*
 * Wraps a list of ProjectListVo, keyed res, inside a BaseOutVo reply. setRes stores the caller's
 * list itself, and an absent key leaves res null.
 */
package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.ProjectListVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ProjectListOutVo extends BaseOutVo {

    @Expose
    private List<ProjectListVo> res;

    public void setRes(List<ProjectListVo> res) {
        this.res = res;
    }

    public List<ProjectListVo> getRes() {
        return res;
    }
}
