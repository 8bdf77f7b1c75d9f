package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * 编辑个人照片
 */
public class UpdatePhotoOutVo extends BaseOutVo{

}
