/*
 * Undo and redo history for edits on MoveScaleRotateView objects, kept as two stacks. addOperation
 * wraps its arguments in a move, rotate or add-or-delete record, pushes it on backList and empties
 * forwardList. back pops the newest record, undoes it and pushes it on forwardList, and forward
 * does the reverse. For example, edits A then B followed by back leave backList [A] and
 * forwardList [B], and forward then restores B. The manager implements IOperation itself, so
 * callers undo and redo through one shared instance.
 */
package com.evtano.huazhi.manager;

import com.evtano.huahe.view.MoveScaleRotateView;
import com.evtano.huazhi.domain.AddOrDeleteOperationDomain;
import com.evtano.huazhi.domain.MoveOperationDomain;
import com.evtano.huazhi.domain.RotateOperationDomain;
import com.evtano.huazhi.interfaces.IOperation;
import com.evtano.huazhi.interfaces.OperationEnum;

import java.util.ArrayList;
import java.util.List;

public class ManagerOperation implements IOperation {

	private static ManagerOperation managerOperation;
	private List<IOperation> backList = new ArrayList<IOperation>();
	private List<IOperation> forwardList = new ArrayList<IOperation>();

	/**
	 * Values passed as the direction and operationAddOrDelete arguments of addOperation.
	 */
	public static final int ROTATE_LEFT = 100;
	public static final int ROTATE_RIGHT = 101;
	public static final int OPERATION_ADD = 102;
	public static final int OPERATION_DELETE = 103;

	private ManagerOperation() {
	}

	public static ManagerOperation getInstance() {
		if (managerOperation == null) {
			synchronized (ManagerOperation.class) {
				if (managerOperation == null) {
					managerOperation = new ManagerOperation();
				}
			}
		}
		return managerOperation;
	}

	public void clearData() {
		if (backList != null && backList.size() > 0) {
			backList.clear();
		}else {
			backList = new ArrayList<IOperation>();
		}
		
		if (forwardList != null && forwardList.size() > 0) {
			forwardList.clear();
			forwardList = new ArrayList<IOperation>();
		}
	}

	@Override
	public void back() {
		if (backList.size() > 0) {
			// The operation's own back runs before the lists change, so if it throws, the record
			// stays on backList.
			IOperation backOperation = backList.get(backList.size() - 1);
			backOperation.back();
			forwardList.add(backOperation);
			backList.remove(backOperation);
		}
	}

	@Override
	public void forward() {
		if (forwardList.size() > 0) {
			IOperation forwardOperation = forwardList.get(forwardList.size() - 1);
			forwardOperation.forward();
			backList.add(forwardOperation);
			forwardList.remove(forwardOperation);
		}
	}

	/**
	 * @param operationEnum
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param direction
	 * @param operationAddOrDelete
	 * @param moveScaleRotateView
	 *            支持的参数译操作相关  否则导致空指针 移动需要添加前left top right bottom
	 *            旋转需要旋转方向 增加删除需要是删除还是添加
	 */
	public void addOperation(OperationEnum operationEnum, int left, int top,
			int right, int bottom, int direction, int operationAddOrDelete,
			MoveScaleRotateView moveScaleRotateView) {
		IOperation operation = null;
		// Only the arguments for the chosen kind are used and the rest are ignored; for example,
		// ROTATE reads just direction and the view.
		switch (operationEnum) {
		case MOVE:
			operation = new MoveOperationDomain(left, top, right, bottom,
					moveScaleRotateView);
			break;
		case ROTATE:
			operation = new RotateOperationDomain(direction,
					moveScaleRotateView);
			break;
		case ADD_OR_DELETE:
			operation = new AddOrDeleteOperationDomain(operationAddOrDelete,
					moveScaleRotateView);
			break;
		default:
			break;
		}
		backList.add(operation);
		// A new operation ends the redo history.
		forwardList.clear();
	}

}
