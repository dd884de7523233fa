/*
 * Callback that passes an int position to the implementer via change.
 */
package com.evtano.huahe.interfaces;

public interface WenLiCallback {

    public void change(int position);

}
