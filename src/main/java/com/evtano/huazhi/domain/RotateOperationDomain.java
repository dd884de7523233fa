/*
 * Undo entry that records a rotation direction and a view, and replays the rotation with
 * rotateViewLeft or rotateViewRight.
 */
package com.evtano.huazhi.domain;

import com.evtano.huahe.view.MoveScaleRotateView;
import com.evtano.huazhi.interfaces.IOperation;
import com.evtano.huazhi.manager.ManagerOperation;

public class RotateOperationDomain implements IOperation {
	private MoveScaleRotateView moveScaleRotateView;
	private int direction;
	
	/**
	 * direction should equal ManagerOperation.ROTATE_LEFT or ROTATE_RIGHT; it is not checked here.
	 */
	public RotateOperationDomain(int direction, MoveScaleRotateView view) {
		this.direction = direction;
		this.moveScaleRotateView = view;
	}
	// 撤销时按与 forward 相反的方向旋转
	public void back(){
		if(this.direction == ManagerOperation.ROTATE_LEFT){
			moveScaleRotateView.rotateViewRight();
		}else if(this.direction == ManagerOperation.ROTATE_RIGHT){
			moveScaleRotateView.rotateViewLeft();
		}
	}
	/**
	 * Any other direction matches neither branch, so forward and back then both do nothing.
	 */
	public void forward(){
		if(this.direction == ManagerOperation.ROTATE_LEFT){
			moveScaleRotateView.rotateViewLeft();
		}else if(this.direction == ManagerOperation.ROTATE_RIGHT){
			moveScaleRotateView.rotateViewRight();
		}
	}
}
