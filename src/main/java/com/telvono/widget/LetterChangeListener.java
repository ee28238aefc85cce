package com.telvono.widget;

/**
 * Told the letter under the finger on a SlidLetters bar, each time it changes.
 */
public interface LetterChangeListener {
	/**
	 * @param letter "#" for the top slot, otherwise one of "A" to "Z"
	 */
	void onTouchingLetterChanged(String letter);
}
