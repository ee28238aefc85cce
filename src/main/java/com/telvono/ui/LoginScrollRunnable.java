/*
 * When run, scrolls LoginActivity's scroll view to its end; it is usually posted so that it runs
 * after layout.
 */
package com.telvono.ui;

class LoginScrollRunnable implements Runnable {

    final LoginActivity activity;

    LoginScrollRunnable(final LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void run()
    {
        // 130 is View.FOCUS_DOWN: scroll to the bottom
        activity.scrollView.fullScroll(130);
    }
}
