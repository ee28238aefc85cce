package com.telvono.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

/**
 * 登录界面: posts the username and password through RequestHelper.startLoginTask. On success
 * LoginResultHandler calls onLoginSuccess and starts loadTask, which loads the configuration and
 * opens CityActivity or MainActivity. Also opens registration and password recovery.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	ScrollView scrollView;
	LoginLoadTask loadTask;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		usernameEdit = (EditText) findViewById(R.id.edt_username);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		// The last user name is offered again; the password is always typed.
		usernameEdit.setText(getSharedPreferences("file_login", MODE_PRIVATE).getString("username", null));
		// The soft keyboard covers the lower form, so the form is scrolled to its bottom once the
		// keyboard has resized the window.
		usernameEdit.setOnClickListener(this);
		passwordEdit.setOnClickListener(this);
		usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scrollView.postDelayed(new LoginScrollRunnable2(LoginActivity.this), 300);
				}
			}
		});
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scrollView.postDelayed(new LoginScrollRunnable4(LoginActivity.this), 300);
				}
			}
		});
		scrollView.getChildAt(0).setOnClickListener(new LoginNoOpClickListener(this));
		findViewById(R.id.btn_login).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_regist)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_forget)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edt_username:
			scrollView.postDelayed(new LoginScrollRunnable(this), 300);
			break;
		case R.id.edt_password:
			scrollView.postDelayed(new LoginScrollRunnable3(this), 300);
			break;
		case R.id.btn_login:
			if (ClickThrottle.isRapidClick()) {
				return;
			}
			login();
			break;
		case R.id.tv_regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.tv_forget:
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		}
	}

	private void login() {
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		if (username.isEmpty()) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.isEmpty()) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// LoginResultHandler dismisses the shared progress dialog on success.
		sendBroadcast(new Intent("progress"));
		RequestHelper.startLoginTask(username, password, new LoginResultHandler(this));
	}

	/**
	 * Stores the account that just logged in. LaunchController builds the per-user city keys from
	 * file_login's username, so this runs before loadTask is created.
	 */
	void onLoginSuccess() {
		SharedPreferences.Editor editor = getSharedPreferences("file_login", MODE_PRIVATE).edit();
		editor.putString("username", username);
		editor.remove("password");
		editor.commit();
	}
}
