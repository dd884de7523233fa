/*
 * Callback interface with one no-argument method of the same name.
 */
package com.evtano.huahe.interfaces;

public interface LoginSuccessCallBack {
    public void LoginSuccessCallBack();
}
