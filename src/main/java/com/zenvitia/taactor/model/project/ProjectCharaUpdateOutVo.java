/*
 * Reuses BaseOutVo unchanged and adds no fields, so only its type sets it apart.
 */
package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;

public class ProjectCharaUpdateOutVo extends BaseOutVo {
}
