package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * 删除个人照片
 */
public class DeletePhotoOutVo extends BaseOutVo{

}
