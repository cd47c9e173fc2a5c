/*
 * Draws a vertical strip of 27 labels, "#" then A to Z, each in an equal slice of the view's
 * height, and turns touches into letter callbacks. The touch's y position picks a row. The
 * listener hears only when the row changes, so dragging within one letter sends one call. Lifting
 * or cancelling clears the highlight without a call. chosen is the one state shared by drawing and
 * touch handling, and every touch ends in invalidate so the highlight redraws.
 */
package com.garnonix.wallet.sdk.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 "#" 和 A-Z，按下或滑过某个字母时通知监听器。
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    /**
     * -1 means no row is highlighted; otherwise an index into LETTERS.
     */
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        // Text is 80% of the smaller of row height and view width. For example, a bar 540 px tall
        // and 30 px wide has 20 px rows and 16 px text.
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            // The baseline sits 80% down each row; with 20 px rows, row 0 draws at y = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a row by proportion: with height 540, y = 45 gives 45/540*27 = 2.25, truncated
        // to 2, which is "B". The cast truncates toward zero, so a y slightly above the top still
        // gives 0, while a y at or past the height gives 27 and is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture, the moves and the final up, coming to this
        // view.
        return true;
    }
}
