/*
 * Declares no members, so it carries exactly what BaseOutVo declares.
 */
package com.zenvitia.taactor.model.project;

import com.zenvitia.taactor.model.BaseOutVo;

public class ProjectUpdateOutVo extends BaseOutVo {

}
