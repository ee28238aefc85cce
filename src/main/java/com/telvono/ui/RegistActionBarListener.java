/*
 * Validates the registration form when the action bar's right button is pressed and, if every
 * check passes, submits it through RequestHelper.startHouseUpdate with the activity's smsHandler.
 * The checks run in a fixed order and stop at the first failure with a short toast: phone, picture
 * captcha, SMS code, password, confirmation, then that both passwords match. A wrong captcha also
 * draws a new one and clears its input. Back finishes the activity.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

/**
 * Regist actionbar listener.
 * 
 */
class RegistActionBarListener extends ActionBarHelper {

    final RegistActivity activity;

    RegistActionBarListener(final RegistActivity act, final Context c,
            final ActionBar actionBar, final String b, final String r) {
        super(c, actionBar, b, r);
        this.activity = act;
    }

    @Override
    public void onRightClick(final View v) {
        // The picture captcha the user typed is read from inviteEdit and compared with the
        // characters currently drawn, joined by joinChars.
        final String codeVerify = this.activity.inviteEdit.getText().toString()
                .trim();
        final String code = this.activity.joinChars(this.activity.captchaCodes);
        this.activity.phoneInput = this.activity.phoneEdit.getText().toString()
                .trim();
        // Going by the toasts of the checks below, regPhone holds the code text, regCode the
        // password and regPassword its confirmation.
        this.activity.regPhone = this.activity.smsCodeEdit.getText()
                .toString().trim();
        this.activity.regCode = this.activity.captchaEdit.getText().toString()
                .trim();
        this.activity.regPassword = this.activity.verifyEdit.getText()
                .toString().trim();
        if (this.activity.phoneInput.isEmpty()
                || this.activity.phoneInput == null) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入手机号码",
                    Toast.LENGTH_SHORT).show();
        } else if (codeVerify == null || codeVerify.isEmpty()) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入图形验证码",
                    Toast.LENGTH_SHORT).show();
        } else if (!codeVerify.equals(code)) {
            // Reset code verify.
            this.activity.captchaCodes = this.activity.captchaView
                    .setCodes(this.activity.generateCaptcha());
            Toast.makeText(this.activity.getApplicationContext(), "图形验证码输入有误",
                    Toast.LENGTH_SHORT).show();
            // The typed captcha is cleared after a new one is drawn, so the user must enter the
            // new code; the comparison is exact, so a difference in letter case also counts as
            // wrong.
            this.activity.inviteEdit.setText("");
        } else if (this.activity.regPhone.isEmpty()
                || this.activity.regPhone == null) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入验证码",
                    Toast.LENGTH_SHORT).show();
        } else if (this.activity.regCode.isEmpty()
                || this.activity.regCode.isEmpty()) {
            Toast.makeText(this.activity.getApplicationContext(), "请输入密码",
                    Toast.LENGTH_SHORT).show();
        } else if (this.activity.regPassword.isEmpty()
                || this.activity.verifyEdit == null) {
            Toast.makeText(this.activity.getApplicationContext(), "请确认密码",
                    Toast.LENGTH_SHORT).show();
        } else if (!this.activity.regCode.equals(this.activity.regPassword)) {
            // The request is sent only when every earlier branch has been passed.
            Toast.makeText(this.activity.getApplicationContext(), "两次输入密码不一致",
                    Toast.LENGTH_SHORT).show();
        } else {
            // account, authcode, password, cs_verify
            RequestHelper.startHouseUpdate(this.activity.phoneInput,
                    this.activity.regPhone, this.activity.regCode,
                    this.activity.regPassword, this.activity.smsHandler);
        }
    }

    @Override
    public void onBackClick(final View v) {
        this.activity.finish();
    }
}
