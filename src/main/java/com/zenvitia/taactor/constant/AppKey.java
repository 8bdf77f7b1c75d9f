/*
 * Holds the app descriptor and the WeChat and QQ app ids and secrets as public, non-final static
 * strings.
 */
package com.zenvitia.taactor.constant;

/**
 * 应用第三方提供的KEY
 */
public class AppKey {
    public static String DESCRIPTOR = "com.zenvitia.taactor";
    public static String WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";
    public static String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";
    public static String QQ_ID = "YOUR_QQ_APP_ID";
    public static String QQ_SECRET = "YOUR_QQ_SECRET";

}
