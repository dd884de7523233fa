/*
 * Holds shared keys and static slots used when one screen opens another: string constants name the
 * extras, and two static view fields hand layout objects over directly.
 */
package com.evtano.huazhi.constant;

import android.widget.RelativeLayout;

import com.evtano.huahe.view.CanvasLayout;

/**
 * 配置 加载页面 的时候 用于跳转页面传递参数的tag
 */
public class AppConstantIntentTag {
    /*
	 * 框架层面的 跳转时候用的
	 */
    // 用于标识的 编辑页面的信息
    public static RelativeLayout bg_layout = null;
    /**
     * Both view fields are static and writable, so a value stored here is seen process-wide until
     * it is replaced or set back to null.
     */
    public static CanvasLayout layout = null;

    //注册时候传递回去的用户姓名
    public static final String REGISTER_NAME = "registerName";


    //用于现实跳转加载网页的weburl
    public static final String TO_HTML_URL = "toHtmlUrl";
    public static final String TO_HTML_URL_KIND = "toHtmlUrlKind";


    //     传递 图片预览界面的数据用到的
    public static final String PREVIEW_IMG_PATH_FOR_45 = "previewImgPathFor45";
    public static final String PREVIEW_IMG_PATH_FOR_90 = "previewImgPathFor90";
    public static final String PREVIEW_IMG_TITLE = "previewImgTitle";


}
