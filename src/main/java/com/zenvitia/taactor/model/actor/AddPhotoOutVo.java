package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * 添加个人照片
 */
public class AddPhotoOutVo extends BaseOutVo{

}
