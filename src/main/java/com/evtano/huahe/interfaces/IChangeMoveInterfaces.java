/*
 * Callback that receives an ActionDomain value through its single change method.
 */
package com.evtano.huahe.interfaces;

import com.evtano.huazhi.domain.ActionDomain;

public interface IChangeMoveInterfaces {

    public void change(ActionDomain actionDomain);

}
