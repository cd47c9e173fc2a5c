/*
 * A TextView that paints a filled circle behind its text. onMeasure squares the view to its larger
 * measured side. setBackgroundColor is redirected to the circle's paint colour instead of the view
 * background. draw fills the circle before the normal TextView drawing, so the text lands on top.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view drawn on a filled circle.
 */
public class RoundLineNameView extends TextView {
    private static final String TAG = "RoundLineNameView";
    private int cornerRadius;
    private Paint paint;
    private int strokeColor;
    /**
     * Applied to the canvas in draw to turn on anti-aliasing and bitmap filtering for everything
     * drawn there.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RoundLineNameView(Context context) {
        super(context);
        initPaint(context);
    }

    public RoundLineNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public RoundLineNameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Example: measured 120×80 becomes 120×120, so the circle has room.
        int finalMeasure = Math.max(measuredWidth, measuredHeight);
        setMeasuredDimension(finalMeasure, finalMeasure);
    }


    //设置画笔颜色
    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's real background is unchanged. Until this runs, the
        // circle uses Paint's default black.
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side; after onMeasure that equals half the width, so the
        // circle touches all four edges.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        // Called after the circle is drawn, so the text and any background are drawn over it.
        super.draw(canvas);
    }
}
