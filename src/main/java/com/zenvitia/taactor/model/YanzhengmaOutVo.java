package com.zenvitia.taactor.model;

/**
 * Reply of GET /User/sms_verify (验证码).
 */
public class YanzhengmaOutVo extends BaseOutVo {

}
