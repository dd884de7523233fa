package com.evtano.huazhi.constant;

/**
 * 配置 静态的资源（常用到的）
 */
public class AppConstantFile {
    //配置手动登陆的用户名保存的文件名
    public static final String SHARELOGIN_USER_INFO_NAME = "shareLoginUserInfoName";
}
