package com.zenvitia.taactor.model;

/**
 * Reply of GET /User/forget (checks the code).
 */
public class ForgetPwdOutVo2 extends BaseOutVo {

}
