/*
 * An ImageView that draws itself clipped to a circle, with antialiasing and bitmap filtering
 * switched on for the canvas.
 */
package com.evtano.huahe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CircleImageView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // The first argument 0 clears no flags; the second adds antialiasing and bitmap filtering
        // so the curved edge and any scaled image are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        // clip the view to a circle whose diameter is the view width
        Path mPath = new Path() ;
        int width = getWidth() ;
        // Height is ignored: a 100 by 160 view clips to a circle at (50,50) with radius 50, so its
        // lower 60 pixels are cut off.
        mPath.addCircle(width / 2 , width / 2, width / 2 , Path.Direction.CCW) ;
        canvas.clipPath(mPath , Region.Op.INTERSECT) ;
        // Clipping comes before super.draw so background and image are both limited to the circle.
        super.draw(canvas);
    }

}
