package com.telvono.ui;

/**
 * 表达取消操作的监听器
 */
public interface OnCancelListener {
	/**
	 * 取消监听
	 */
	void onAction();
}
