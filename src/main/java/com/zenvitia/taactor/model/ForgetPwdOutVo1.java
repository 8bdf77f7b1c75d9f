package com.zenvitia.taactor.model;

/**
 * Reply of GET /User/forget_sms_verify (sends the code).
 */
public class ForgetPwdOutVo1 extends BaseOutVo {

}
