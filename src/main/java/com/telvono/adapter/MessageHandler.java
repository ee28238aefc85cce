/*
 * Handler built by the adapter that shows a confirm dialog on its context when a what 0 message
 * carries "Not Login!"; other messages are ignored.
 */
package com.telvono.adapter;

import android.os.Handler;
import android.os.Message;

import com.telvono.R;
import com.telvono.widget.ConfirmDialog;

class MessageHandler extends Handler {
	final GridImageAdapter2 adapter;
	
	MessageHandler(GridImageAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if ("Not Login!".equals(msg.obj)) {
				new ConfirmDialog(adapter.context, R.style.ConfirmDialogStyle).show();
			}
			break;
		
		default:
			break;
		}
	}

}
