/*
 * On msg.what 1, wraps the JSONArray from msg.obj and the fragment's year in one JSON object. It
 * passes that object to the page's JZAndroidToJs function through a javascript: URL, then
 * dismisses the shared progress dialog if it is showing.
 */
package com.telvono.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telvono.receiver.ProgressReceiver;

class FinanceJsHandler extends Handler {
	
	final MainFinanceFragment fragment;
	
	FinanceJsHandler(MainFinanceFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			JSONArray remoteJsonArray = (JSONArray) msg.obj;
			JSONObject jsObject = new JSONObject();
			try {
				jsObject.put("data", remoteJsonArray);
				jsObject.put("year", fragment.year);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The script URL is kept in fragment.lastDate as well as loaded, and the JSON object
			// is spliced in through its string form.
			fragment.lastDate = "javascript:JZAndroidToJs('backCallFn.success',"
					+ jsObject + ")";
			fragment.webView.loadUrl(fragment.lastDate);
			if (ProgressReceiver.progressDialog != null
					&& ProgressReceiver.progressDialog.isShowing()) {
				ProgressReceiver.progressDialog.dismiss();
				// The static dialog field is nulled after dismissal, so later checks find no
				// dialog to close.
				ProgressReceiver.progressDialog = null;
			}
			break;
		}
	}
}
