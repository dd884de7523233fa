// Stand-in for the Android-PullToRefresh fork's PullToRefreshBase: a vertical LinearLayout holding
// one refreshable view. A drag down while that view is at its top calls onPullDownToRefresh, a
// drag up while it is at its bottom calls onPullUpToRefresh, as far as the Mode allows and while
// no refresh is under way. onRefreshing(boolean) starts a refresh from code (public in the fork);
// onRefreshComplete(State) ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, REFRESHING
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Distance in dp a drag must cover before its release starts a refresh. */
	private static final int PULL_DISTANCE_DP = 60;

	private final T refreshableView;
	private final int touchSlop;
	private final int pullDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener2<T> onRefreshListener;

	private float touchStartY;
	/** 1 while a pull from the start is under way, -1 for one from the end, 0 otherwise. */
	private int pullDirection;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = Math.round(PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Creates the view this layout refreshes; called once from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first content, so a drag down may pull. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last content, so a drag up may pull. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * Enters the refreshing state and calls the pull-down listener. doScroll asks for the refresh
	 * indicator to be scrolled into view; this stand-in draws no indicator, so it changes nothing.
	 */
	public void onRefreshing(boolean doScroll) {
		state = State.REFRESHING;
		if (onRefreshListener != null) {
			onRefreshListener.onPullDownToRefresh(this);
		}
	}

	public final void onRefreshComplete(State state) {
		this.state = state;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return trackPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean pulling = trackPull(ev);
		return pulling || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	/** Follows a gesture; returns true while it is a pull, so the events come to this layout. */
	private boolean trackPull(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = ev.getY();
			pullDirection = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (pullDirection == 0 && state != State.REFRESHING) {
				float dy = ev.getY() - touchStartY;
				if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
					pullDirection = 1;
				} else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
					pullDirection = -1;
				}
			}
			return pullDirection != 0;
		case MotionEvent.ACTION_UP:
			if (pullDirection == 0) {
				return false;
			}
			float distance = (ev.getY() - touchStartY) * pullDirection;
			int direction = pullDirection;
			pullDirection = 0;
			if (distance >= pullDistance) {
				state = State.REFRESHING;
				if (onRefreshListener != null) {
					if (direction > 0) {
						onRefreshListener.onPullDownToRefresh(this);
					} else {
						onRefreshListener.onPullUpToRefresh(this);
					}
				}
			}
			return true;
		default:
			pullDirection = 0;
			return false;
		}
	}
}
