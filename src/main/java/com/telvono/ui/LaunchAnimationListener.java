/*
 * Chooses the next screen when the launch animation ends. It finishes the launch activity on every
 * path except the token path. The welcome screen comes first when it was never seen or when the
 * bundled welcome_code is higher than the saved one. Otherwise, a saved lock pattern with tracking
 * enabled leads to one of two lock screens. Otherwise, a missing login token leads to
 * LoginActivity, and a present token starts a LaunchTokenCheckTask, whose onFinished finishes the
 * activity.
 */
package com.telvono.ui;

import com.telvono.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.Animation;

import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.lock.MainTrackLockActivity;
import com.telvono.lock.MainUnTrackLockActivity;

class LaunchAnimationListener implements Animation.AnimationListener {

    final LaunchActivity activity;

    LaunchAnimationListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SharedPreferences welcomePrefs = activity.getSharedPreferences(
                "file_welcome", Context.MODE_PRIVATE);
        // The defaults make a fresh install show the welcome screen, because key_welcome reads
        // true and key_welcome_code reads 0.
        Boolean firstSee = welcomePrefs.getBoolean("key_welcome", true);
        int code = welcomePrefs.getInt("key_welcome_code", 0);
        int newVersionCode = activity.getResources().getInteger(
                R.integer.welcome_code);
        SharedPreferences lockPrefs = activity.getSharedPreferences(
                "file_lock", Context.MODE_PRIVATE);
        activity.patternString = lockPrefs.getString(PreferenceKeys.lockKey,
                null);
        // Raising welcome_code in resources shows the welcome page again: a saved code of 2 with a
        // resource value of 3 passes even when firstSee is false.
        if (firstSee || newVersionCode > code) {
            // 显示欢迎页
            Intent welcomeIntent = new Intent(activity, WelcomeActivity.class);
            activity.startActivity(welcomeIntent);
            activity.finish();
        } else {
            // A lock screen needs both a stored pattern and trackEnabled. lockEnabled then picks
            // the tracked or the untracked variant.
            if (activity.patternString != null && activity.trackEnabled) {
                // 显示图案锁
                if (activity.lockEnabled) {
                    Intent loginIntent = new Intent(activity,
                            MainTrackLockActivity.class);
                    activity.startActivity(loginIntent);
                    activity.finish();
                } else {
                    Intent loginIntent = new Intent(activity,
                            MainUnTrackLockActivity.class);
                    activity.startActivity(loginIntent);
                    activity.finish();
                }
            } else {
                // 显示登录页
                String token = TelvonoApplication.loginPrefs.getString("token", null);
                if (token == null) {
                    Intent loginIntent = new Intent(activity,
                            LoginActivity.class);
                    activity.startActivity(loginIntent);
                    activity.finish();
                } else {
                    // The task is created once and reused, so later animation ends call start2 on
                    // the same instance.
                    if (activity.configHolder == null) {
                        activity.configHolder = new LaunchTokenCheckTask(this,
                                activity);
                    }
                    // The activity is not finished on this path; LaunchTokenCheckTask.onFinished
                    // does that.
                    activity.configHolder.start2();
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
