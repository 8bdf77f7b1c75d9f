package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of PUT /Audition/agree_invite and /Audition/reject_invite.
 */
public class AgreeRejectInviteOutVo extends BaseOutVo {

}
