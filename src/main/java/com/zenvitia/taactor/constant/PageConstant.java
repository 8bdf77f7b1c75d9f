/*
 * Defines integer codes named for pages, data categories and editing modes. Every value in the
 * class is distinct: 1001 and 1002, a 9001 to 9023 run for item categories and list actions, 9101
 * to 9103 and 9201 to 9202 for constant data lists, and 9191 to 9193 for add, read and edit modes,
 * so a new code must take an unused number to stay distinguishable.
 */
package com.zenvitia.taactor.constant;

public class PageConstant {


    /**
     * These two sit in the 1000s, well apart from every 9xxx code below.
     */
    public static final int TAXONOMY_CHOOSE = 1001;

    public static final int ACTOR_WORK_EDIT=1002;

    /**
     * 项目类型
     */
    public static final int project_type = 9001;
    /**
     * 项目行业
     */
    public static final int project_category = 9002;
    /**
     * 时空主题
     */
    public static final int time_theme_type = 9003;
    /**
     * 角色类型
     */
    public static final int role_type = 9004;
    /**
     * 身材身高
     */
    public static final int figure = 9005;
    /**
     * 民族长相
     */
    public static final int national_looks = 9006;
    /**
     * 肤色
     */
    public static final int complexion = 9007;
    /**
     * 发型
     */
    public static final int hairstyle = 9008;
    /**
     * 标签
     */
    public static final int tags = 9009;
    /**
     * 语言
     */
    public static final int language = 9010;
    /**
     * 地方口音
     */
    public static final int provincialism = 9011;
    /**
     * 才艺
     */
    public static final int speciality = 9012;
    /**
     * 同意报名
     */
    public static final int agree = 9013;
    /**
     * 拒绝报名
     */
    public static final int reject = 9014;
    /**
     * 投简历图片预览
     */
    public static final int photo_show = 9015;
    /**
     * 视频图片编辑
     */
    public static final int photo_edit = 9016;
    /**
     * 添加新职位
     */
    public static final int add_new_position = 9017;
    /**
     * 编辑新职位
     */
    public static final int edit_new_position = 9018;
    /**
     * 添加一个角色
     */
    public static final int add_a_chara = 9019;
    /**
     * 编辑一个角色
     */
    public static final int edit_a_chara = 9020;
    /**
     * 同意submit
     */
    public static final int agree_try = 9021;
    /**
     * 拒绝submit
     */
    public static final int reject_try = 9022;
    /**
     * 通知废稿
     */
    public static final int notice_try = 9023;

    /**
     * 常量数据列表-性别
     */
    public static final int sex = 9101;
    /**
     * 常量数据列表-年龄
     */
    public static final int ages = 9102;
    /**
     * 常量数据列表-身高
     */
    public static final int height = 9103;

    /**
     * 常量数据用户类型
     */
    public static final int user_type = 9201;
    /**
     * 常量数据城市
     */
    public static final int cities = 9202;





    /**
     * The three mode codes are not in declaration order: read is 9192 and edit is 9193, so match
     * them by name rather than assuming ascending values; they also fall between the 9101 and 9201
     * groups without overlapping either.
     */
    public static final int common_add = 9191;
    public static final int common_edit = 9193;
    public static final int common_read = 9192;

}
