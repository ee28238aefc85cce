/*
 * Replaces the WebView's JavaScript alert dialog with a long toast of the message. Confirming the
 * JsResult and returning true marks the alert as handled, so the page's script continues without a
 * dialog.
 */
package com.telvono.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class FinanceWebChromeClient extends WebChromeClient{

	final MainFinanceFragment fragment;
	
	FinanceWebChromeClient(MainFinanceFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Toast.makeText(fragment.hostActivity, message, Toast.LENGTH_LONG).show();
		result.confirm();
		return true;
	}
}
