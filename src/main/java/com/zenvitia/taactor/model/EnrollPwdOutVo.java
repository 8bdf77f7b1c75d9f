package com.zenvitia.taactor.model;

/**
 * Reply of POST /User/register: the new user's uid and type, as the login reply carries them.
 */
public class EnrollPwdOutVo extends NormalLoginOutVo {

}
