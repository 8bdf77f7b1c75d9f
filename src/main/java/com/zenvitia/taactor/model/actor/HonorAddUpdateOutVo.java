package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of POST/PUT /Member/honour.
 */
public class HonorAddUpdateOutVo extends BaseOutVo {

}
