package com.telvono.lock;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture pattern view: the finger's path is drawn while the pattern is made. The touch handling
 * and drawing are in PatternGridView.
 */
public class LockPatternView extends PatternGridView<PatternCell> {

	public enum DisplayMode {
		Correct, Wrong
	}

	private LockPatternListener listener;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}

	public void setOnPatternListener(LockPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		setMode(displayMode == DisplayMode.Wrong ? MODE_WRONG : MODE_CORRECT);
	}

	/** The cells as digits "row * 3 + column", e.g. "0124". */
	public static String patternToString(List<PatternCell> pattern) {
		List<Integer> indices = new ArrayList<Integer>();
		if (pattern != null) {
			for (PatternCell cell : pattern) {
				indices.add(cell.getRow() * 3 + cell.getColumn());
			}
		}
		return indicesToString(indices);
	}

	/** The pattern of a string made by patternToString; null gives an empty list. */
	public static List<PatternCell> stringToPattern(String string) {
		List<PatternCell> pattern = new ArrayList<PatternCell>();
		for (int index : stringToIndices(string)) {
			pattern.add(PatternCell.of(index / 3, index % 3));
		}
		return pattern;
	}

	@Override
	PatternCell cellAt(int row, int column) {
		return PatternCell.of(row, column);
	}

	@Override
	void notifyStart() {
		if (listener != null) {
			listener.onPatternStart();
		}
	}

	@Override
	void notifyCleared() {
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	@Override
	void notifyCellAdded(List<PatternCell> pattern) {
		if (listener != null) {
			listener.onPatternCellAdded(pattern);
		}
	}

	@Override
	void notifyDetected(List<PatternCell> pattern) {
		if (listener != null) {
			listener.onPatternDetected(pattern);
		}
	}

	@Override
	GridState newState(Parcelable superState, String pattern, int mode, boolean inputEnabled) {
		return new SavedState(superState, pattern, mode, inputEnabled);
	}

	/** This view's saved state (see GridState), rebuilt by LockPatternStateCreator. */
	public static class SavedState extends GridState {

		public static final Parcelable.Creator<SavedState> CREATOR = new LockPatternStateCreator();

		SavedState(Parcelable superState, String pattern, int mode, boolean inputEnabled) {
			super(superState, pattern, mode, inputEnabled);
		}

		SavedState(Parcel in) {
			super(in);
		}
	}

}
