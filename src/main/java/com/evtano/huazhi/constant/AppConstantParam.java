/*
 * Central constants: drawable and colour resource ids, two angle strings, a page size and one
 * writable flag.
 */
package com.evtano.huazhi.constant;

import com.evtano.huazhi.R;

/**
 * 设置 静态的资源（常用到的）
 */
public class AppConstantParam {
    /**
     * Static and non-final, so any code may flip it and every reader then sees the change; it
     * starts false.
     */
    public static boolean is45To90 = false;

    /**
     * Each constant is only the resource id of the drawable with the same name, so renaming that
     * drawable breaks compilation here.
     */
    public static final int color_fen = R.drawable.color_fen;
    public static final int color_hong = R.drawable.color_hong;
    public static final int color_cheng = R.drawable.color_cheng;
    public static final int color_huang = R.drawable.color_huang;
    public static final int color_green = R.drawable.color_green;
    public static final int color_qicai = R.drawable.color_qicai;
    public static final int color_lan = R.drawable.color_lan;
    public static final int color_zi = R.drawable.color_zi;
    public static final int color_hui = R.drawable.color_hui;
    public static final int color_zong = R.drawable.color_zong;
    public static final int color_hei = R.drawable.color_hei;
    public static final int color_bai = R.drawable.color_bai;

    public static final int color_meihong = R.drawable.color_meihong;

    /**
     * Angles are kept as the strings "45" and "90", so compare them with equals rather than ==.
     */
    public static final String DEGREES_45 = "45";
    public static final String DEGREE5_90 = "90";

    public static final int DEFAULT_PAGE_SIZE = 20;// 配置 默认的分页显示的条数
    /**
     * The default and error placeholders both resolve to R.color.transparency, so a pending load
     * and a failed one use the same resource.
     */
    public static final int LOAD_IMG_DEFAULT = R.color.transparency;// 配置 加载图片过程中的 默认图片
    public static final int LOAD_IMG_ERROR = R.color.transparency;// 配置 加载图片过程中的 加载失败图片
    public static final int Error = R.drawable.cb_cover;//加载失败

    public static final int unCostamImg = R.drawable.touming;// 添加照片
    public static final int costamImg = R.drawable.costam;// 改变照片
}
