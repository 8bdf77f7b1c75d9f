package com.zenvitia.taactor.model.agent;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of DELETE /Broker/actor.
 */
public class AgentManageOutVo extends BaseOutVo {

}
