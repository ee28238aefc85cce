/*
 * Click listener for LoginActivity whose onClick is empty, so taps on the view it is attached to
 * have no effect.
 */
package com.telvono.ui;

import android.view.View;

class LoginNoOpClickListener implements android.view.View.OnClickListener {

    final LoginActivity activity;

    LoginNoOpClickListener(final LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
