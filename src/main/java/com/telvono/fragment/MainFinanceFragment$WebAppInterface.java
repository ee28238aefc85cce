/*
 * Bridge object exposed to the finance page's JavaScript. Each call passes a method name and data,
 * and jsClient dispatches on that name to refresh the data, show a year picker, or open a list
 * screen. Work that touches views is posted to the owner's WebView. The bridge reads and writes
 * the owner's year, datePicker and hostActivity fields directly.
 */
package com.telvono.fragment;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.ui.FinanceArrearageListActivity;
import com.telvono.ui.FinanceListActivity;
import com.telvono.util.DateViewUtils;

class MainFinanceFragment$WebAppInterface {
	@JavascriptInterface
	public void jsClient(String method, String data) {
		// Unknown method names match no branch and do nothing; a null method throws.
		if (method.equals("iniLoadFincelData")) {
			owner.webView.post(new FinanceRefreshTask(this));
		} else if (method.equals("showDatePickerView")) {
			// The bridge is called on its own thread; the dialog is made and shown on the UI
			// thread, as the data request above is.
			owner.webView.post(new Runnable() {
				@Override
				public void run() {
					owner.datePicker = DateViewUtils
							.createYearPicker(owner.hostActivity, owner,
									Integer.valueOf(owner.year));
					owner.datePicker.show();
				}
			});
		} else if (method.equals("pageFinceListIncomeAction")) {
			Intent intent = new Intent(owner.hostActivity,
					FinanceListActivity.class);
			intent.putExtra("finance_type", "1");
			// data must be JSON with a "data" object that holds year and month; a year Y and a
			// month M give finance_time "Y-M". A missing "data" object makes the next line throw.
			JSONObject extra = JSON.parseObject(
					data).getJSONObject("data");
			intent.putExtra("finance_time",
					new StringBuilder(String.valueOf(extra
							.getString("year"))).append("-")
							.append(extra.getString("month")).toString());

			owner.startActivity(intent);
		} else if (method
				.equals("pageFinceListOutcomeAction")) {
			Intent intent = new Intent(owner.hostActivity,
					FinanceListActivity.class);
			// Same as the income branch except for type "2".
			intent.putExtra("finance_type", "2");
			JSONObject extra = JSON.parseObject(
					data).getJSONObject("data");
			intent.putExtra("finance_time",
					new StringBuilder(String.valueOf(extra
							.getString("year"))).append("-")
							.append(extra.getString("month")).toString());

			owner.startActivity(intent);
		} else if (method
				.equals("pageDebtListOutcomeAction")) {
			Intent intent = new Intent(owner.hostActivity,
					FinanceArrearageListActivity.class);
			owner.startActivity(intent);
		}
	}

	Context mContext;

	final MainFinanceFragment owner;

	public MainFinanceFragment$WebAppInterface(
			MainFinanceFragment mainfinancefragment, Context c) {
		owner = mainfinancefragment;
		mContext = c;
	}
}
