package com.evtano.huahe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.evtano.huahe.interfaces.DelFlowerInterfaces;
import com.evtano.huahe.interfaces.IChangeMoveInterfaces;
import com.evtano.huazhi.domain.DaYangDomian;

/** The 90° editor's canvas of MoveScaleRotateView items. */
public class CanvasLayout extends ItemCanvasLayout {

	public CanvasLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds an item showing tmp with an image of width x height pixels, centred, on top and focused
	 * alone. Its view id is the material id.
	 */
	public void addMSRView(Bitmap bitmap, IChangeMoveInterfaces moveListener, DelFlowerInterfaces delListener,
			Bitmap tmp, int width, int height, String id, DaYangDomian item) {
		MoveScaleRotateView view = new MoveScaleRotateView(getContext(), bitmap, tmp, item, moveListener,
				delListener);
		view.setId(Integer.parseInt(id));
		addItem(view, width, height);
	}
}
