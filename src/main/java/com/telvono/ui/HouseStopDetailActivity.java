/*
 * Shows the stop details for a house or room and sends the stop request after confirmation.
 * initData requests the stop information through RequestHelper.startSms with detailHandler. The
 * stop button opens a confirm dialog. Its confirm button checks manager permissions, then calls
 * RequestHelper.startMeterTask with stopHandler, choosing the id and codes from the house type and
 * rental way. A chosen restart date is shown as yyyy-MM-dd.
 */
package com.telvono.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.StopInfoModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;

import java.util.Map;

/**
 * 停用房间
 *
 */
public class HouseStopDetailActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener {

	private LinearLayout dateLayout;//日期选择
	private Handler stopHandler;//用于房间停用
	private Dialog confirmDialog; //停用房间确认对话框
	TextView startDateView;
	TextView endDateView;
	EditText remarkEdit;
	DatePickerDialog startDialog;//停用日期选择
	DatePickerDialog endDialog;//启用日期选择
	/**
	 * The start and end fields hold date parts, and onDateSet stores endMonth 1-based.
	 */
	int startDay;
	int startYear;
	int startMonth;
	String startDate;
	int endYear;
	int endMonth;
	int endDay;
	String endDate;
	StopInfoModel stopInfo;
	Handler detailHandler;//加载停用房间信息
	private TextView houseNameView;//房间名称
	private TextView stopButton;//停用按钮
	private HouseHandleModel houseModel;//停用房间信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_stop_detail);
		initActionBar();
		initViews();
		initData();
		initDialogs();
	}

	/**
	 * 停用房间页面标题栏加载
	 */
	private void initActionBar() {
		new HouseStopDetailTitleBar(this, this, getActionBar(), "停用房间", "完成");
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		houseNameView = (TextView) findViewById(R.id.tv_house_name);
		startDateView = (TextView) findViewById(R.id.tv_stop_date);
		endDateView = (TextView) findViewById(R.id.tv_reboot_date);
		dateLayout = (LinearLayout) findViewById(R.id.layout_reboot_date);
		remarkEdit = (EditText) findViewById(R.id.edit_house_remark);
		stopButton = (TextView) findViewById(R.id.tv_stop);
		stopButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		// Both handlers are built with this activity. detailHandler receives the detail load and
		// stopHandler the stop request.
		detailHandler = new HouseStopDetailHandler(HouseStopDetailActivity.this);
		stopHandler = new HouseStopRestoreHandler(HouseStopDetailActivity.this);
	}

	private void initData() {
		Intent intent = getIntent();
		houseModel = (HouseHandleModel) intent.getSerializableExtra("house");
		houseNameView.setText(houseModel.getHouseName());
		// A room id of null or "0" is treated as missing, and the house id is sent instead.
		if(houseModel.getRoomId() == null || houseModel.getRoomId().equals("0"))
			RequestHelper.startSms(detailHandler, houseModel.getHouseType(),houseModel.getHouseId(),houseModel.getRentalWay());
		else
			RequestHelper.startSms(detailHandler, houseModel.getHouseType(), houseModel.getRoomId(), houseModel.getRentalWay());
	}

	/**
	 * The dialog's cancel and confirm views share this activity's onClick, which tells them apart
	 * from the page views by id.
	 */
	private void initDialogs() {
		confirmDialog = new Dialog(this,R.style.loadingDialog);
		confirmDialog.getWindow().setGravity(Gravity.CENTER);
		View dialogView = View.inflate(this,
				R.layout.dialog_confirm_remove_friend, null);
		TextView cancel = (TextView) dialogView.findViewById(R.id.bt_cancel);
		TextView confirm = (TextView) dialogView.findViewById(R.id.bt_confirm);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
		confirmDialog.setContentView(dialogView);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		// Every click, including the dialog buttons, passes the throttle first, so quick repeats
		// are dropped.
		if (ClickThrottle.isRapidClick()){
			return;
		}
		switch (v.getId()) {
		case R.id.lay_start_time:
			startDialog.show();
			break;
		case R.id.layout_reboot_date:
			if (endDialog != null)
				endDialog.show();
			break;
		case R.id.tv_stop:
			confirmDialog.show();
			break;
		case R.id.bt_cancel:
			confirmDialog.dismiss();
			break;
		case R.id.bt_confirm://停用
			Map<String, Object> data = TelvonoApplication.getPermissions();
			// The check only applies when permissions are loaded and the user is a manager. A
			// manager whose "house" map has no "update" entry is refused with a toast. Other users
			// go straight to the request.
			if (data != null) {
				boolean isManager = (Boolean) data.get("is_manager");
				if (isManager) {
					Map<String, Object> authority = (Map<String, Object>) data
							.get("house");
					Object oUpdate = authority.get("update");
					if (oUpdate == null) {
						Toast.makeText(this, "您没有权限执行当前操作",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			// House type "2" sends the room id with "2". Otherwise rental way "1" sends the room
			// id with "1", "1", and any other rental way sends the house id with "1", "2".
			if ("2".equals(houseModel.getHouseType()))
				RequestHelper.startMeterTask(stopHandler,
						houseModel.getRoomId(), "2", null, "1", null, null,
						null);
			else {
				if ("1".equals(houseModel.getRentalWay()))
					RequestHelper.startMeterTask(stopHandler,
							houseModel.getRoomId(), "1", "1", "1", null, null,
							null);
				else
					RequestHelper.startMeterTask(stopHandler,
							houseModel.getHouseId(), "1", "2", "1", null, null,
							null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (view == endDialog.getDatePicker()) {
			endYear = year;
			// DatePicker months are 0-based, hence the +1. Each part is zero-padded, so
			// monthOfYear 2 and day 5 give "-03-05" after the year.
			endMonth = monthOfYear + 1;
			endDay = dayOfMonth;
			endDate = String.valueOf(endYear);
			if (endMonth < 10)
				endDate += "-0" + String.valueOf(endMonth);
			else
				endDate += "-" + String.valueOf(endMonth);
			if (endDay < 10)
				endDate += "-0" + String.valueOf(endDay);
			else
				endDate += "-" + String.valueOf(endDay);
			endDateView.setText(endDate);
		}
	}
}
