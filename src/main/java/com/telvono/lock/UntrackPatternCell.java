package com.telvono.lock;

/**
 * One cell of the 3x3 grid of LockUntrackPatternView. There is one instance per (row, column), so a
 * drawn pattern and one parsed from a stored string compare equal with List.equals.
 */
public class UntrackPatternCell {

	private static final UntrackPatternCell[][] CELLS = new UntrackPatternCell[3][3];

	static {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				CELLS[row][column] = new UntrackPatternCell(row, column);
			}
		}
	}

	private final int row;
	private final int column;

	private UntrackPatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static UntrackPatternCell of(int row, int column) {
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
