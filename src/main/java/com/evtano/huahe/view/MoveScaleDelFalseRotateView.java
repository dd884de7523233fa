package com.evtano.huahe.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huazhi.domain.ActionDomain;
import com.evtano.huazhi.domain.DaYangHeftDomian;

/**
 * One item on the 45° step's CanvasDelFalseLayout, the counterpart of MoveScaleRotateView for
 * DaYangHeftDomian items.
 */
public class MoveScaleDelFalseRotateView extends MoveScaleItemView<DaYangHeftDomian> {

	public MoveScaleDelFalseRotateView(Context context, Bitmap bitmap, DaYangHeftDomian item,
			IChangeMoveInterfaces moveListener, DelFlowerInterfaces delListener) {
		super(context, bitmap, bitmap, item, moveListener, delListener);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Undoes a drag: back to the bounds before it. */
	public void moveUndoTouch(ActionDomain action) {
		layout(action.beforeleft, action.beforetop, action.beforeright, action.beforebuttom);
	}

	/** Redoes a drag: to the bounds after it. */
	public void moveREdoTouch(ActionDomain action) {
		layout(action.left, action.top, action.right, action.buttom);
	}
}
