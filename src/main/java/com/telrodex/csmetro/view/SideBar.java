/*
 * Splits its height into equal cells, one per letter, draws each letter centred in its cell and
 * highlights the chosen one. A touch maps y to a cell index, and the listener hears a letter only
 * when that index changes. On release chosen resets to -1, so touching the same letter again
 * reports it again.
 */
package com.telrodex.csmetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index of letters; touching or sliding over a letter reports it once per change.
 */
public class SideBar extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private List<String> letters = new ArrayList<String>();
	private OnLetterChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int chosen = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setLetters(List<String> letters) {
		// Null becomes an empty list. A non-null list is kept by reference, so later changes to it
		// show on the next draw.
		this.letters = letters == null ? new ArrayList<String>() : letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener l) {
		listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters.isEmpty()) {
			return;
		}
		float cell = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == chosen ? 0xFF1E88E5 : 0xFF666666);
			// The baseline is the cell centre minus half of ascent plus descent, which centres the
			// glyphs vertically because ascent is negative.
			canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty()) {
			return false;
		}
		// For example, 26 letters, height 520 and y 130 give index 6. The cast truncates toward
		// zero, so a touch just above the top still maps to 0. Indexes out of range are ignored
		// below.
		int index = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
		} else if (index != chosen && index >= 0 && index < letters.size()) {
			chosen = index;
			if (listener != null) {
				listener.onLetterChanged(letters.get(index));
			}
		}
		// Redraws on every event so that the highlight follows chosen, including the reset on
		// release.
		invalidate();
		return true;
	}
}
