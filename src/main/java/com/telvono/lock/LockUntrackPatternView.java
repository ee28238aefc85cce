package com.telvono.lock;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture pattern view that does not show the finger's path: the hit cells and the path are shown
 * only for a wrong pattern. The touch handling and drawing are in PatternGridView.
 */
public class LockUntrackPatternView extends PatternGridView<UntrackPatternCell> {

	public enum DisplayMode {
		Correct, Wrong
	}

	private UntrackPatternListener listener;

	public LockUntrackPatternView(Context context) {
		this(context, null);
	}

	public LockUntrackPatternView(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}

	public void setOnPatternListener(UntrackPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		setMode(displayMode == DisplayMode.Wrong ? MODE_WRONG : MODE_CORRECT);
	}

	/** The cells as digits "row * 3 + column", e.g. "0124". */
	public static String patternToString(List<UntrackPatternCell> pattern) {
		List<Integer> indices = new ArrayList<Integer>();
		if (pattern != null) {
			for (UntrackPatternCell cell : pattern) {
				indices.add(cell.getRow() * 3 + cell.getColumn());
			}
		}
		return indicesToString(indices);
	}

	/** The pattern of a string made by patternToString; null gives an empty list. */
	public static List<UntrackPatternCell> stringToPattern(String string) {
		List<UntrackPatternCell> pattern = new ArrayList<UntrackPatternCell>();
		for (int index : stringToIndices(string)) {
			pattern.add(UntrackPatternCell.of(index / 3, index % 3));
		}
		return pattern;
	}

	@Override
	UntrackPatternCell cellAt(int row, int column) {
		return UntrackPatternCell.of(row, column);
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
	void notifyCellAdded(List<UntrackPatternCell> pattern) {
		if (listener != null) {
			listener.onPatternCellAdded(pattern);
		}
	}

	@Override
	void notifyDetected(List<UntrackPatternCell> pattern) {
		if (listener != null) {
			listener.onPatternDetected(pattern);
		}
	}

	@Override
	GridState newState(Parcelable superState, String pattern, int mode, boolean inputEnabled) {
		return new SavedState(superState, pattern, mode, inputEnabled);
	}

	/** This view's saved state (see GridState), rebuilt by UntrackPatternStateCreator. */
	public static class SavedState extends GridState {

		public static final Parcelable.Creator<SavedState> CREATOR = new UntrackPatternStateCreator();

		SavedState(Parcelable superState, String pattern, int mode, boolean inputEnabled) {
			super(superState, pattern, mode, inputEnabled);
		}

		SavedState(Parcel in) {
			super(in);
		}
	}

}
