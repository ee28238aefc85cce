/*
 * Same as LoginScrollRunnable: when run, it scrolls LoginActivity's scroll view down to its end.
 */
package com.telvono.ui;

class LoginScrollRunnable2 implements Runnable {

    final LoginActivity activity;

    LoginScrollRunnable2(final LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void run()
    {
        // 130 is View.FOCUS_DOWN, which scrolls to the bottom.
        activity.scrollView.fullScroll(130);
    }
}
