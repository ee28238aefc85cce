/*
 * Full-screen image viewer that pages through ImagePreviewFragments and, when a gesture pattern is
 * stored, reopens the lock screen after the app comes back from the background. A single "uri"
 * extra yields one page; otherwise each entry of the "uris" list becomes a page and
 * "current_position" picks the first one shown. The isLockKey flag in the "file_lock" preferences
 * links the lifecycle callbacks: onStop sets it true, onPause, onCreate and onDestroy set it
 * false, and onResume starts LockTrackActivity when it reads true.
 */
package com.telvono.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telvono.R;
import com.telvono.adapter.FragmentListPagerAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.PreferenceKeys;
import com.telvono.fragment.ImagePreviewFragment;
import com.telvono.lock.LockTrackActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends BaseActivity {

	private List<String> uris;

	private ViewPager viewPager;

	private int currentPosition;

	SharedPreferences prefs5;

	// 锁信息存储
	private String patternString;

	private Boolean lockSaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取上一个页面传递过来的url集合
		String smallImageUrl = getIntent().getStringExtra("uri");
		List<Fragment> fragments = new ArrayList<Fragment>();
		if (null != smallImageUrl) {
			// 如果是跳转到查看单张图片，则初始化一张图片的fragment
			Fragment smallImageFragment = new ImagePreviewFragment(this,
					smallImageUrl);
			fragments.add(smallImageFragment);
		} else {
			// When "uri" is absent the "uris" list must be present, since the loop below iterates
			// it directly.
			uris = getIntent().getStringArrayListExtra("uris");
			// 初始化图片浏览pager
			currentPosition = getIntent().getIntExtra("current_position", 0);
			// 将图片的url集合，转换成图片预览对象集合
			for (String uri : uris) {
				Fragment fragment = new ImagePreviewFragment(this, uri);
				fragments.add(fragment);
			}
		}
		setContentView(R.layout.activity_image_detail);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		// In single-image mode currentPosition keeps its default of 0.
		viewPager.setCurrentItem(currentPosition);

		// 正常的初始化
		prefs5 = getSharedPreferences("file_lock", Context.MODE_PRIVATE);
		// 获得锁密码
		patternString = prefs5.getString(PreferenceKeys.lockKey, null);

		System.out.println("patternString set=" + (patternString != null));

		if (patternString != null) {// 如果设置过手势密码
			lockSaved = prefs5
					.edit()
					.putBoolean(PreferenceKeys.isLockKey,
							false).commit();
		} 

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (patternString != null) {// 如果设置过手势密码
			SharedPreferences prefs6 = getSharedPreferences("file_lock",
					Context.MODE_PRIVATE);
			prefs6.edit().putBoolean(PreferenceKeys.isLockKey,
							false).commit();
			System.out.println("onDestroy()+judge=false");
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面退到后台时
		SharedPreferences prefs5 = getSharedPreferences("file_lock",
				Context.MODE_PRIVATE);
				// Runs even when no pattern is stored, whereas onStop sets the flag only when
				// patternString is non-null.
				prefs5.edit()
				.putBoolean(PreferenceKeys.isLockKey, false)
				.commit();
		System.out.println("onPause()+judge=flase");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断的依据是是否设置了手势密码
		if (patternString != null ) {// 如果设置过手势密码
			// Trace: leaving for another app runs onPause (false) then onStop (true), so the next
			// onResume reads true and opens LockTrackActivity; a partial cover that only pauses
			// leaves the flag false and nothing opens.
			lockSaved = prefs5.getBoolean(
					PreferenceKeys.isLockKey,
					false);
			if (lockSaved) {// 如果后台返回
				Intent intent = new Intent(this, LockTrackActivity.class);
				startActivity(intent);
			}
		} 

	}

	@Override
	protected void onStop() {
		super.onStop();

		if ( patternString != null) {// 如果设置过手势密码
			SharedPreferences prefs6 = getSharedPreferences("file_lock",
					Context.MODE_PRIVATE);
			prefs6.edit()
					.putBoolean(PreferenceKeys.isLockKey,true)
					.commit();
			System.out.println("onStop()+judge=true");
		} 
	}
}
