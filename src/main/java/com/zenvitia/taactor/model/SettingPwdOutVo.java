package com.zenvitia.taactor.model;

/**
 * Reply of PUT /Member/modifyPassword.
 */
public class SettingPwdOutVo extends BaseOutVo {

}
