/*
 * Draws a 3x3 pattern grid and turns a touch gesture into an ordered list of cells. Touch events
 * hit-test the finger against cell circles and append new cells. A jump over a middle cell adds
 * that cell too. On lift, the listener gets a copy of the list. Two structures describe the
 * current pattern and are always changed together: the ordered list, and a grid of visited flags
 * that stops a cell from being added twice. onDraw renders both, plus a line to the live finger
 * position. The pattern and display mode survive recreation through SavedState.
 */
package com.telrodex.csmetro.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3手势密码视图：记录手指划过的点，抬起时把图案交给PatternListener。
 */
public class LockPatternView extends View {

	public interface PatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<PatternCell> pattern);

		void onPatternDetected(List<PatternCell> pattern);
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	/** 图案中的一个点，按行列比较。 */
	public static final class PatternCell {
		final int row;
		final int column;

		PatternCell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof PatternCell && ((PatternCell) o).row == row && ((PatternCell) o).column == column;
		}

		@Override
		public int hashCode() {
			// Matches equals: each of the nine cells gets a distinct value 0 to 8, the same index
			// the hash and SavedState use.
			return row * 3 + column;
		}

		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	/**
	 * Ordered cells of the current gesture; drawn below mirrors it as a lookup, and every add or
	 * clear updates both.
	 */
	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
	private final boolean[][] drawn = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean tactileFeedback = false;
	private boolean inProgress = false;
	/**
	 * Last touch position, kept so onDraw can stretch a line from the last cell to the finger
	 * while a gesture is in progress.
	 */
	private float touchX = -1;
	private float touchY = -1;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (boolean[] row : drawn) {
			java.util.Arrays.fill(row, false);
		}
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	/** 触点落在某点的圆内（半径为格宽的三分之一）时返回该点。 */
	private PatternCell cellAt(float x, float y) {
		// The hit radius is a third of the smaller cell side. With a 300x300 view and no padding,
		// cells are 100 wide, the first center is (50,50) and the radius is about 33.3, so a touch
		// at (70,70), about 28.3 away, hits (0,0). A touch between circles returns null and adds
		// nothing.
		float radius = Math.min(cellWidth(), cellHeight()) / 3;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float dx = x - centerX(c);
				float dy = y - centerY(r);
				if (dx * dx + dy * dy <= radius * radius) {
					return new PatternCell(r, c);
				}
			}
		}
		return null;
	}

	private void addCell(PatternCell cell) {
		if (!pattern.isEmpty()) {
			// 跨过中间点时把中间点一并加入
			PatternCell last = pattern.get(pattern.size() - 1);
			int dr = cell.row - last.row;
			int dc = cell.column - last.column;
			// Both row and column steps must be 0 or ±2, so only straight or diagonal jumps over
			// exactly one cell qualify. From (0,0) to (2,2) gives dr=2, dc=2, and (1,1) is
			// inserted first. A knight-like move such as (0,0) to (2,1) gets nothing inserted.
			if ((Math.abs(dr) == 2 || dr == 0) && (Math.abs(dc) == 2 || dc == 0)) {
				PatternCell middle = new PatternCell(last.row + dr / 2, last.column + dc / 2);
				if (!drawn[middle.row][middle.column]) {
					// The middle is added before the target, so the list keeps path order. The
					// recursion stops after one level because the middle sits next to the last
					// cell.
					addCell(middle);
				}
			}
		}
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (tactileFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (listener != null) {
			listener.onPatternCellAdded(pattern);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		PatternCell cell = cellAt(touchX, touchY);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch always starts from empty. The listener hears cleared and then start,
				// even when the touch misses every cell.
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				if (cell != null) {
					addCell(cell);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The visited check lets the finger pass back over earlier cells without adding
				// them again.
				if (inProgress && cell != null && !drawn[cell.row][cell.column]) {
					addCell(cell);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (inProgress) {
					inProgress = false;
					if (listener != null && !pattern.isEmpty()) {
						// A copy is handed over, so a listener that keeps the list is not changed
						// when the next touch clears the view's own list. A lift with no cells is
						// not reported.
						listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				inProgress = false;
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
				break;
			default:
				// Other actions are not consumed and do not cause a redraw.
				return false;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) / 3;
		// Wrong mode switches the path and filled cells to red. clearPattern resets the mode to
		// Correct, so a new touch drops the red.
		int pathColor = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x1E, 0x90, 0xFF);
		paint.setStrokeWidth(radius / 4);
		paint.setColor(pathColor);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1);
			PatternCell b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
		}
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				paint.setStyle(drawn[r][c] ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setColor(drawn[r][c] ? pathColor : Color.GRAY);
				// Visited cells are drawn filled at half the hit radius. Untouched cells are drawn
				// as gray outlines at the full radius.
				canvas.drawCircle(centerX(c), centerY(r), drawn[r][c] ? radius / 2 : radius, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The display mode is saved as its enum ordinal, so reordering DisplayMode would change
		// how previously saved states are read back.
		return new SavedState(super.onSaveInstanceState(), pattern, displayMode.ordinal(), tactileFeedback);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// clearPattern also resets displayMode, so the saved mode must be applied after it, as
		// done below. The in-progress flag is not restored, so a gesture never resumes after
		// recreation.
		clearPattern();
		for (int i = 0; i < ss.cells.length(); i++) {
			// Each character is one decimal digit of row*3+column. For example, "048" gives index
			// 4, then 4/3=1 and 4%3=1, which is cell (1,1).
			int index = ss.cells.charAt(i) - '0';
			PatternCell cell = new PatternCell(index / 3, index % 3);
			drawn[cell.row][cell.column] = true;
			pattern.add(cell);
		}
		displayMode = DisplayMode.values()[ss.displayMode];
		tactileFeedback = ss.tactileFeedback;
	}

	/** 保存已画图案（每点一位数字：行*3+列）、显示模式和触感反馈。 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		final String cells;
		final int displayMode;
		final boolean tactileFeedback;

		SavedState(Parcelable superState, List<PatternCell> pattern, int displayMode, boolean tactileFeedback) {
			super(superState);
			StringBuilder sb = new StringBuilder();
			for (PatternCell cell : pattern) {
				sb.append(cell.row * 3 + cell.column);
			}
			this.cells = sb.toString();
			this.displayMode = displayMode;
			this.tactileFeedback = tactileFeedback;
		}

		SavedState(Parcel in) {
			super(in);
			cells = in.readString();
			displayMode = in.readInt();
			tactileFeedback = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// The field order here must match the read order in SavedState(Parcel): string, then
			// mode, then the flag as an int.
			dest.writeString(cells);
			dest.writeInt(displayMode);
			dest.writeInt(tactileFeedback ? 1 : 0);
		}
	}
}
