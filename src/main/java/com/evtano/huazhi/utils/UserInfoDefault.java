/*
 * Process-wide mutable state for the current session: user identity, selected design data and
 * color-adjustment values. ManagerCurrentUser.logout resets id, name and s to null.
 */
package com.evtano.huazhi.utils;

import com.evtano.huazhi.domain.DaYangDomian;
import com.evtano.huazhi.domain.DaYangHeftDomian;
import com.evtano.huazhi.domain.HuaHeItemDomian;

import java.util.ArrayList;

public class UserInfoDefault {
    public static String id = "";
    public static String name = "";
    public static String s = "xingming";
    public static ArrayList<DaYangHeftDomian> intentList;
    public static DaYangDomian bgUrl;
    public static boolean isCustam = false;//是否是定制画盒
    public static HuaHeItemDomian huaHeItemDomian = null;

    //色调饱和度亮度
    public static float mHueValue=-0.05f;
    public static float mSaturationValue=0;
    public static float mLumValue=1.0f;

}
