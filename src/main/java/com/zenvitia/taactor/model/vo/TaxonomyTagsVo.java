package com.zenvitia.taactor.model.vo;

/**
 * 基本信息标签
 */
public class TaxonomyTagsVo {
}
