// Stand-in for android-wheel's OnWheelScrollListener: told when a drag on a WheelView starts and
// when it has settled on an item.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
