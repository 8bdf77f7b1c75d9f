package com.zenvitia.taactor.model;

/**
 * Reply of POST /Feedback/feedback.
 */
public class FeedbackOutVo extends BaseOutVo {

}
