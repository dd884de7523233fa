/*
 * Callback that receives a ColorDomain value through its single change method.
 */
package com.evtano.huahe.interfaces;

import com.evtano.huazhi.domain.ColorDomain;

public interface ColorInterfaces {
    public void change(ColorDomain colorDomain);

}
