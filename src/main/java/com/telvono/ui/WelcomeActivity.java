/*
 * Shows a five-page swipeable intro whose last page holds a login button. onCreate sets the
 * layout, then initPager finds the pager and creates an empty page list. initPages then inflates
 * the pages into that list and binds the adapter; it relies on both fields, so initPager must run
 * first. onDestroy removes this activity from TelvonoApplication.activityList.
 */
package com.telvono.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telvono.R;
import com.telvono.adapter.ViewPagerAdapter;
import com.telvono.config.TelvonoApplication;

import java.util.ArrayList;

/**
 * 引导页界面
 */
public class WelcomeActivity extends Activity {
	private View page1;
	private View page2;
	private View page3;
	private View page4;
	private View page5;

	// ViewPage获取页面
	private ViewPager viewPager;

	// 页面集合
	private ArrayList<View> pageViews;

	// 页面的Adapter
	private ViewPagerAdapter pagerAdapter;

	/**
	 * 初始化viewPage
	 */
	private void initPager() {
		// 将当前activity传递到Application设置参数里面。
		TelvonoApplication.setCurrentActivity(WelcomeActivity.this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageViews = new ArrayList<View>();
	}

	private void initPages() {
		page1 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.layout_welcome_page1, null);
		page2 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.layout_welcome_page2, null);
		page3 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.layout_welcome_page3, null);
		page4 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.layout_welcome_page4, null);
		page5 = LayoutInflater.from(WelcomeActivity.this).inflate(
				R.layout.layout_welcome_page5, null);

		pageViews.add(page1);
		pageViews.add(page2);
		pageViews.add(page3);
		pageViews.add(page4);
		pageViews.add(page5);

		// The adapter receives the list after all five pages are added, so the pages appear in
		// order from page1 to page5.
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		// Only page5 is searched for the login button, so that page's layout must contain
		// iv_login.
		ImageView loginButton = (ImageView) page5.findViewById(R.id.iv_login);
		loginButton.setOnClickListener(new WelcomeLoginClickListener(
				WelcomeActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_main);

		// Also stores this activity in TelvonoApplication before the pages are built.
		initPager();
		initPages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the entry on destroy stops the application's activity list from holding on to
		// this finished activity.
		TelvonoApplication.activityList.remove(this);
	}
}
