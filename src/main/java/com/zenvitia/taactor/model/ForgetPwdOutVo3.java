package com.zenvitia.taactor.model;

/**
 * Reply of PUT /User/reset_password.
 */
public class ForgetPwdOutVo3 extends BaseOutVo {

}
