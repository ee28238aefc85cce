/*
 * Shows the stop-room screen. It displays the house name from the "house" extra, fills the stop
 * date with the current time, and opens a date picker dialog when the restart-date row is tapped.
 * onCreate runs initViews before initData and initDatePicker, since both write into the views that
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

public class HouseStopActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener {

	/**
	 * Created in initDatePicker rather than initViews.
	 */
	Handler handler;
	EditText remarkEdit;
	TextView endDateView;
	TextView startDateView;
	HouseHandleModel houseModel;

	private TextView houseNameView;
	private DatePickerDialog datePicker;
	private LinearLayout dateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_stop);
		initActionBar();
		initViews();
		initData();
		initDatePicker();
	}

	private void initActionBar() {
		new HouseStopTitleBar(this, this, getActionBar(), "停用房间", "保存");
	}

	private void initViews() {
		houseNameView = (TextView) findViewById(R.id.tv_house_name);
		startDateView = (TextView) findViewById(R.id.tv_stop_date);
		endDateView = (TextView) findViewById(R.id.tv_reboot_date);
		dateLayout = (LinearLayout) findViewById(R.id.layout_reboot_date);
		remarkEdit = (EditText) findViewById(R.id.edit_house_remark);
		dateLayout.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		houseModel = (HouseHandleModel) intent.getSerializableExtra("house");
		houseNameView.setText(houseModel.getHouseName());
	}

	private void initDatePicker() {
		datePicker = DateViewUtils.createDatePicker(this, this);
		// The stop date starts as the current system time.
		DateViewUtils.setDateFromMillis(startDateView, System.currentTimeMillis());
		handler = new HouseStopHandler(HouseStopActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_reboot_date:
			datePicker.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Only a date from this activity's own picker fills the restart-date view.
		if (view == datePicker.getDatePicker()) {
			DateViewUtils.setDateText(endDateView, year, monthOfYear, dayOfMonth);
		}
	}
}
