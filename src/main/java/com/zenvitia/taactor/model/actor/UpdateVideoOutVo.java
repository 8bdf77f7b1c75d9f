package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * 编辑个人视频
 */
public class UpdateVideoOutVo extends BaseOutVo{

}
