/*
 * Checks the statistics tab, a web page in a WebView that talks to the app through a JavaScript
 * bridge named JZJsToAPP. The test does not run the page's script. It calls the bridge's jsClient
 * method by reflection, as the page would, and reads the app's answer from the javascript: URL it
 * loads back into the WebView. It then checks the intents that the page's list actions start.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Scanner;

import org.junit.Test;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.ui.FinanceArrearageListActivity;
import com.telvono.ui.FinanceListActivity;
import com.telvono.ui.MainActivity;

/** J1: the statistics page (main tab 3) shows the year's figures and opens the lists. */
public class FinanceStatisticsTest extends FinanceCase {

	@Test
	public void statisticsPageShowsTheYearsSumsAndOpensTheLists() throws Exception {
		MainActivity main = start(MainActivity.class, signIn());
		// The records use the current year, because the page reports the figures of the year the
		// app takes as current.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		record("1", year + "-03-05", "1000", "800", "2");
		record("1", year + "-03-20", "500", "500", "0");
		record("2", year + "-03-21", "300", "300", "0");

		WebView web = (WebView) showTab(main, R.id.tab_icon3, R.id.web_view);
		waitFor("the page", () -> "file:///android_asset/index.html".equals(shadowOf(web).getLastLoadedUrl()));
		String page;
		try (InputStream in = main.getAssets().open("index.html"); Scanner s = new Scanner(in, "UTF-8")) {
			page = s.useDelimiter("\\A").next();
		}
		// The page must itself call jsClient and define JZAndroidToJs, the two ends that the
		// reflective calls below act out.
		assertTrue(page.contains("JZJsToAPP.jsClient") && page.contains("function JZAndroidToJs"));

		// what the page does on load and on taps, through the bridge it was given
		Object bridge = shadowOf(web).getJavascriptInterface("JZJsToAPP");
		java.lang.reflect.Method js = bridge.getClass().getMethod("jsClient", String.class, String.class);
		// Lets the call go through even when the bridge's class is not public.
		js.setAccessible(true);
		js.invoke(bridge, "iniLoadFincelData", "");
		waitFor("the figures", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:JZAndroidToJs"));
		String url = shadowOf(web).getLastLoadedUrl();
		// Takes the text after the first comma and drops the last character, leaving the JSON
		// argument of the call.
		JSONObject answer = JSONObject.parseObject(url.substring(url.indexOf(',') + 1, url.length() - 1));
		assertEquals(String.valueOf(year), answer.getString("year"));
		JSONObject march = answer.getJSONArray("data").getJSONObject(2).getJSONArray("data").getJSONObject(0);
		// March is the third entry. Its figures are 1000 + 500 = 1500 receivable, 800 + 500 = 1300
		// received, the one expense of 300, and 1000 − 800 = 200 owed.
		assertEquals("1500", march.getString("yingshou"));
		assertEquals("1300", march.getString("yishou"));
		assertEquals("300", march.getString("yizhi"));
		assertEquals("200", march.getString("qianfei"));

		// March's income action opens the list for type 1 and time year-3, with the month written
		// without a leading zero.
		js.invoke(bridge, "pageFinceListIncomeAction", "{\"data\":{\"year\":\"" + year + "\",\"month\":\"3\"}}");
		Intent list = nextStarted(main, FinanceListActivity.class);
		assertEquals("1", list.getStringExtra("finance_type"));
		assertEquals(year + "-3", list.getStringExtra("finance_time"));
		js.invoke(bridge, "pageDebtListOutcomeAction", "");
		nextStarted(main, FinanceArrearageListActivity.class);
	}
}
