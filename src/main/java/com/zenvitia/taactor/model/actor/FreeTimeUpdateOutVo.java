package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of POST /Member/free (档期).
 */
public class FreeTimeUpdateOutVo extends BaseOutVo {

}
