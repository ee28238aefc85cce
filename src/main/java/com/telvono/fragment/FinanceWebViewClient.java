/*
 * WebViewClient for the finance page whose onPageFinished adds nothing to the default
 * WebViewClient behaviour.
 */
package com.telvono.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FinanceWebViewClient extends WebViewClient{

	final MainFinanceFragment fragment;
	
	FinanceWebViewClient(MainFinanceFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
	}
}
