/*
 * Lays out every adapter item in one row and scrolls that row through the view's own scroll
 * offset. onMeasure builds the children again whenever setAdapter or the observer has set
 * dataChanged. onLayout places them side by side and records the content width, which scrollTo
 * uses to clamp every scroll. Each touch passes through a tap detector first; a horizontal move
 * beyond the touch slop is then intercepted and becomes a drag in onTouchEvent.
 */
package com.evtano.huahe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A strip of adapter views laid out left to right. A horizontal drag scrolls it; a tap on an item
 * fires the OnItemClickListener with the adapter position, while the item's own clickable views
 * still get the touch. The items are built again whenever the data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Set by setAdapter and by the observer; onMeasure clears it once the children are built
	 * again.
	 */
	private boolean dataChanged;
	/**
	 * Width of all children plus left and right padding; scrollTo uses it as the right limit.
	 */
	private int contentWidth;
	private float lastX;
	private float downX;
	private final int touchSlop;
	private final GestureDetector tapDetector;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The scroll offset turns the tap into content coordinates: a tap at x 50 with
				// scroll 120 hits the child that covers 170.
				float x = e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						// The child index is the adapter position, since onMeasure adds one view
						// per item in order.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
		// With long press off, a finger held still before lifting still counts as a single tap.
		tapDetector.setIsLongpressEnabled(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The new adapter must not be null, because it is registered at once.
		adapter.registerDataSetObserver(observer);
		dataChanged = true;
		requestLayout();
	}

	/** The strip keeps no selection. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** The strip keeps no selection. */
	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			// The old views are dropped and each item view is built with no convert view, so none
			// is reused.
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
			}
			dataChanged = false;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		// Children get unlimited width, so each takes its natural width, and the inner height as
		// their limit unless the height is unspecified.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, heightMode)
				: MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), heightMode);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// An exact height is kept; otherwise the tallest child plus vertical padding is used,
		// capped by the spec.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		// The width only follows the spec; content wider than it is reached by scrolling.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		// Applies the clamp again to the current offset after the content width changes: if
		// content shrinks from 900 to 500 in a 400-wide view, the offset drops to at most 100.
		scrollBy(0, 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		// With content 900 and width 400, x stays within 0..500; narrower content gives max(0,
		// negative), so 0. The vertical offset is always 0.
		super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event, even ones a child consumes, so taps register over
		// clickable children too.
		tapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			lastX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts; lastX restarts here, so the first drag step begins
			// at this point.
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				lastX = ev.getX();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left makes the difference positive, which scrolls the content
			// further right.
			scrollBy(Math.round(lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		default:
			break;
		}
		// Returning true keeps the rest of the gesture coming here.
		return true;
	}
}
