package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of GET /Member/video/id/{id}; only the status is read.
 */
public class ActorSingleVideoVo extends BaseOutVo {

}
