/*
 * Test screen that loads a bundled demo.html into a WebView with JavaScript on, exposes the
 * activity to page scripts under the name "demo", and on a button press runs two page functions by
 * loading javascript: URLs. Page load progress goes to the window's progress indicator through
 * ProgressChromeClient.
 */
package com.telvono.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.telvono.R;

public class JstestActivity extends Activity implements View.OnClickListener{
    private WebView webView;
    private Button button;
    private TextView textView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 找到WebView控件
        webView = (WebView) findViewById(R.id.WebView1);
        // Button控件
        button = (Button) findViewById(R.id.button1);
        textView = (TextView) findViewById(R.id.textView1);
        // 打开js支持
        webView.getSettings().setJavaScriptEnabled(true);
        // 加载html页面
        webView.loadUrl("file:///android_asset/demo.html");
        // 与js交互时用到的方法，在Android与js间建立一座桥梁
        // 第一个参数是交互的对象，第二个参数是这个对象的别名。
        webView.addJavascriptInterface(this, "demo");
        // 支持进度监听
        webView.setWebChromeClient(new ProgressChromeClient(JstestActivity.this, JstestActivity.this));
        // The activity itself handles the click; only button1 does anything in onClick.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.button1:
            // 调用javascript中的javacalljs()方法  
            webView.loadUrl("javascript:javacalljs()");  
            // 调用javascript中的javacalljswithargs方法  
            webView.loadUrl("javascript:javacalljswithargs('hello world')");  
            break;
        default:
            break;
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jstest);
        // initWebView looks up views with findViewById, so it must follow setContentView.
        initWebView();
     
    }

}
