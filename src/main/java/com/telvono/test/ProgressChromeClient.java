/*
 * WebChromeClient that mirrors WebView load progress into an activity's window progress indicator.
 */
package com.telvono.test;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final JstestActivity owner;
    private final Activity activity;

    ProgressChromeClient(JstestActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    // 显示页面加载进度。
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // WebView reports 0–100 while Activity.setProgress expects 0–10000, so 50 becomes 5000 and
        // 100 becomes 10000.
        activity.setProgress(newProgress * 100);
    }
}
