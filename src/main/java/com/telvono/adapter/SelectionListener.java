package com.telvono.adapter;

/**
 * Told the selected count and the cap after every change.
 */
public interface SelectionListener
{
	public void onSelectionChanged(int size, int max);
}
