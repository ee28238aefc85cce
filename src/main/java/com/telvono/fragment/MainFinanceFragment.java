/*
 * Hosts a WebView that shows a local HTML page and exposes a JavaScript bridge to it, plus a
 * button that opens the add screen. The page is loaded in every onResume and replaced with empty
 * content in onStop, so each return to the fragment reloads it. The year starts as the current
 * calendar year. When the bridge's year picker reports a date, that date replaces the year and
 * starts a request for it through the handler.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telvono.R;
import com.telvono.request.RequestHelper;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.widget.DatePickListener;
import com.telvono.widget.DatePickerView;

import java.util.Calendar;

public class MainFinanceFragment extends Fragment implements View.OnClickListener,
		DatePickListener {

	private View rootView;

	private ImageView addButton;

	WebView webView;
	Activity hostActivity;
	DatePickerView datePicker;
	String year;

	String lastDate;

	Handler handler;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hostActivity is set in onAttach, which runs before onCreate, so it can be used here.
		rootView = hostActivity.getLayoutInflater().inflate(
				R.layout.frag_main_finance,
				(ViewGroup) hostActivity.findViewById(R.id.layout_main),
				false);

		// initViews must run first because initWebView uses the webView that initViews looks up.
		initViews();

		initWebView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view built once is reused on every call and detached from any previous parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_add:
			startActivity(new Intent(hostActivity,
					FinanceAddActivity.class));
			break;
		}
	}

	public void initViews() {
		webView = (WebView) rootView.findViewById(R.id.web_view);
		addButton = (ImageView) rootView.findViewById(R.id.calendar_add);
		year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

		addButton.setOnClickListener(this);

		handler = new FinanceJsHandler(this);
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The bridge is added before any page loads, and the page reaches it under the name
		// JZJsToAPP.
		webView.addJavascriptInterface(new MainFinanceFragment$WebAppInterface(this, hostActivity),
				"JZJsToAPP");

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		webView.setWebChromeClient(new FinanceWebChromeClient(this));
		webView.setWebViewClient(new FinanceWebViewClient(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		hostActivity.sendBroadcast(new Intent("progress"));
		webView.loadUrl("file:///android_asset/index.html");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Replaces the page with empty content; the next onResume loads the asset page again.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
	}

	@Override
	public void onDateSelected(DatePickerView datePickerView, int date) {
		// Only the picker made by the bridge triggers a request. Picking year Y sets year to "Y"
		// and requests data for Y.
		if (datePickerView == datePicker) {
			year = String.valueOf(date);
			RequestHelper.startCommunity(handler, year);
		}
	}
}
