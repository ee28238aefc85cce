/*
 * Handles any reply message for FinanceCzEditActivity without checking msg.what. It always
 * broadcasts "finance_list". In Add or Edit mode it also shows a toast for that mode, sets
 * RESULT_OK, hides the soft keyboard and finishes the activity.
 */
package com.telvono.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telvono.ui.FinanceCzEditActivity.CzMode;

class CzEditHandler extends Handler {
	final FinanceCzEditActivity activity;
	CzEditHandler(FinanceCzEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The broadcast is sent before the mode check, so FinanceListReceiver reloads the list
		// even in a mode that keeps this screen open.
		activity.sendBroadcast(new Intent("finance_list"));

		if (activity.mode.equals(CzMode.Add)) {
			Toast.makeText(activity, "冲账成功", Toast.LENGTH_SHORT).show();

			activity.setResult(Activity.RESULT_OK);

			// The keyboard is hidden through the decor view's window token before finish;
			// getSystemService may return null, so the manager is checked first.
			InputMethodManager inputMethodManager = (InputMethodManager) 
					activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(activity
						.getWindow().getDecorView().getWindowToken(), 0);
			}
			activity.finish();
		} else if (activity.mode.equals(CzMode.Edit)) {
			Toast.makeText(activity, "编辑成功", Toast.LENGTH_SHORT).show();

			activity.setResult(Activity.RESULT_OK);

			InputMethodManager inputMethodManager = (InputMethodManager) 
					activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(activity
						.getWindow().getDecorView().getWindowToken(), 0);
			}
			activity.finish();
		}
	}
}
