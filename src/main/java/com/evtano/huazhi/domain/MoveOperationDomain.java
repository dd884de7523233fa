/*
 * Undo entry that keeps four edge values and a view, and replays them through moveView.
 */
package com.evtano.huazhi.domain;

import com.evtano.huahe.view.MoveScaleRotateView;
import com.evtano.huazhi.interfaces.IOperation;

public class MoveOperationDomain implements IOperation {
	private MoveScaleRotateView moveScaleRotateView;
	private int top;
	private int left;
	private int right;
	private int bottom;
	
	public MoveOperationDomain(int left, int top, int right, int bottom, MoveScaleRotateView view) {	
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.moveScaleRotateView = view;
	}
	/**
	 * Undo passes each stored value negated, in the same top, left, right, bottom argument order
	 * that forward uses.
	 */
	public void back(){
		moveScaleRotateView.moveView(-top, -left, -right, -bottom);
	}
	public void forward(){
		moveScaleRotateView.moveView(top, left, right, bottom);
	}
}
