package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of POST/PUT /Member/work.
 */
public class WorkAddUpdateOutVo extends BaseOutVo {

}
