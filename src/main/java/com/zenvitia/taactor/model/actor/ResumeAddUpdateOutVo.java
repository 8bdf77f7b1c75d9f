/*
 * Adds nothing to BaseOutVo, so this response carries only the inherited members.
 */
package com.zenvitia.taactor.model.actor;

import com.zenvitia.taactor.model.BaseOutVo;

public class ResumeAddUpdateOutVo extends BaseOutVo{
	
}
