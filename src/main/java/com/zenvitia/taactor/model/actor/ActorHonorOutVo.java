package com.zenvitia.taactor.model.actor;

/**
 * Reply of GET /Member/honourAll?uid= (broker side); same shape as ActorHonorListOutVo.
 */
public class ActorHonorOutVo extends ActorHonorListOutVo {

}
