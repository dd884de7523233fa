// Stand-in for the android-wheel fork's WheelView: draws the texts of the visible items of an
// ArrayWheelAdapter around the current one, which is highlighted. A vertical drag moves the
// current item (wrapping when cyclic, stopping at the ends otherwise) and tells the scrolling
// listeners when it starts and when it has settled.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {

	private static final float TEXT_SIZE_SP = 18;

	private ArrayWheelAdapter<?> viewAdapter;
	private int visibleItems = 5;
	private boolean cyclic;
	private int currentItem;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int itemHeight;
	private final int touchSlop;

	private float lastTouchY;
	private float dragDistance;
	private boolean scrolling;
	/** How far, in pixels, the drag has moved the items down from their resting place. */
	private float scrollingOffset;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clampCurrentItem();
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(textSize);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x22000000);
		itemHeight = Math.round(textSize * 2);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Only an ArrayWheelAdapter is accepted here, while android-wheel's setViewAdapter takes any
	 * WheelViewAdapter.
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		clampCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	/** Selects an item; ignored while there are no items. Out of range wraps when cyclic. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			// A non-cyclic index outside the items is clamped to the nearest end here, whereas
			// android-wheel's setCurrentItem returns and leaves the current item as it was. No
			// changing listeners are told of the new item, since this view keeps none.
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** Keeps the current item inside the adapter's items after they change. */
	private void clampCurrentItem() {
		int count = itemsCount();
		currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
	}

	/** Moves the current item by delta; false when a non-cyclic wheel is already at that end. */
	private boolean step(int delta) {
		int count = itemsCount();
		if (count == 0) {
			return false;
		}
		int next = currentItem + delta;
		if (cyclic) {
			next = ((next % count) + count) % count;
		} else if (next < 0 || next >= count) {
			return false;
		}
		currentItem = next;
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widest = 0;
		for (int i = 0; i < itemsCount(); i++) {
			widest = Math.max(widest, Math.round(currentPaint.measureText(viewAdapter.getItemText(i).toString())));
		}
		int width = widest + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
				centerY + itemHeight / 2f, bandPaint);
		if (count == 0) {
			return;
		}
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			float y = centerY + i * itemHeight + scrollingOffset;
			float baseline = y - (paint.ascent() + paint.descent()) / 2f;
			canvas.drawText(viewAdapter.getItemText(index).toString(), centerX, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			dragDistance = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastTouchY;
			lastTouchY = event.getY();
			dragDistance += dy;
			if (!scrolling && Math.abs(dragDistance) > touchSlop) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (scrolling) {
				moveItems(dy);
			}
			return true;
		// Lifting the finger only snaps to the nearer item, with no fling or animated settling,
		// unlike android-wheel, whose scroller keeps the wheel moving after a fast swipe.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				if (Math.abs(scrollingOffset) > itemHeight / 2f) {
					step(scrollingOffset > 0 ? -1 : 1);
				}
				scrollingOffset = 0;
				scrolling = false;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		default:
			return true;
		}
	}

	/** Moves the items by dy pixels; every whole item height passed changes the current item. */
	private void moveItems(float dy) {
		scrollingOffset += dy;
		while (scrollingOffset >= itemHeight && step(-1)) {
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset <= -itemHeight && step(1)) {
			scrollingOffset += itemHeight;
		}
		if (!cyclic) {
			if (currentItem == 0 && scrollingOffset > 0) {
				scrollingOffset = 0;
			} else if (currentItem == itemsCount() - 1 && scrollingOffset < 0) {
				scrollingOffset = 0;
			}
		}
		invalidate();
	}
}
