/*
 * Callback that receives one MyHuaYi item through its single del method.
 */
package com.evtano.huahe.interfaces;

import com.evtano.huazhi.domain.MyHuaYi;

public interface DelMyHuaYiInterfaces {

    public void del(MyHuaYi item);

}
