package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * 添加个人视频
 */
public class AddVideoOutVo extends BaseOutVo{

}
