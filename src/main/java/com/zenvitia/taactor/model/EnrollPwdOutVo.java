package com.zenvitia.taactor.model;

/**
 * Reply of POST /User/register.
 */
public class EnrollPwdOutVo extends BaseOutVo {

}
