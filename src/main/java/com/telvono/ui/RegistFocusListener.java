/*
 * Swaps the registration activity's password field background between a focused drawable and a
 * normal drawable as focus changes. It always styles passwordEdit rather than the view passed in
 * as v.
 */
package com.telvono.ui;

import android.view.View;

import com.telvono.R;

/**
 * Regist OnFocusChangeListener.
 * 
 */
class RegistFocusListener implements View.OnFocusChangeListener {
    final RegistActivity activity;

    RegistFocusListener(final RegistActivity act) {
        this.activity = act;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            this.activity.passwordEdit.setBackgroundDrawable(this.activity.getResources()
                    .getDrawable(R.drawable.edit_focus_bg));
        } else {
            this.activity.passwordEdit.setBackgroundDrawable(this.activity.getResources()
                    .getDrawable(R.drawable.edit_input));
        }
    }
}
