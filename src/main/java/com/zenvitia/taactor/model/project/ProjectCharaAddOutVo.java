package com.zenvitia.taactor.model.project;

/**
 * Reply of POST /Project/role: data is the new role's id.
 */
public class ProjectCharaAddOutVo extends ProjectAddOutVo {

}
