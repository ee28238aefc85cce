/*
 * Updates the title bar's action text as the selection changes: zero shows plain "完成", otherwise
 * the count is added, so 2 of 9 gives "完成(2/9)".
 */
package com.telvono.ui;

import com.telvono.adapter.SelectionListener;

/**
 * 图片选择操作与文本显示的关联器
 */
class ChooseImageProgress implements SelectionListener {
	final ChooseImageActivity activity;

	ChooseImageProgress(ChooseImageActivity chooseImageActivity) {
		activity = chooseImageActivity;
	}

	@Override
	public void onSelectionChanged(int count, int total) {
		String text = null;

		// 不显示计数，没有选中图片
		if (count == 0) {
			text = "完成";
		} else {
			// 显示个数
			text = "完成(" + count + "/" + total + ")";
		}
		activity.titleBar.actionText.setText(text);
	}
}
