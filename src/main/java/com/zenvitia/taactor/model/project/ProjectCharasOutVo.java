/*
 * Carries a list of ProjectCharaVo inside a BaseOutVo reply. data is public and also reachable
 * through its accessors, and a missing JSON array leaves it null.
 */
package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;
import com.zenvitia.taactor.model.vo.ProjectCharaVo;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ProjectCharasOutVo extends BaseOutVo {

    @Expose
    public List<ProjectCharaVo> data;



    public List<ProjectCharaVo> getData() {
        return data;
    }

    public void setData(List<ProjectCharaVo> data) {
        this.data = data;
    }
}
