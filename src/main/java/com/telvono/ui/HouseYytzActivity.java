/*
 * Shows the house name from the "house" extra and lets the user pick a date. Tapping the date row
 * opens a date picker created through DateViewUtils, and the chosen date is written into dateView.
 * onCreate runs initViews before initData and initDatePicker, because both use the views that
 * initViews looks up.
 */
package com.telvono.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.model.HouseHandleModel;
import com.telvono.util.DateViewUtils;

public class HouseYytzActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener {

	Handler handler;
	EditText remarkEdit;
	TextView dateView;
	HouseHandleModel houseModel;

	private TextView houseNameView;
	private DatePickerDialog datePicker;
	private LinearLayout dateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_yytz);
		initActionBar();
		initViews();
		initData();
		initDatePicker();
	}

	private void initActionBar() {
		new HouseYytzBarListener(this, this, getActionBar(), "预约退租", "保存");
	}

	private void initViews() {
		houseNameView = (TextView) findViewById(R.id.tv_house_name);
		dateView = (TextView) findViewById(R.id.tv_time);
		dateLayout = (LinearLayout) findViewById(R.id.lay_time);
		remarkEdit = (EditText) findViewById(R.id.edit_house_remark);
		dateLayout.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		houseModel = (HouseHandleModel) intent.getSerializableExtra("house");
		houseNameView.setText(houseModel.getHouseName());
		// A model type of "1" becomes "3" as soon as the model is read, and any other type is
		// kept.
		if (houseModel.getType().equals("1")) {
			houseModel.setType("3");
		}
	}

	private void initDatePicker() {
		datePicker = DateViewUtils.createDatePicker(this, this);
		// The handler is built with this activity and is created here rather than in initViews.
		handler = new HouseYytzHandler(HouseYytzActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_time:
			datePicker.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Every date set is written to dateView, without checking which picker sent it.
		DateViewUtils.setDateText(dateView, year, monthOfYear, dayOfMonth);
	}
}
