/*
 * Base activity for screens that extend it: it handles the app lock, routing on first run and a
 * shared loading dialog. onCreate registers the instance in TelvonoApplication.activityMap and
 * builds loadingDialog, and the lifecycle methods share the "file_lock" preferences. When the lock
 * is on, onStop sets the isLockKey flag while onCreate, onPause and onDestroy clear it. As a
 * result, the flag is still set when an activity resumes after the app's last visible activity was
 * stopped, and onResume then opens a lock screen. Before that, onResume compares the splash code
 * and, if the stored welcome code is older, wipes the saved data and restarts at WelcomeActivity.
 */
package com.telvono.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.lock.LockTrackActivity;
import com.telvono.lock.LockUntrackActivity;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.ui.WelcomeActivity;

public class BaseActivity extends FragmentActivity {
	protected Dialog loadingDialog;
	private SharedPreferences prefs;
	private boolean locked;
	private boolean tracked;
	private boolean lockEnabled;
	private String userToken;
	private TelvonoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (TelvonoApplication) getApplication();
		String activityName = this.getClass().getName();
		// Keeps the name from its last dot, dot included, e.g. "com.telvono.ui.MainActivity" becomes
		// ".MainActivity"; a newer instance of the same class replaces the older one in the map.
		activityName = activityName.substring(activityName.lastIndexOf('.'));
		TelvonoApplication.activityMap.put(activityName, this);
		// The file_lock store holds the lock switch (lockOpenKey), the value read into userToken
		// (lockKey) and the isLockKey flag checked on resume.
		prefs = getSharedPreferences("file_lock", MODE_PRIVATE);
		lockEnabled = prefs.getBoolean(PreferenceKeys.lockOpenKey, false);
		userToken = prefs.getString(PreferenceKeys.lockKey, null);
		// commit() writes synchronously, so the cleared flag is stored before any onResume reads
		// it.
		if (lockEnabled) {
			SharedPreferences.Editor edit = prefs.edit();
			locked = edit.putBoolean(PreferenceKeys.isLockKey, false).commit();
		}

		// The dialog is built once per activity and cannot be closed by touching outside it; the
		// field is protected so subclasses can show and dismiss it around their own work.
		loadingDialog = new Dialog(this, R.style.shape_dialog);
		loadingDialog.setContentView(R.layout.shape_dialog_loading);
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelvonoApplication.activityList.remove(this);
		lockEnabled = prefs.getBoolean(PreferenceKeys.lockOpenKey, false);
		if (lockEnabled) {
			prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
		}

		// If the static progress dialog is still showing when this activity is destroyed, it is
		// dismissed and its reference dropped.
		if (ProgressReceiver.progressDialog != null
				&& ProgressReceiver.progressDialog.isShowing()) {
			ProgressReceiver.progressDialog.dismiss();
			ProgressReceiver.progressDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		lockEnabled = prefs.getBoolean(PreferenceKeys.lockOpenKey, false);
		if (lockEnabled) {
			prefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TelvonoApplication.setCurrentActivity(this);
		userToken = prefs.getString(PreferenceKeys.lockKey, null);
		SharedPreferences welcomePrefs = getSharedPreferences(
				"file_welcome", MODE_PRIVATE);
		// A missing welcome code reads as 0, so a fresh install with splashCode 1 takes the
		// welcome path. A splashCode of 3 over a stored 2 also takes it; equal values do not.
		int welcomeCode = welcomePrefs.getInt("key_welcome_code", 0);
		if (getResources().getInteger(R.integer.splashCode) > welcomeCode) {
			// The lock and login stores are cleared before all activities finish, so the welcome
			// flow starts with no saved user or lock state.
			prefs.edit().clear().commit();
			getSharedPreferences("file_login", MODE_PRIVATE).edit().clear().commit();
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			TelvonoApplication.finishAllActivities();
		} else {
			// With no lockKey value the lock check is skipped. Otherwise isLockKey decides whether
			// to lock, and trackKey chooses LockTrackActivity over LockUntrackActivity.
			if (userToken != null) {
				locked = prefs.getBoolean(PreferenceKeys.isLockKey, false);
				tracked = prefs.getBoolean(PreferenceKeys.trackKey, false);
				if (locked) {
					if (tracked) {
						Intent intent = new Intent(this, LockTrackActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(this,
								LockUntrackActivity.class);
						startActivity(intent);
					}
				}
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		lockEnabled = prefs.getBoolean(PreferenceKeys.lockOpenKey, false);
		if (lockEnabled) {
			// Setting the flag here, after onPause cleared it, is what arms the lock for the next
			// onResume.
			prefs.edit().putBoolean(PreferenceKeys.isLockKey, true).commit();
		}
	}

}
