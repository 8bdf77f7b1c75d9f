package com.zenvitia.taactor.model.vo;

/**
 * The info of an audition log entry (contacts, audition_time, phone, address); the same fields as
 * ProjectInfoVo.
 */
public class InfoVo extends ProjectInfoVo {

}
