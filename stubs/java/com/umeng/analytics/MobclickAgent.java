// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (the real Umeng analytics SDK can't be had
// here): the four calls the app makes, as no-ops; nothing is counted or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

}
