/*
 * Shows one house from the "house" intent extra, requests its notice data on opening, and lets the
 * user confirm a quit action through a centered dialog. onCreate wires the views and the two
 * handlers, then loadHouse reads the model and passes loadHandler to startNotice, then the dialog
 * is built. A confirmed tap in the dialog passes a permission check and then makes one startDevice
 * call with resultHandler, its id and code picked from the house's type, rental way and ids.
 */
package com.telvono.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.ReserveBackModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;

import java.util.Map;

public class HouseYytzDetailActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener, OnClickListener {

	private HouseHandleModel house;

	private TextView houseNameView;

	private LinearLayout dateLayout;
	
	TextView dateView;

	EditText inputEdit;

	Handler loadHandler;

	// 预约退租提醒对象
	ReserveBackModel reserveBackModel;

	private Handler resultHandler;

	private TextView quitButton;

	private Dialog popupDialog;

	private void initActionBar() {

		new HouseYytzDetailBarListener(this, this, getActionBar(), "预约退租", "保存");
	}

	private void initViews() {

		houseNameView = (TextView) findViewById(R.id.houseNameView);
		dateView = (TextView) findViewById(R.id.dateView);
		dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
		inputEdit = (EditText) findViewById(R.id.inputEdit);
		quitButton = (TextView) findViewById(R.id.quitButton);

		quitButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);

		loadHandler = new HouseYytzDetailHandler(this);

		resultHandler = new HouseYytzDetailCancelHandler(this);

	}

	private void initDialog() {
		popupDialog = new Dialog(this, R.style.dialog);
		Window window = popupDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		View v = View.inflate(this, R.layout.dialog_quit_progress, null);
		TextView cancelView = (TextView) v.findViewById(R.id.cancelView);
		TextView tuizuView = (TextView) v.findViewById(R.id.tuizuView);

		cancelView.setOnClickListener(this);
		tuizuView.setOnClickListener(this);
		popupDialog.setContentView(v);
	}

	@Override
	public void onClick(View v) {
		if (!ClickThrottle.isRapidClick()) {
			switch (v.getId()) {
			case R.id.dateLayout:
				if (datePicker != null)
					datePicker.show();
				break;
			case R.id.quitButton:
				popupDialog.show();
				break;
			case R.id.cancelView:
				popupDialog.dismiss();
				break;
			case R.id.tuizuView:
				popupDialog.dismiss();
				// When permissions are present and is_manager is true, the "house" map needs a
				// non-null "update" entry; otherwise a toast is shown and the break leaves the
				// switch before any request. Non-managers and a null permissions map go straight
				// on to the request.
				Map<String, Object> data = TelvonoApplication.getPermissions();
				if (null != data) {
					Boolean isManager = (Boolean) data.get("is_manager");
					if (isManager) {
						Map<String, Object> map = (Map<String, Object>) data
								.get("house");
						Object updateArea = map.get("update");
						if (null == updateArea) {
							Toast.makeText(this, "您没有权限执行当前操作",
									Toast.LENGTH_SHORT).show();
							break;
						}

					}
				}
				// 如果集中式预约退租，house_type为2
				if ("2".equals(house.getHouseType())) {
					// Branches are tested in order, so houseType "2" uses roomId with code "4"
					// whatever the rental way; otherwise rentalWay "1" uses roomId with "2", and
					// anything else uses "3" with houseId, or roomId when houseId is null.
					// Example: houseType "1", rentalWay "1" gives startDevice(resultHandler,
					// roomId, "2").
					RequestHelper.startDevice(resultHandler, house.getRoomId(),
							"4");
				} else if ("1".equals(house.getRentalWay())) {
					RequestHelper.startDevice(resultHandler, house.getRoomId(),
							"2");
				}else{
					if (null != house.getHouseId()) {
						RequestHelper.startDevice(resultHandler,
								house.getHouseId(), "3");
					}else{
						RequestHelper.startDevice(resultHandler,
								house.getRoomId(), "3");
					}
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_yytz_detail);

		// Order matters: initViews must run before loadHouse, which writes houseNameView and hands
		// loadHandler to startNotice.
		initActionBar();
		initViews();
		loadHouse();
		initDialog();
	}

	private void loadHouse() {
		// The starting intent must carry a HouseHandleModel under "house"; the next line
		// dereferences it at once.
		house = (HouseHandleModel) getIntent().getSerializableExtra("house");
		houseNameView.setText(house.getHouseName());
		// A null roomId or the value "0" sends houseId instead; e.g. roomId "0" with houseId "57"
		// requests with "57".
		if (null != house.getRoomId() && !house.getRoomId().equals("0")) {
			RequestHelper.startNotice(loadHandler, house.getHouseType(),
					house.getRoomId(), house.getRentalWay());
		} else {
			RequestHelper.startNotice(loadHandler, house.getHouseType(),
					house.getHouseId(), house.getRentalWay());
		}

	}
	
	DatePickerDialog datePicker;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
		// monthOfYear arrives from the DatePicker zero-based (January is 0) and is passed to
		// DateViewUtils unchanged.
		DateViewUtils.setDateText(dateView, year, monthOfYear, dayOfMonth);
	}

}
