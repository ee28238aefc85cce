/*
 * Turns touch events on a 3x3 grid into an ordered pattern of cell indices, reports it to the
 * subclass through the notify hooks, and draws it. drawn and selected together hold the pattern;
 * add is the only step that grows them and reset the only one that empties them, so touch input
 * and state restore share one path. A gesture runs ACTION_DOWN (reset, first hit, notifyStart),
 * then ACTION_MOVE (more hits, notifyCellAdded each time), then ACTION_UP (notifyDetected), and
 * the pattern stays on screen until the next touch or clearPattern. Subclasses supply their cell
 * type through cellAt and their Parcelable state through newState.
 */
package com.telvono.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The work shared by LockPatternView and LockUntrackPatternView: a 3x3 grid of cells that reads a
 * pattern from touch events (cells hit in order, a skipped middle cell on a straight line is added
 * too) and draws it with circles and lines. C is the view's cell type.
 */
abstract class PatternGridView<C> extends View {

	/**
	 * MODE_WRONG draws the pattern in the wrong colour, and in the untrack view it is the only
	 * mode that shows the pattern at all.
	 */
	static final int MODE_CORRECT = 0;
	static final int MODE_WRONG = 1;

	private static final int COLOR_CELL = Color.rgb(0xB0, 0xB0, 0xB0);
	private static final int COLOR_CORRECT = Color.rgb(0x2E, 0x9E, 0x5B);
	private static final int COLOR_WRONG = Color.rgb(0xE5, 0x39, 0x35);

	/** The cells in the order they were hit, as "row * 3 + column". */
	private final List<Integer> drawn = new ArrayList<Integer>();
	/**
	 * selected[i] is true exactly when i is in drawn; hit uses it so that each cell joins a
	 * pattern at most once.
	 */
	private final boolean[] selected = new boolean[9];
	/** False for the untrack view: the path and the hit cells are shown only in the wrong mode. */
	private final boolean showPath;
	private boolean inputEnabled = true;
	/**
	 * True from the first hit until ACTION_UP; while it is set, onDraw adds a line from the last
	 * cell to the finger at touchX, touchY.
	 */
	private boolean inProgress;
	private int mode = MODE_CORRECT;
	private float touchX;
	private float touchY;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	PatternGridView(Context context, AttributeSet attrs, boolean showPath) {
		super(context, attrs);
		this.showPath = showPath;
		// Stroke widths are given in dp and scaled by display density, so 4 becomes 12 px at
		// density 3.
		float density = context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2 * density);
		dotPaint.setStyle(Paint.Style.FILL);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeWidth(4 * density);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		setClickable(true);
	}

	abstract C cellAt(int row, int column);

	abstract void notifyStart();

	abstract void notifyCleared();

	abstract void notifyCellAdded(List<C> pattern);

	abstract void notifyDetected(List<C> pattern);

	/** The drawn pattern as cells, in order (a copy). */
	final List<C> currentPattern() {
		List<C> cells = new ArrayList<C>(drawn.size());
		for (int index : drawn) {
			cells.add(cellAt(index / 3, index % 3));
		}
		return cells;
	}

	/** The cells as "row * 3 + column" digits, e.g. "0124". */
	static String indicesToString(List<Integer> indices) {
		StringBuilder builder = new StringBuilder(indices.size());
		for (int index : indices) {
			// Indices 0 to 8 each become one digit character, so a pattern of n cells is an
			// n-character string.
			builder.append((char) ('0' + index));
		}
		return builder.toString();
	}

	/** The indices of a string made by indicesToString; null gives an empty list. */
	static List<Integer> stringToIndices(String string) {
		List<Integer> indices = new ArrayList<Integer>();
		if (string != null) {
			for (int i = 0; i < string.length(); i++) {
				int index = string.charAt(i) - '0';
				// Characters outside 0 to 8 are dropped instead of failing, so a damaged string
				// yields a shorter pattern.
				if (index >= 0 && index < 9) {
					indices.add(index);
				}
			}
		}
		return indices;
	}

	/** The view's own SavedState type, which its Parcelable.Creator rebuilds. */
	abstract GridState newState(Parcelable superState, String pattern, int mode, boolean inputEnabled);

	@Override
	protected Parcelable onSaveInstanceState() {
		return newState(super.onSaveInstanceState(), indicesToString(drawn), mode, inputEnabled);
	}

	/** Shows the saved pattern in its saved mode. */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof GridState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		GridState saved = (GridState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		reset();
		// Replaying through add rebuilds selected along with drawn; the saved string already holds
		// any middle cells, which add then finds selected and does not add twice.
		for (int index : stringToIndices(saved.pattern)) {
			add(index);
		}
		this.mode = saved.mode;
		this.inputEnabled = saved.inputEnabled;
		invalidate();
	}

	/**
	 * The drawn pattern, display mode and input flag kept across a configuration change.
	 */
	static class GridState extends BaseSavedState {

		final String pattern;
		final int mode;
		final boolean inputEnabled;

		GridState(Parcelable superState, String pattern, int mode, boolean inputEnabled) {
			super(superState);
			this.pattern = pattern;
			this.mode = mode;
			this.inputEnabled = inputEnabled;
		}

		GridState(Parcel in) {
			// Reads must follow the order that writeToParcel uses: pattern, then mode, then the
			// input flag as 0 or 1.
			super(in);
			pattern = in.readString();
			mode = in.readInt();
			inputEnabled = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(pattern);
			out.writeInt(mode);
			out.writeInt(inputEnabled ? 1 : 0);
		}
	}

	final void setMode(int mode) {
		this.mode = mode;
		invalidate();
	}

	public void clearPattern() {
		// Resets to an empty pattern in the correct mode without notifying the listener.
		reset();
		mode = MODE_CORRECT;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	private void reset() {
		drawn.clear();
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}
		inProgress = false;
	}

	private void add(int index) {
		if (!drawn.isEmpty()) {
			// A straight jump over the middle cell (e.g. 0 -> 2, 0 -> 8) takes that cell too.
			int last = drawn.get(drawn.size() - 1);
			int dr = index / 3 - last / 3;
			int dc = index % 3 - last % 3;
			// A middle cell exists only when both steps are even, that is 0 or 2 apart. For 6 to
			// 0, dr is -2 and dc is 0, giving middle (2 - 1) * 3 + 0 = 3. A step like 0 to 5 has
			// dr 1 and adds nothing.
			if (dr % 2 == 0 && dc % 2 == 0) {
				int middle = (last / 3 + dr / 2) * 3 + last % 3 + dc / 2;
				if (!selected[middle]) {
					selected[middle] = true;
					drawn.add(middle);
				}
			}
		}
		selected[index] = true;
		drawn.add(index);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	private float radius() {
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	/** The free cell under (x, y), or -1. */
	private int hit(float x, float y) {
		// The touch target is 1.2 times the drawn radius: a 300 px square view without padding has
		// 100 px cells, radius 30 and hit radius 36.
		float r = radius() * 1.2f;
		for (int index = 0; index < 9; index++) {
			float dx = x - centerX(index % 3);
			float dy = y - centerY(index / 3);
			if (dx * dx + dy * dy <= r * r) {
				// The first cell in range decides the result, and a cell that is already selected
				// gives -1 without looking further.
				return selected[index] ? -1 : index;
			}
		}
		return -1;
	}

	/** Adds the cell under (x, y) if any; true when cells were added. */
	private boolean addHit(float x, float y) {
		int index = hit(x, y);
		if (index < 0) {
			return false;
		}
		boolean first = drawn.isEmpty();
		add(index);
		// notifyStart runs before notifyCellAdded, so the listener sees the start with the first
		// cell already in the pattern.
		if (first) {
			inProgress = true;
			mode = MODE_CORRECT;
			notifyStart();
		}
		notifyCellAdded(currentPattern());
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the events pass on while input or the view is disabled.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean hadPattern = !drawn.isEmpty();
			reset();
			mode = MODE_CORRECT;
			// notifyCleared is sent only when a previous pattern was actually dropped.
			if (hadPattern) {
				notifyCleared();
			}
			touchX = x;
			touchY = y;
			addHit(x, y);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Batched historical points are checked too, so a fast swipe cannot pass over a cell
			// between two move events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addHit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addHit(x, y);
			touchX = x;
			touchY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			addHit(x, y);
			// A tap that hit no cell reports nothing; otherwise the rubber line stops and the
			// finished pattern goes to notifyDetected.
			if (!drawn.isEmpty()) {
				inProgress = false;
				notifyDetected(currentPattern());
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!drawn.isEmpty()) {
				reset();
				notifyCleared();
			}
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int size;
		// The view is square: when one side is unspecified the other side is used, otherwise the
		// smaller one, so AT_MOST 1080 by 1500 gives 1080. A size of 0 falls back to 240 dp.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = height;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = width;
		} else {
			size = Math.min(width, height);
		}
		if (size <= 0) {
			size = (int) (240 * getResources().getDisplayMetrics().density);
		}
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean wrong = mode == MODE_WRONG;
		// In the untrack view in the correct mode no part of the pattern is shown, so every cell
		// is drawn as an idle grey cell.
		boolean visible = showPath || wrong;
		int color = wrong ? COLOR_WRONG : COLOR_CORRECT;
		float r = radius();

		if (visible && drawn.size() > 0) {
			pathPaint.setColor(color);
			pathPaint.setAlpha(160);
			for (int i = 1; i < drawn.size(); i++) {
				int a = drawn.get(i - 1);
				int b = drawn.get(i);
				canvas.drawLine(centerX(a % 3), centerY(a / 3), centerX(b % 3), centerY(b / 3), pathPaint);
			}
			if (inProgress) {
				int last = drawn.get(drawn.size() - 1);
				canvas.drawLine(centerX(last % 3), centerY(last / 3), touchX, touchY, pathPaint);
			}
		}

		for (int index = 0; index < 9; index++) {
			float cx = centerX(index % 3);
			float cy = centerY(index / 3);
			boolean on = visible && selected[index];
			ringPaint.setColor(on ? color : COLOR_CELL);
			canvas.drawCircle(cx, cy, r, ringPaint);
			dotPaint.setColor(on ? color : COLOR_CELL);
			// A hit cell gets a dot of 0.35 of the radius and an idle cell a dot of 0.15.
			canvas.drawCircle(cx, cy, on ? r * 0.35f : r * 0.15f, dotPaint);
		}
	}

}
