package com.zenvitia.taactor.model.common;

import com.zenvitia.taactor.model.BaseOutVo;

/**
 * @描述 分類
 */

public class TaxonomyOutVo extends BaseOutVo {
}
