package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of PUT /Member/profile.
 */
public class ActorInfoOutVo1 extends BaseOutVo {

}
