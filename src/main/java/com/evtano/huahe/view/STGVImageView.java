package com.evtano.huahe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for grid cells: keeps the width it is given and takes its height from
 * percent (width over height).
 */
public class STGVImageView extends ImageView {
	/** Width over height; 0 or less keeps the normal measured height. */
	public double percent;

	public STGVImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (percent > 0) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, (int) (width / percent));
		}
	}
}
