package com.telvono.lock;

/**
 * One cell of the 3x3 grid of LockPatternView. There is one instance per (row, column), so a
 * drawn pattern and one parsed from a stored string compare equal with List.equals.
 */
public class PatternCell {

	private static final PatternCell[][] CELLS = new PatternCell[3][3];

	static {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				CELLS[row][column] = new PatternCell(row, column);
			}
		}
	}

	private final int row;
	private final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static PatternCell of(int row, int column) {
		return CELLS[row][column];
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return "(row=" + row + ",column=" + column + ")";
	}

}
