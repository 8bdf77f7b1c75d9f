package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * Reply of POST /Comments/create.
 */
public class CreateCommentOutVo extends BaseOutVo {

}
