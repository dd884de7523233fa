// Stand-in for the bulletnoid StaggeredGridView fork "StaggeredGridViews": a vertically scrolling
// ViewGroup that lays adapter items out in two columns, each item going to the shorter column,
// with an optional full-width header above and footer below. A tap on an item view calls the
// OnItemClickListener (the header, when set, counts as position 0); dragging to the bottom calls
// the OnLoadmoreListener.
package com.bulletnoid.android.widget.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridViews extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridViews parent, View view, int position, long id);
	}

	public interface OnLoadmoreListener {
		void onLoadmore();
	}

	private static final int COLUMN_COUNT = 2;

	/** Width of one column in pixels, known once the grid is measured; adapters size cells by it. */
	public int mColWidth;

	private final int itemMargin;
	private final int touchSlop;
	private ListAdapter adapter;
	private View headerView;
	private View footerView;
	private final List<View> itemViews = new ArrayList<View>();
	private boolean dataChanged;
	private int contentHeight;
	private OnItemClickListener onItemClickListener;
	private OnLoadmoreListener onLoadmoreListener;

	private float lastTouchY;
	private boolean dragging;
	private boolean loadmoreFired;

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

	public StaggeredGridViews(Context context) {
		this(context, null);
	}

	public StaggeredGridViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemMargin = Math.round(4 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setHeaderView(View view) {
		headerView = view;
		dataChanged = true;
		requestLayout();
	}

	public void setFooterView(View view) {
		footerView = view;
		dataChanged = true;
		requestLayout();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		dataChanged = true;
		requestLayout();
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		this.onLoadmoreListener = listener;
	}

	/** Rebuilds the children from the adapter, handing each item its previous view to rebind. */
	private void populate() {
		// Each adapter item gets a child view here at once, and all of them stay attached. The
		// library's grid only creates views for the items in sight and recycles the rest as it
		// scrolls, so a large adapter costs more here.
		removeAllViewsInLayout();
		if (headerView != null) {
			addViewInLayout(headerView, -1, layoutParamsOf(headerView), true);
		}
		int count = adapter == null ? 0 : adapter.getCount();
		List<View> newItems = new ArrayList<View>(count);
		for (int i = 0; i < count; i++) {
			View convertView = i < itemViews.size() ? itemViews.get(i) : null;
			View child = adapter.getView(i, convertView, this);
			final int position = i;
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position);
				}
			});
			addViewInLayout(child, -1, layoutParamsOf(child), true);
			newItems.add(child);
		}
		itemViews.clear();
		itemViews.addAll(newItems);
		if (footerView != null) {
			addViewInLayout(footerView, -1, layoutParamsOf(footerView), true);
		}
		dataChanged = false;
		loadmoreFired = false;
	}

	private LayoutParams layoutParamsOf(View child) {
		LayoutParams lp = child.getLayoutParams();
		return lp != null ? lp : generateDefaultLayoutParams();
	}

	private void performItemClick(View view, int index) {
		if (onItemClickListener != null) {
			int position = headerView != null ? index + 1 : index;
			onItemClickListener.onItemClick(this, view, position, adapter.getItemId(index));
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		mColWidth = Math.max(0, (innerWidth - itemMargin * (COLUMN_COUNT - 1)) / COLUMN_COUNT);
		if (dataChanged) {
			populate();
		}
		int[] columnBottoms = new int[COLUMN_COUNT];
		int top = 0;
		if (headerView != null) {
			measureCell(headerView, innerWidth);
			top = headerView.getMeasuredHeight();
		}
		for (int c = 0; c < COLUMN_COUNT; c++) {
			columnBottoms[c] = top;
		}
		for (View child : itemViews) {
			measureCell(child, mColWidth);
			int column = shortestColumn(columnBottoms);
			columnBottoms[column] += child.getMeasuredHeight() + itemMargin;
		}
		int bottom = top;
		for (int c = 0; c < COLUMN_COUNT; c++) {
			bottom = Math.max(bottom, columnBottoms[c]);
		}
		if (footerView != null) {
			measureCell(footerView, innerWidth);
			bottom += footerView.getMeasuredHeight();
		}
		contentHeight = getPaddingTop() + bottom + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
	}

	private void measureCell(View child, int width) {
		LayoutParams lp = layoutParamsOf(child);
		int heightSpec = lp.height >= 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	private static int shortestColumn(int[] columnBottoms) {
		int shortest = 0;
		for (int c = 1; c < columnBottoms.length; c++) {
			if (columnBottoms[c] < columnBottoms[shortest]) {
				shortest = c;
			}
		}
		return shortest;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		if (headerView != null) {
			headerView.layout(left, top, left + headerView.getMeasuredWidth(),
					top + headerView.getMeasuredHeight());
			top += headerView.getMeasuredHeight();
		}
		int[] columnBottoms = new int[COLUMN_COUNT];
		for (int c = 0; c < COLUMN_COUNT; c++) {
			columnBottoms[c] = top;
		}
		for (View child : itemViews) {
			int column = shortestColumn(columnBottoms);
			int x = left + column * (mColWidth + itemMargin);
			int y = columnBottoms[column];
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			columnBottoms[column] = y + child.getMeasuredHeight() + itemMargin;
		}
		int bottom = top;
		for (int c = 0; c < COLUMN_COUNT; c++) {
			bottom = Math.max(bottom, columnBottoms[c]);
		}
		if (footerView != null) {
			footerView.layout(left, bottom, left + footerView.getMeasuredWidth(),
					bottom + footerView.getMeasuredHeight());
		}
		scrollTo(0, Math.min(getScrollY(), maxScroll()));
	}

	private int maxScroll() {
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	protected int computeVerticalScrollRange() {
		return Math.max(contentHeight, getHeight());
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return getScrollY();
	}

	@Override
	protected int computeVerticalScrollExtent() {
		return getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - lastTouchY) > touchSlop) {
				dragging = true;
				lastTouchY = ev.getY();
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			if (!dragging && Math.abs(y - lastTouchY) > touchSlop) {
				dragging = true;
				lastTouchY = y;
			}
			if (dragging) {
				int delta = Math.round(lastTouchY - y);
				lastTouchY = y;
				scrollContent(delta);
			}
			return true;
		// Lifting the finger stops scrolling at once, because this grid has no fling. The
		// library's grid keeps scrolling with the release velocity.
		default:
			dragging = false;
			return true;
		}
	}

	/** Scrolls by delta pixels (positive moves the content up) and reports reaching the bottom. */
	private void scrollContent(int delta) {
		int max = maxScroll();
		int target = Math.max(0, Math.min(max, getScrollY() + delta));
		scrollTo(0, target);
		if (target < max) {
			loadmoreFired = false;
		} else if (delta > 0 && !loadmoreFired) {
			loadmoreFired = true;
			if (onLoadmoreListener != null) {
				onLoadmoreListener.onLoadmore();
			}
		}
	}
}
