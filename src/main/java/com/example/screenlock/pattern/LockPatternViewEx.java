/*
 * Tracks a touch gesture across a square 3x3 grid, adding each dot the finger passes over to an
 * ordered list. It reports start, each added dot, the finished pattern and clearing to one
 * listener. Touch handling fills the list, and onDraw paints from it after each invalidate. A
 * finished pattern stays on screen until the next touch down or a cancel.
 */
package com.example.screenlock.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which a pattern is drawn by touch. The listener gets the view's own list of
 * cells; clearing that list clears the drawn pattern.
 */
public class LockPatternViewEx extends View {

	public static class Cell {
		private final int row, column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * The list is ordered and has no repeats, so it holds at most nine cells; the listener
	 * receives this same list object.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>();
	private OnPatternListener listener;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX, touchY;
	private boolean drawing;

	public LockPatternViewEx(Context context) {
		super(context);
		dotPaint.setColor(Color.LTGRAY);
		selectedPaint.setColor(Color.WHITE);
		linePaint.setColor(Color.WHITE);
		linePaint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the smaller side so the grid is square: a 900 by 600 measure becomes 600 by 600.
		int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	private float centerX(int column) {
		// Dot centres sit at one, three and five sixths of the width; for 600 pixels that is 100,
		// 300 and 500.
		return getWidth() * (column * 2 + 1) / 6f;
	}

	private float centerY(int row) {
		return getHeight() * (row * 2 + 1) / 6f;
	}

	/** Returns the cell whose dot lies under the point, or null. */
	private Cell hit(float x, float y) {
		// The hit radius is an eighth of the smaller side, 75 for 600, which is below half the 200
		// spacing, so no point can hit two dots.
		float radius = Math.min(getWidth(), getHeight()) / 8f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
					return new Cell(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		// A point between dots gives null, and a dot already in the pattern is skipped, so each
		// dot counts once.
		if (cell == null || isSelected(cell.row, cell.column)) {
			return;
		}
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(pattern);
		}
	}

	private boolean isSelected(int row, int column) {
		for (Cell c : pattern) {
			if (c.row == row && c.column == column) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only a pattern left over from the last gesture is reported as cleared before a new
			// one starts.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternCleared();
			}
			pattern.clear();
			drawing = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			addCell(hit(touchX, touchY));
			break;
		case MotionEvent.ACTION_MOVE:
			// Points batched since the last move are tested too, so a fast swipe does not skip a
			// dot.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCell(hit(event.getHistoricalX(i), event.getHistoricalY(i)));
			}
			addCell(hit(touchX, touchY));
			break;
		case MotionEvent.ACTION_UP:
			drawing = false;
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(pattern);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			pattern.clear();
			if (listener != null) {
				listener.onPatternCleared();
			}
			break;
		}
		invalidate();
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dots are a twenty-fourth of the smaller side, 25 pixels for 600, and selected dots grow
		// to 37.5; lines are drawn first so the dots cover their ends.
		float radius = Math.min(getWidth(), getHeight()) / 24f;
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
		}
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean selected = isSelected(row, column);
				canvas.drawCircle(centerX(column), centerY(row), selected ? radius * 1.5f : radius,
						selected ? selectedPaint : dotPaint);
			}
		}
	}
}
