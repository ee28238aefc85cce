/*
 * Lock screen for the untracked pattern view, which compares a drawn UntrackPatternCell pattern
 * with the one saved under PreferenceKeys.lockKey in "file_lock". onCreate decodes that pattern
 * and binds a LockUntrackPatternView whose listener callbacks land here. A match clears the lock
 * flag and starts an UntrackLockTimeoutTask. A mismatch counts a wrong try, and the fifth wipes
 * both the lock and login preferences and opens LoginActivity. The forget button performs the same
 * wipe immediately, and Back moves the app to the home screen.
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
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.lock.LockUntrackPatternView.DisplayMode;
import com.telvono.startup.LaunchController;
import com.telvono.ui.LoginActivity;

import java.util.List;

public class MainUnTrackLockActivity extends Activity implements
		OnClickListener, UntrackPatternListener {
	/**
	 * Saved pattern decoded in onCreate, the reference for each finished drawing.
	 */
	private List<UntrackPatternCell> storedPattern;
	/**
	 * Index of the current wrong try, starting at 1; reaching 5 triggers the logout branch.
	 */
	private int failCount = 1;
	private LockUntrackPatternView patternView;
	private TextView messageView;
	private TextView logoutButton;
	/**
	 * Created on the first correct pattern and reused afterwards.
	 */
	private LaunchController timeoutTask;

	@Override
	public void onPatternStart() {
		Log.d("LockActivity", "onPatternStart");
	}

	@Override
	public void onPatternCellAdded(List<UntrackPatternCell> pattern) {
		Log.d("LockActivity", "onPatternCellAdded");
	}

	@Override
	public void onPatternCleared() {
		Log.d("LockActivity", "onPatternCleared");
	}

	@Override
	public void onPatternDetected(List<UntrackPatternCell> pattern) {
		Log.d("LockActivity", "onPatternDetected");
		// Equal only when both lists hold equal cells in the same order.
		if (pattern.equals(storedPattern)) {
			Toast.makeText(this, R.string.keyfixedsuccess, Toast.LENGTH_SHORT)
					.show();
			SharedPreferences settings = this.getSharedPreferences(
					"file_lock", MODE_PRIVATE);
			// Synchronous commit, so the cleared flag is stored before the task starts.
			settings.edit().putBoolean(PreferenceKeys.isLockKey, false)
					.commit();

			// Only one task is ever built per activity instance.
			if (timeoutTask == null) {
				timeoutTask = new UntrackLockTimeoutTask(this, this);
			}
			timeoutTask.start2();
		} else {
			// Trace: tries with failCount 1 to 4 show 4 down to 1 remaining and raise the count;
			// the try with failCount 5 takes the else branch.
			if (failCount != 5) {
				patternView.setDisplayMode(DisplayMode.Wrong);
				messageView.setTextColor(this.getResources().getColor(
						R.color.orange));
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				messageView.startAnimation(shake);
				// The text states the password was wrong and 5 - failCount tries are left.
				messageView.setText("密码错了，还可以输入" + (5 - failCount) + "次");
				failCount += 1;
			} else {

				// Uses the application context because this activity is about to finish.
				Toast.makeText(getApplicationContext(), "手势密码已失效，请重新登录",
						Toast.LENGTH_SHORT).show();
				SharedPreferences preferencesLock = this.getSharedPreferences(
						"file_lock", MODE_PRIVATE);
				// Removing lockKey means a later onCreate here finishes straight away.
				preferencesLock.edit().clear().commit();
				SharedPreferences preferencesLogin = this.getSharedPreferences(
						"file_login", MODE_PRIVATE);
				preferencesLogin.edit().clear().commit();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forget_button:
			SharedPreferences preferencesLogin = this.getSharedPreferences(
					"file_login", MODE_PRIVATE);
			// A null value removes the "password" key and leaves other login entries untouched.
			preferencesLogin.edit()
					.putString("password", null).commit();

			SharedPreferences preferencesLock = this.getSharedPreferences(
					"file_lock", MODE_PRIVATE);
			// Drops the saved pattern and lock flag in one commit.
			preferencesLock.edit().clear().commit();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
			TelvonoApplication.finishAllActivities();
			Toast.makeText(getApplicationContext(), "手势密码已失效，请重新登录",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("LockActivity", "LockActivity");

		final String patternString = this.getSharedPreferences(
				"file_lock", Context.MODE_PRIVATE).getString(
				PreferenceKeys.lockKey, null);
		// Closing before setContentView means no views are bound and no pattern callbacks can
		// arrive.
		if (patternString == null) {
			this.finish();
			return;
		}
		// Decoded before the layout is inflated, so it is ready for the first detected pattern.
		storedPattern = LockUntrackPatternView.stringToPattern(patternString);

		// This layout must contain a LockUntrackPatternView with id lock_pattern, or the cast
		// below fails.
		setContentView(R.layout.lock_untrack);

		patternView = (LockUntrackPatternView) this
				.findViewById(R.id.lock_pattern);
		// Sends every pattern event from the view to this activity.
		patternView.setOnPatternListener(this);
		messageView = (TextView) this.findViewById(R.id.message);
		logoutButton = (TextView) this.findViewById(R.id.forget_button);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Back opens the home screen instead of finishing, and the returned true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退到后台
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

}
