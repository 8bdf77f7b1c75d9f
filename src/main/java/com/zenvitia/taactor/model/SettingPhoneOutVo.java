package com.zenvitia.taactor.model;

/**
 * Reply of PUT /Member/modifyMobile.
 */
public class SettingPhoneOutVo extends BaseOutVo {

}
