/*
 * Single-method callback for a confirm action, run through onAction.
 */
package com.telvono.ui;

public interface OnConfirmListener {
	/**
	 * 确认监听
	 */
	void onAction();
}
