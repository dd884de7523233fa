/*
 * Kinds of undoable edit that ManagerOperation turns into operation objects.
 */
package com.evtano.huazhi.interfaces;

public enum OperationEnum {

	MOVE,
	ROTATE,
	ADD_OR_DELETE

}
