/*
 * A RelativeLayout that can be inflated from XML and adds no behaviour of its own to its parent
 * class.
 */
package com.evtano.huahe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MoveLayout extends RelativeLayout{
    private static final int screenWidth= 720;
    private static final int screenHeight = 1280;
    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
