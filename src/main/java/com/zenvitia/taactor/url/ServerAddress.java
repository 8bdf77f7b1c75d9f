package com.zenvitia.taactor.url;

/**
 * All fields are compile-time constants, so Java copies their values into each class that reads
 * them; after changing a value, every class that uses it must be recompiled, not just this one.
 */
public class ServerAddress {
	/**
	 * This trailing slash is the only separator between base and path; adding a leading slash to a
	 * path, or dropping this one, changes every joined URL.
	 */
	public static final String SERVER_IP = "https://api.appserver.example/";
	//用户注册输入验证码
	public static final String ZHUCEYANZHENGMA = "User/sms_verify";
	//用户注册
	public static final String LOGIN_ENROLL = "User/register";
	//登录
	public static final String NORMAL_LOGIN = "User/login";
	//获取trem
	public static final String TAXONOMY_REQUEST = "Common/taxonomy_terms";
	//工作列表
	public static final String ACTOR_WORK_LIST = "Member/works";
	//新增编辑工作 (没有cid为新增 有为编辑)
	public static final String ADD_UPDATE_WORK = "Member/work";
	//添加荣誉
	public static final String UPDATE_ADD_HONOR = "Member/honour";
	//获取片单请求
	public static final String COMM_MIANSHI_LIST = "Comments/comments";
	//更新密码
	public static final String SETTING_PWD = "Member/modifyPassword";
	//发布项目(自我介绍)
	public static final String PROJECT_ADD = "Project";
	//面试评价
	public static final String COMM_MIANSHI = "Comments/create";
	//发送简历
	public static final String TOUDI_JIANLI = "Audition/send_resume";
	//忘记密码1
	public static final String RESET_PWD_YANZHENG1 = "User/forget_sms_verify";
	//忘记密码2
	public static final String RESET_PWD_YANZHENG2 = "User/forget";
	/**
	 * Third step after the two forget-password paths above, RESET_PWD_YANZHENG1 and
	 * RESET_PWD_YANZHENG2.
	 */
	public static final String RESET_PWD_YANZHENG3 = "User/reset_password";
	//项目列表
	public static final String PROJECT_LIST = "Project/project_list";
	//项目筛选
	public static final String PROJECTOR_LIST = "Project/list";
	//关注
	public static final String ROLE_ACTORS ="Match/project";
	//添加演员
	public static final String PROJECT_ACTOR_LIST = "Project/roles";
	//添加演员(get__出列表)
	public static final String PROJECT_ACTOR_ADD = "Project/role";
	//添加单个演员(get__出列表)
	public static final String PROJECT_ACTOR_SINGLE = "Project/role";
	//智能推荐
	public static final String ACTOR_MATCH ="Match/actor";
	//修改项目的详情
	public static final String PROJECT_ROLES = "Project/roles";
	//演员简历的审核
	public static final String PROJECT_RESUME_LIST = "Project/receive_audition";
	/**
	 * Same path as COMM_MIANSHI, so both names reach Comments/create; editing one leaves the other
	 * unchanged.
	 */
	public static final String CREATE_COMMENT = "Comments/create";
	//消息列表
	public static final String MESSAGE_LIST = "Message/list";
	/**
	 * Same value as PROJECTOR_LIST; the two are separate fields, so a change to one path must be
	 * repeated in the other to keep them equal.
	 */
	public static final String PROJECT_LIST_GET ="Project/list";
	public static final String PROJECT_SINGLE_INFO = "Project/index";
	public static final String PROJECT_COMMON_BANNER = "Common/slide";
	/**
	 * One of five constants equal to Member/video, alongside UPDATE_ACTOR_VIDEO, UPLOAD_VIDEO,
	 * ADD_ACTOR_VIDEO and DELETE_ACTOR_VIDEO.
	 */
	public static final String ACTOR_SINGLE_VIDEO = "Member/video";
	/**
	 * One of four constants equal to Member/photo, with UPDATE_ACTOR_PHOTO, ADD_ACTOR_PHOTO and
	 * DELETE_ACTOR_PHOTO.
	 */
	public static final String ACTOR_SINGLE_PHOTO = "Member/photo";
	/**
	 * Plural path Member/videoes, distinct from the singular Member/video above; PERSON_VIDEO_INFO
	 * holds the same value.
	 */
	public static final String ACTOR_VIDEO_LIST = "Member/videoes";
	public static final String CHECK_RESUME = "Audition/check_audition";
	//自我介绍
	public static final String PROJECT_SELF_INFO = "Project/base_info";
	//演员工作单个
	public static final String ACTOR_WORK_DETAIL = "Member/work";
	//代理演员列表
	public static final String AGENT_ACTORS = "Broker/actors";
	//代理
	public static final String AGENT_ACTOR = "Broker/actors";
	//更新视频
	public static final String UPDATE_ACTOR_VIDEO = "Member/video";
	//演员作品
	public static final String AGENT_ACTORS_WORK = "Broker/actorWork";
	//演员个人资料  公开状态
	public static final String AGENT_INFO = "Broker/profile";
	//查看评论项目
	public static final String PROJECT_COMMENT_LIST = "Comments/to_proj";
	//更新照片
	public static final String UPDATE_ACTOR_PHOTO = "Member/photo";
	//代理机构列表
	public static final String AGENT_INDEX = "Agent/list";
	//增加生活照和形象照
	public static final String UPLOAD_IMG = "Member/uplode_photo";
	//每一个演员荣誉接口
	public static final String HONOR_ONE = "Member/honourOne";
	//发送视频
	public static final String UPLOAD_VIDEO = "Member/video";
	//参数筛选
	public static final String ACTOR_FILTER = "Artist/filterAttr";
	//设置模式的改变（手机号码）
	public static final String SETTING_PHONE = "Member/modifyMobile";
	//演员信息
	public static final String ACTOR_INFO = "Member/base_info";
	//个人简历
	public static final String PERSON_BASE = "Member/resume";
	//添加项目 配景
	public static final String PROJECT_ACTOR_UPDATE = "Project/role";
	//发送反馈
	public static final String FEEDBACK = "Feedback/feedback";
	//绑定Id
	public static final String LOGIN_BIND_STATE = "User/bind_sms_verify";
	//接私聊消息
	public static final String REGIST_PUSH ="User/device_record";
	//演员评论项目列表
	public static final String ACTOR_COMMENT_TO_PROJECT = "Comments/to_proj";
	//演员评价列表
	public static final String ACTOR_COMMENT_LIST = "Comments/to_actor";
	public static final String PROJECT_FAST = "Project/project_isfast";
	//增加照片
	public static final String ADD_ACTOR_PHOTO ="Member/photo";
	//获取资料中的按钮
	public static final String DELIVERY_LIST = "Audition/roles";
	//制片人邀请演员
	public static final String  YAOQING = "Audition/invite";
	//制片人的详细信息
	public static final String  AGENT_DETAIL = "Broker/base_info";
	//演员简历的详情
	public static final String ACTOR_RESUME_DETAIL = "Member/resume";
	//增加视频
	public static final String ADD_ACTOR_VIDEO = "Member/video";
	//第三方登录
	public static final String THIRD_LOGIN = "User/third_login";
	//生活照信息详情
	public static final String USER_PIC = "Member/photoes";
	//通知演员
	public static final String TONGZHI = "Audition/inform";
	//删除照片
	public static final String DELETE_ACTOR_PHOTO = "Member/photo";
	//项目删除
	public static final String PROJECT_DELETE = "Project/project";
	//接受邀请
	public static final String AGREE_INVITE = "Audition/agree_invite";
	//查看工时记录
	public static final String DELIVARY_DETAIL = "Audition/log";
	//评论回复
	public static final String COMMENT_REPLY = "Comments/reply";
	//拒绝邀请
	public static final String REJECT_INVITE = "Audition/reject_invite";
	//拒绝应聘
	public static final String PROJECT_REJECT_ACTOR = "Audition/reject_audition";
	//显示图片
	public static final String GET_ACTOR_PHOTOS = "Member/photoes";
	//删除画报
	public static final String DELETE_ACTOR_VIDEO = "Member/video";
	//更新项目
	public static final String PROJECT_UPDATE = "Project";
	//第三方绑定
	public static final String THIRD_BIND = "User/bind";
	//查询项目
	public static final String PROJECT_SINGLE_GET = "Project";
	//查询项目各个角色
	public static final String PORJECT_ROLE = "Project/roles";
	//删除项目中演员
	public static final String PROJECT_ACTOR_DELETE = "Project/role";
    //活动列表
    public static final String PROJECT_ACTOR_RESUME_LIST = "Audition/actors";
    //添加简历详情
    public static final String ACTOR_RESUME_ADD_EDIT ="Member/resume";
    //个人信息修改
    public static final String ACTOR_INFO1 = "Member/profile";
    //演员代理列表
    public static final String AGENT_ACTORS_HONOUR = "Broker/actorHonour";
    public static final String ACTOR_LIST = "Artist/list";
    /**
     * Member/honourAll pairs with HONOR_ONE's Member/honourOne; only the suffix tells them apart.
     */
    public static final String HONOR_ALL = "Member/honourAll";
    /**
     * FREE_TIME and FREE_TIME_UPDATE below hold the same Member/free path.
     */
    public static final String FREE_TIME = "Member/free";
    public static final String PROJECT_FILTER = "Project/condition";
    public static final String FREE_TIME_UPDATE = "Member/free";
    /**
     * Singular Broker/actor, unlike the Broker/actors path shared by AGENT_ACTORS and AGENT_ACTOR.
     */
    public static final String AGENT_TIANJIA = "Broker/actor";
    /**
     * Same value as ACTOR_VIDEO_LIST.
     */
    public static final String PERSON_VIDEO_INFO = "Member/videoes";
    /**
     * Same value as PROJECT_SELF_INFO, Project/base_info.
     */
    public static final String PROJECT_INFO = "Project/base_info";
    /**
     * Fifth constant equal to Project/role, with PROJECT_ACTOR_ADD, PROJECT_ACTOR_SINGLE,
     * PROJECT_ACTOR_UPDATE and PROJECT_ACTOR_DELETE.
     */
    public static final String PROJECT_SINGLE_ROLE = "Project/role";
}
