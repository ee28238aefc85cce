/*
 * On click, draws a fresh captcha and stores the characters returned by setCodes in captchaCodes,
 * the value the form's captcha check compares against.
 */
package com.telvono.ui;

import android.view.View;

/**
 * Captcha refresh listener.
 * 
 */
class RegistSendCodeListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistSendCodeListener(final RegistActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(final View v) {
        this.activity.captchaCodes = this.activity.captchaView
                .setCodes(this.activity.generateCaptcha());
    }
}
