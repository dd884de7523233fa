/*
 * A relative layout that takes over every touch whenever its children's bounding box reaches past
 * the screen rectangle, and lets the user drag its content horizontally without scrolling beyond
 * the outermost children. onInterceptTouchEvent recomputes the bounds and the isInterrupt flag on
 * each event, and onTouchEvent then either scrolls through scrollXY or defers to RelativeLayout.
 * currentLeft and currentRight track the visible screen span in content coordinates and persist
 * between gestures, matching the layout's accumulated scroll.
 */
package com.evtano.huahe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtano.huazhi.utils.ScreenUtil;

/**
 * 一个可拖动的布局。
 * 当子视图的位置超出了屏幕范围时，拦截触摸事件，让用户可以水平拖动布局。
 */

public class MoveRelativeLayout extends RelativeLayout {
    private final String TAG = "MoveRelativeLayout";
    private boolean isInterrupt = false;
    private float downX, downY;
    private int leftLimitValue;
    private int topLimitValue;
    private int rightLimitValue;
    private int bottomLimitValue;
    private int currentLeft;
    private int currentRight;

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLimitValue();
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLimitValue();
    }

    public MoveRelativeLayout(Context context) {
        super(context);
        initLimitValue();
    }

    /**
     * Runs in the constructors before layout, when getLeft, getTop and getBottom still return 0,
     * so the tracked span starts at 0 to screen width, matching a scroll offset of 0.
     */
    private void initLimitValue() {
        leftLimitValue = getLeft();
        topLimitValue = getTop();
        rightLimitValue = ScreenUtil.getScreenWidth();
        bottomLimitValue = getBottom();
        currentLeft = leftLimitValue;
        currentRight = rightLimitValue;
    }

    //通过循环获得全部子控件的位置,获得左边和右边边界值
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The bounds start at the screen rectangle and only widen, so children that sit inside the
        // screen never narrow them. For example, with a 720-wide screen, children spanning -100 to
        // 800 give leftLimitValue -100 and rightLimitValue 800.
        boolean intercept = true;
        leftLimitValue = 0;
        topLimitValue = 0;
        rightLimitValue = ScreenUtil.getScreenWidth();
        bottomLimitValue = ScreenUtil.getScreenHeight();
        for (int i = 0, length = getChildCount(); i < length; i++) {
            View childView = getChildAt(i);
            int tLeft = childView.getLeft();
            int tTop = childView.getTop();
            int tRight = childView.getRight();
            int tBottom = childView.getBottom();
            if (tLeft <= leftLimitValue) {
                leftLimitValue = tLeft;
            }
            if (tTop <= topLimitValue) {
                topLimitValue = tTop;
            }
            if (tRight >= rightLimitValue) {
                rightLimitValue = tRight;
            }
            if (tBottom >= bottomLimitValue) {
                bottomLimitValue = tBottom;
            }
        }
        // Any overflow, even a purely vertical one, turns interception on, and because true is
        // then returned for ACTION_DOWN as well, the children receive no touches.
        if (leftLimitValue < 0 ||
                topLimitValue < 0 ||
                rightLimitValue > ScreenUtil.getScreenWidth() ||
                bottomLimitValue > ScreenUtil.getScreenHeight()) {

            isInterrupt = true;
            Log.d(TAG, "事件截断------leftLimitValue=" + leftLimitValue + "   rightLimitValue=" + rightLimitValue);
        } else {
            isInterrupt = false;
            Log.d(TAG, "事件没有被截断------leftLimitValue=" + leftLimitValue + "   rightLimitValue=" + rightLimitValue);
            intercept = super.onInterceptTouchEvent(ev);
        }
        return intercept;
    }

    //通过控制改变currentLeft，从而改变将要滑动的x距离
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while intercepting keeps the rest of the gesture coming here; ACTION_DOWN
        // only records the starting point.
        boolean handled = false;
        if (isInterrupt) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollXY(event.getX(), event.getY());
                default:
                    break;
            }
            handled = true;

        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    private void scrollXY(float eventX, float eventY) {

        /*
		 * 记录下每次X发生跟着手指的变化值。只有现在的边界小于最大边界值事才会处理
		 * showX>0当前移动是向右的，反则向左的
		 * 如果平移过程中，当前lef/right值小于边界值，不能再次平移窗口需要把showX 值为0(因为showX已经知道了x方向平移的方向)
		 * */
        float showX = eventX - downX;

        // showX is the finger's movement since the last event, positive to the right. A rightward
        // drag reveals content on the left and is clamped to what remains there: with currentLeft
        // 0, leftLimitValue -100 and a 150-pixel drag, showX becomes 100.
        if (showX > 0) {
            if (currentLeft > leftLimitValue) {

                if ((currentLeft - leftLimitValue) < showX) {
                    showX = currentLeft - leftLimitValue;
                }
            } else {
                showX = 0;
            }
        } else if (showX < 0) {

            // A leftward drag is clamped the same way: with currentRight 720, rightLimitValue 800
            // and showX -150, currentRight minus the limit is -80, so showX becomes -80.
            if (currentRight < rightLimitValue) {

                if ((currentRight - rightLimitValue) > showX) {
                    showX = currentRight - rightLimitValue;//设定showX为应该偏移的量
                }
            } else {
                showX = 0;

            }

        }

        // Resetting the starting point on each move makes showX the step since the previous event
        // rather than the total drag distance.
        downX = eventX;

        // Shifting the tracked span by -showX mirrors the scrollBy below; in the rightward example
        // the span becomes -100 to 620 and the content scrolls by -100, which brings the child at
        // -100 into view.
        currentLeft -= showX;//重新设置currentLeft
        currentRight -= showX;//重新设置currentRight
        // 按 showX 水平滚动布局内容
        scrollBy((int) -showX, 0);


    }
}
