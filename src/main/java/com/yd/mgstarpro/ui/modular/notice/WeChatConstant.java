package com.yd.mgstarpro.ui.modular.notice;

/**
 *
 * 微信常量类
 **/
public class WeChatConstant {


    //微信应用ID
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

}
