package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * 删除个人视频
 */
public class DeleteVideoOutVo extends BaseOutVo{

}
