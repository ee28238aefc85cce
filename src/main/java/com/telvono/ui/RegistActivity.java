/*
 * Runs the registration screen. It draws a four-digit captcha with CaptchaView, creates a
 * 60-second countdown that ticks every second, and requests a code for the entered phone number.
 * Listener and handler objects from other classes receive this activity and use its
 * package-visible fields; smsHandler is the handler given to RequestHelper for the code request.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;
import com.telvono.widget.CaptchaView;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneEdit;
	EditText captchaEdit;
	EditText verifyEdit;
	EditText passwordEdit;
	EditText inviteEdit;
	EditText smsCodeEdit;
	LinearLayout captchaContainer;
	TextView getCodeButton;
	CaptchaView captchaView = null;
	RegistCountDownTimer countdownTimer;
	String[] captchaCodes = null;
	String phoneInput;
	String regPassword;
	Handler smsHandler;
	String regCode;
	String regPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initActionBar();
		initViews();
		initCaptcha();
	}

	private void initActionBar() {
		new RegistActionBarListener(this, this, getActionBar(), "注册",
				"完成");
	}

	private void initViews() {
		// Runs for 60 000 ms in steps of 1 000 ms.
		countdownTimer = new RegistCountDownTimer(this,
				60 * 1000, 1000);
		passwordEdit = (EditText) findViewById(R.id.password);
		captchaEdit = (EditText) findViewById(R.id.inputCaptcha);
		verifyEdit = (EditText) findViewById(R.id.inputCode);
		getCodeButton = (TextView) findViewById(R.id.btn_getcode);
		captchaContainer = (LinearLayout) findViewById(R.id.ll_captcha);
		phoneEdit = (EditText) findViewById(R.id.inputPhone);
		inviteEdit = (EditText) findViewById(R.id.inviteNumber);
		smsCodeEdit = (EditText) findViewById(R.id.inputSmsCode);
		getCodeButton.setOnClickListener(this);
		phoneEdit.setOnFocusChangeListener(new RegistFocusListener(this));
		smsHandler = new RegistHandler(this);
	}

	private void initCaptcha() {
		LinearLayout container = (LinearLayout) findViewById(R.id.captcha_layout);
		Display display = getWindowManager().getDefaultDisplay();
		// Both display dimensions, in pixels, go to the CaptchaView constructor.
		int screenW = display.getWidth();
		int screenH = display.getHeight();
		captchaView = new CaptchaView(this, screenW, screenH);
		container.addView(captchaView);
		// Keeps the array that setCodes returns for the newly generated code.
		captchaCodes = captchaView.setCodes(generateCaptcha());
		captchaView.setOnClickListener(new RegistSendCodeListener(this));
	}

	/**
	 * 生成验证码
	 */
	final String[] generateCaptcha() {
		// Each of the four digits is 1 to 9. Math.random() lies in [0, 1), so random * 9 + 1 lies
		// in [1, 10) and the cast truncates it: 0.5 gives 5.5 and then 5. A 0 is never produced.
		String[] code = new String[4];
		for (int i = 0; i < 4; i++) {
			code[i] = String.valueOf((int) (Math.random() * 9 + 1));
		}
		return code;
	}

	/**
	 * Joins the strings in order: {"1","2","3","4"} gives "1234", and an empty array gives "".
	 */
	String joinChars(String[] arr) {
		StringBuffer sb = new StringBuffer();
		for (String str : arr) {
			sb.append(str);
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickThrottle reports as too rapid are dropped before any id is checked.
		if (ClickThrottle.isRapidClick()) {
			// 重复点击
			return;
		}
		switch (v.getId()) {
		case R.id.btn_getcode:
			phoneInput = phoneEdit.getText().toString().trim();
			if (phoneInput.isEmpty() || phoneInput == null) {
				Toast.makeText(getApplicationContext(), "请输入手机号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only a number that passes CommonUtils.isMobileNumber reaches the request, which is
			// sent with smsHandler and the literal "0".
			if (!CommonUtils.isMobileNumber(phoneInput)) {
				Toast.makeText(getApplicationContext(), "手机号码格式有误",
						Toast.LENGTH_SHORT).show();
				return;
			}
			RequestHelper.startPasswordTask(phoneInput, smsHandler, "0");
			break;
		}
	}
}
