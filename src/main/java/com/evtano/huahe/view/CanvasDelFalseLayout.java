package com.evtano.huahe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huazhi.domain.DaYangHeftDomian;

/** The 45° step's canvas of MoveScaleDelFalseRotateView items. */
public class CanvasDelFalseLayout extends ItemCanvasLayout {

	public CanvasDelFalseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds an item showing bmp with an image of width x height pixels, centred, on top and focused
	 * alone.
	 */
	public void addMSRView(IChangeMoveInterfaces moveListener, DelFlowerInterfaces delListener, Bitmap bmp, int width,
			int height, int id, DaYangHeftDomian item) {
		MoveScaleDelFalseRotateView view = new MoveScaleDelFalseRotateView(getContext(), bmp, item, moveListener,
				delListener);
		view.setId(id);
		addItem(view, width, height);
	}
}
