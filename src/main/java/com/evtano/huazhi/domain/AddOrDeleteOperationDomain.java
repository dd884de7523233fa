/*
 * Undo-history entry implementing IOperation that keeps an int code and the MoveScaleRotateView it
 * refers to.
 */
package com.evtano.huazhi.domain;

import com.evtano.huahe.view.MoveScaleRotateView;
import com.evtano.huazhi.interfaces.IOperation;

public class AddOrDeleteOperationDomain implements IOperation {
    private MoveScaleRotateView moveScaleRotateView;
    private int operationAddOrDelete;

    /**
     * Stores both arguments as given, with no null or range check.
     */
    public AddOrDeleteOperationDomain(int operationAddOrDelete, MoveScaleRotateView moveScaleRotateView) {
        this.operationAddOrDelete = operationAddOrDelete;
        this.moveScaleRotateView = moveScaleRotateView;
    }

    public void back() {

    }

    public void forward() {

    }
}
