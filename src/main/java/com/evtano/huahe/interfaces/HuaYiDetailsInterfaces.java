/*
 * Callback that passes a clicked view id to the implementer.
 */
package com.evtano.huahe.interfaces;

public interface HuaYiDetailsInterfaces {
    public void callback(int viewId);
}
