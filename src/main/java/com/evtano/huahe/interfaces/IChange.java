/*
 * GetPhontoDialog delivers picked, captured and cropped image files to this interface's getPhoto.
 */
package com.evtano.huahe.interfaces;

import java.io.File;

public interface IChange {
    public void change(boolean isCrop);

    public void getPhoto(boolean isCrop, File imageFile);

    public void ListenerChange(boolean scale);
}
