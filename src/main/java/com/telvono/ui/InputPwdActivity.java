/*
 * Password-reset step that shows new and confirm password fields under an action bar from
 * InputPwdBarListener, and keeps the "phone" and "code" extras from the starting intent. The
 * fields are package-private, so same-package classes such as InputPwdBarListener and
 * InputPwdHandler can reach them.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.telvono.R;
import com.telvono.base.BaseActivity;

public class InputPwdActivity extends BaseActivity {

	private void initActionBar() {

		new InputPwdBarListener(this, this, getActionBar(), "找回密码", "完成");
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);

		handler = new InputPwdHandler(this);
	}

	private void initData() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		code = intent.getStringExtra("code");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_pwd);
		initViews();
		initActionBar();
		initData();
	}

	EditText newPwdEdit;

	EditText confirmPwdEdit;

	Handler handler;

	String phone;

	String code;

	String passwordText;

	String confirmText;

}
