/*
 * Callback that hands over a photo together with either a MyHuaYi item or an image file, plus a
 * boolean flag.
 */
package com.evtano.huahe.interfaces;

import com.evtano.huazhi.domain.MyHuaYi;

import java.io.File;

public interface CateNotePhotosInterFaces {

    public void getPhoto(boolean isCrop, MyHuaYi myHuaYi);
    public void getPhoto(boolean isCrop, File imageFile);

}
