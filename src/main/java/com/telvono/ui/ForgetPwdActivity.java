/*
 * Screen for requesting a password-recovery verification code by phone number. onCreate inflates
 * the layout, then initViews wires the send button, a focus listener on the phone field and the
 * message handler, and initTitleBar builds the action-bar listener. Pressing send validates the
 * number and passes it, with smsHandler, to RequestHelper.startPasswordTask, so the request's
 * replies reach smsHandler.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;

public class ForgetPwdActivity extends BaseActivity implements OnClickListener {

	LinearLayout phoneLayout;
	EditText phoneInput, codeInput;
	TextView sendCodeButton;
	ForgetPwdCountDownTimer countDownTimer;
	Handler smsHandler;
	String phoneNumber,savedCode;

	private void initViews() {
		// The timer spans 60000 ms in 1000 ms ticks, which is sixty one-second ticks.
		countDownTimer=new ForgetPwdCountDownTimer(this, 60000, 1000);
		
		phoneLayout=(LinearLayout) findViewById(R.id.forget_pwd_phone_layout);
		phoneInput=(EditText) findViewById(R.id.forget_pwd_phone_input);
		codeInput=(EditText) findViewById(R.id.forget_pwd_code_input);
		sendCodeButton=(TextView) findViewById(R.id.forget_pwd_send_button);
		
		sendCodeButton.setOnClickListener(this);
		phoneInput.setOnFocusChangeListener(new ForgetPwdFocusListener(this));
		
		smsHandler=new ForgetPwdHandler(this);
	}

	private void initTitleBar() {
		new ForgetPwdButtonListener(this, this, getActionBar(), "找回密码", "下一步");
	}

	@Override
	public void onClick(View v) {
		// A click that ClickThrottle.isRapidClick flags ends here, so no request is sent for it.
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.forget_pwd_send_button:
			// The text is trimmed before both checks, so surrounding spaces neither cause an
			// empty-input toast nor fail the format test.
			phoneNumber=phoneInput.getText().toString().trim();
			if (phoneNumber==null || phoneNumber.isEmpty()) {
				Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				Toast.makeText(getApplicationContext(), "手机号码格式有误", Toast.LENGTH_SHORT).show();
				return;
			}
			
			RequestHelper.startPasswordTask(phoneNumber, smsHandler, "1");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		
		initViews();
		initTitleBar();
	}
}
