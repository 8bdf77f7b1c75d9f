package com.zenvitia.taactor.model.vo;

/**
 * One audition of GET /Audition/roles; the same record as ProjectInfoVo (projectInfo of
 * /Audition/log). id is the audition id.
 */
public class DeliveryVo extends ProjectInfoVo {

}
