/*
 * Single no-argument callback; callers invoke change to notify the implementer.
 */
package com.evtano.huahe.interfaces;

public interface DelFlowerInterfaces {

    public void change();
}
