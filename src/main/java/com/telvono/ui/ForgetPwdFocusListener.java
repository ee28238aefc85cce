/*
 * Swaps the phone input layout's background between the focus and normal drawables as the watched
 * view gains or loses focus.
 */
package com.telvono.ui;

import android.view.View;

import com.telvono.R;

class ForgetPwdFocusListener implements View.OnFocusChangeListener {
    final ForgetPwdActivity activity;

    ForgetPwdFocusListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The drawable is set on phoneLayout, not on the view whose focus changed.
            activity.phoneLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.input_focus));
        } else {
            activity.phoneLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.input_normal));
        }
    }
}
