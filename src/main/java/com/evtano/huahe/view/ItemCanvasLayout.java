package com.evtano.huahe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An editor's canvas. It holds MoveScaleItemView items, drawn in child order, and keeps each
 * child's own bounds on every layout pass, so moves and layer changes are not reset.
 */
public class ItemCanvasLayout extends ViewGroup {

	public ItemCanvasLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void unFocus() {
		for (int i = 0; i < getChildCount(); i++) {
			((MoveScaleItemView<?>) getChildAt(i)).unfocus();
		}
	}

	/**
	 * Adds the item with an image of width x height pixels, centred on the canvas, as the last
	 * (top) child, and focuses it alone.
	 */
	protected void addItem(MoveScaleItemView<?> view, int width, int height) {
		unFocus();
		addView(view);
		// The bounds are set now, so callers can read and move them at once; the padding holds
		// the controls.
		int w = width + view.getPaddingLeft() + view.getPaddingRight();
		int h = height + view.getPaddingTop() + view.getPaddingBottom();
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		view.layout(left, top, left + w, top + h);
		view.focus();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(child.getHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
		}
	}
}
