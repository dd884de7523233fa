package com.evtano.huahe.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huazhi.domain.ActionDomain;
import com.evtano.huazhi.domain.DaYangDomian;

/**
 * One item on the 90° editor's CanvasLayout; it shows shown and keeps bitmap as the source image.
 */
public class MoveScaleRotateView extends MoveScaleItemView<DaYangDomian> {

	public MoveScaleRotateView(Context context, Bitmap bitmap, Bitmap shown, DaYangDomian item,
			IChangeMoveInterfaces moveListener, DelFlowerInterfaces delListener) {
		super(context, bitmap, shown, item, moveListener, delListener);
	}

	/**
	 * Undoes or redoes a drag: from its end bounds it goes back to the start, otherwise to the end.
	 */
	public void moveTouch(ActionDomain action) {
		if (getLeft() == action.left && getTop() == action.top && getRight() == action.right
				&& getBottom() == action.buttom) {
			layout(action.beforeleft, action.beforetop, action.beforeright, action.beforebuttom);
		} else {
			layout(action.left, action.top, action.right, action.buttom);
		}
	}
}
