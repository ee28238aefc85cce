/*
 * Checks the user's drawing against the unlock pattern saved in "file_lock", closing at once if
 * none is stored. Each finished drawing from the pattern view is compared with the stored one. A
 * match stores false under isLockKey and closes; a mismatch shows a shaking red message with the
 * tries left. After five wrong drawings, or when the forget button is pressed, the stored lock
 * data is wiped and the login screen is opened. Back sends the app to the home screen instead of
 * closing this screen.
 */
package com.telvono.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.ui.LoginActivity;

import java.util.List;

public class LockTrackActivity extends Activity implements View.OnClickListener,LockPatternListener {

	private LockPatternView patternView;
	private TextView messageView;

	private TextView forgetButton;

	/**
	 * Number of the current wrong try, starting at 1; a wrong drawing while it equals 5 triggers
	 * the wipe.
	 */
	private int attempts = 1;

	/**
	 * Stored pattern decoded in onCreate and compared against each finished drawing.
	 */
	private List<PatternCell> pattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("LockActivity", "LockActivity");
		String patternString = getSharedPreferences(
				"file_lock", Context.MODE_PRIVATE).getString(
				PreferenceKeys.lockKey, null);
		// Without a saved pattern there is nothing to check, so the activity finishes without
		// setting a layout or listeners.
		if (patternString == null) {
			finish();
		} else {
			pattern = LockPatternView.stringToPattern(patternString);
			setContentView(R.layout.lock);
			patternView = (LockPatternView) findViewById(R.id.lock_pattern);
			patternView.setOnPatternListener(this);

			messageView = (TextView) findViewById(R.id.message);

			forgetButton = (TextView) findViewById(R.id.forget_button);
			forgetButton.setOnClickListener(this);
		}
	}

	@Override
	public void onPatternStart() {
		Log.d("LockActivity", "onPatternStart");
	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {
		Log.d("LockActivity", "onPatternCellAdded");
		Log.e("LockActivity", "cells = " + pattern.size());
	}

	@Override
	public void onPatternCleared() {
		Log.d("LockActivity", "onPatternCleared");
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		Log.d("LockActivity", "onPatternDetected");
		// The drawing is checked for length only when the pattern is set up, so any drawing that
		// is not equal to the stored list counts as a wrong try.
		if (pattern.equals(this.pattern)) {
			Toast.makeText(this, R.string.lp_pattern_solved, Toast.LENGTH_SHORT)
					.show();
			SharedPreferences prefs = getSharedPreferences(
					"file_lock", Context.MODE_PRIVATE);
			prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
			finish();
		} else {
			// Worked count: the first wrong drawing shows 4 tries left and attempts becomes 2; the
			// fourth shows 1 and attempts becomes 5, so the fifth wrong drawing takes the else
			// branch.
			if (attempts != 5) {
				patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

				messageView.setTextColor(getResources().getColor(
						R.color.red_pressed));
				Animation shakeAnimation = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				messageView.startAnimation(shakeAnimation);
				messageView.setText("密码错了，还可以输入" + (5 - attempts) + "次");
				attempts++;
			} else {
				Toast.makeText(getApplicationContext(), "手势密码已失效，请重新登录",
						Toast.LENGTH_SHORT).show();
				SharedPreferences prefslock = getSharedPreferences(
						"file_lock", Context.MODE_PRIVATE);
				// Both preference files are cleared completely here, unlike the forget button,
				// which removes only the login password.
				prefslock.edit().clear().commit();
				SharedPreferences prefslogin = getSharedPreferences(
						"file_login", Context.MODE_PRIVATE);
				prefslogin.edit().clear().commit();
				startActivity(new Intent(LockTrackActivity.this,LoginActivity.class));
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_button:
			SharedPreferences prefslock = getSharedPreferences(
					"file_lock", Context.MODE_PRIVATE);
			prefslock.edit().clear().commit();

			SharedPreferences prefslogin = getSharedPreferences(
					"file_login", Context.MODE_PRIVATE);
			// A null value makes the Android editor remove the "password" key, leaving the other
			// entries of "file_login" in place.
			prefslogin.edit().putString("password", null).commit();

			startActivity(new Intent(LockTrackActivity.this,
					LoginActivity.class));
			finish();

			TelvonoApplication.finishAllActivities();
			Toast.makeText(getApplicationContext(), "手势密码已失效，请重新登录",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back launches the home screen and returns true, so it never finishes this activity;
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
