/*
 * Screen titled "Saas2.0" with four buttons, each wired in onCreate to its own listener class,
 * plus a location receiver. cityReceiver is registered for "location_success" in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.telvono.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.base.BaseActivity;

public class LaunchActivity2 extends BaseActivity {

	private Button firstButton;

	private Button secondButton;

	private Button thirdButton;

	Button fourthButton;

	TextView titleView;

	private Launch2LocationReceiver cityReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saas2);

		new LaunchActivity2BarListener(this, this, getActionBar(), "Saas2.0", null);

		firstButton = (Button) findViewById(R.id.llfirstButton);

		firstButton.setOnClickListener(new LaunchAlertClickListener(this));

		secondButton = (Button) findViewById(R.id.llsecondButton);

		secondButton.setOnClickListener(new LaunchNetCheckClickListener(this));

		thirdButton = (Button) findViewById(R.id.llthirdButton);

		thirdButton.setOnClickListener(new OpenJstestClickListener(this));

		fourthButton = (Button) findViewById(R.id.llfourthButton);
		fourthButton.setOnClickListener(new LocateClickListener(this));

		titleView = (TextView) findViewById(R.id.titleTextView);

		// Launch2LocationReceiver is handed the activity, the same pattern as
		// LaunchActivity.CityReceiver.
		cityReceiver = new Launch2LocationReceiver(this);
		IntentFilter filter = new IntentFilter("location_success");
		registerReceiver(cityReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cityReceiver);
	}
}
