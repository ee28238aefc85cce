/*
 * Click handler for the update dialog's cancel button; it dismisses the Dialog held by its
 * UpdateDialog.
 */
package com.telvono.startup;

import android.view.View;

/**
 * @describe 关闭对话框的按钮监听器
 * */

class DismissClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	
	DismissClickListener(UpdateDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}

}
