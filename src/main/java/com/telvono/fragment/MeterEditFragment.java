/*
 * Lets the user pick a house or apartment, load its fee records and edit one meter-reading row per
 * fee before submitting them. onAttach keeps the host activity. onCreate inflates a reusable root
 * view, builds formatters and three handlers, starts an initial request and registers listener
 * objects on the host. onCreateView returns that same view each time. Choosing a house opens a
 * chooser activity, and its result triggers a fee-record request; renderFeeItems builds rows from
 * the fees list, and submit validates those rows through collectMeterReadings, writing the
 * readings back into the same FeeModel objects before sending them.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseListModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.MainActivity;
import com.telvono.ui.MainHouseEmptyBackFragmentActivity;
import com.telvono.ui.MeterChooseApartmentActivity;
import com.telvono.ui.MeterChooseHouseActivity;
import com.telvono.ui.MeterEditActivity;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as its own click listener for the house selector and for every row's date group, and as
 * the date-set listener for every row's date picker dialog.
 */
public class MeterEditFragment extends Fragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	private View rootView;
	private LinearLayout feeContainer;
	private TextView houseNameView;
	private LinearLayout houseSelectLayout;
	
	/**
	 * The target returned by the chooser activity; submit refuses to send until houseType, houseId
	 * and roomId are all non-empty.
	 */
	String houseType;
	String roomId;
	String keyRentType;
	private String houseId;

	/**
	 * Host activity captured in onAttach; onCreate depends on it already being set.
	 */
	Activity activity;
	DecimalFormat moneyFormat;
	private SimpleDateFormat dateFormat;

	/**
	 * onClick reads houses and apartments to pick a chooser screen; fees must keep the same order
	 * as the rows in feeContainer.
	 */
	List<HouseListModel> houses;
	List<ApartmentListModel> apartments;
	List<FeeModel> fees;
	private Map<String, String> feeTypeNames;
	private LayoutInflater inflater;

	private Handler feeHandler;
	private Handler meterHandler;
	private Handler submitHandler;

	/**
	 * Installs listener objects on whichever of the two supported hosts is attached; any other
	 * host gets none.
	 */
	private void bindHostCallbacks() {
		if (activity instanceof MainActivity) {
			MainActivity manActivity = (MainActivity) activity;
			manActivity.financeAction = new MeterEditPermissionListener(this);
		} else if (activity instanceof MeterEditActivity) {
			MeterEditActivity editActivity = (MeterEditActivity) activity;
			editActivity.meterEditHelper = new MeterEditActionListener(this);
			editActivity.meterEditAction = new MeterEditRefreshListener(this);
		}
	}

	private void initHandlers() {
		inflater = LayoutInflater.from(activity);
		feeTypeNames = TelvonoApplication.getConfigMap();
		moneyFormat = new DecimalFormat("0.00");
		// The same pattern formats the row dates and parses them back in collectMeterReadings, so
		// both directions must stay consistent.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		
		feeHandler = new MeterHouseListHandler(this);
		meterHandler = new MeterFeeFilterHandler(this);
		submitHandler = new MeterSaveHandler(this);
		
		// Started from onCreate, with its result delivered to feeHandler.
		RequestHelper.startCheckIn(feeHandler);
	}

	private void findViews() {
		houseSelectLayout = (LinearLayout) rootView.findViewById(R.id.house_group);
		houseNameView = (TextView) rootView.findViewById(R.id.house_name);
		feeContainer = (LinearLayout) rootView.findViewById(R.id.fee_container);

		houseSelectLayout.setOnClickListener(this);
	}

	/**
	 * Rebuilds feeContainer with one inflated row per fee, in list order; collectMeterReadings
	 * relies on this to match child n with fees.get(n). Each row's holder is kept as the row tag,
	 * its date group carries its own DatePickerDialog, and a MeterInputWatcher receives the row's
	 * price and previous reading.
	 */
	final void renderFeeItems() {
		feeContainer.removeAllViews();

		for (final FeeModel fee : fees) {
			View row = inflater.inflate(R.layout.property_meter_item, null);
			MeterRowHolder rowHolder = new MeterRowHolder(this);

			rowHolder.labelView = (TextView) row.findViewById(R.id.value_label);
			rowHolder.valueView = (TextView) row.findViewById(R.id.lease);
			rowHolder.rowLayout = (LinearLayout) row.findViewById(R.id.amount_group);
			rowHolder.amountView = (TextView) row.findViewById(R.id.amount);
			rowHolder.iconView = (ImageView) row.findViewById(R.id.right_icon);

			rowHolder.inputView = (EditText) row.findViewById(R.id.date);
			rowHolder.dateView = (TextView) row.findViewById(R.id.month);
			rowHolder.resultView = (TextView) row.findViewById(R.id.type);
			feeContainer.addView(row);

			rowHolder.labelView.setText(TelvonoApplication.getConfigMap().get(fee.getFee_type_id()));
			
			// A now_meter or money value that is not a number makes Float.valueOf throw and aborts
			// rendering.
			final float previous = Float.valueOf(fee.getNow_meter());
			final float current = Float.valueOf(fee.getNow_meter());
			final float price = Float.valueOf(fee.getMoney());
			float result = computeUsageFee(price, current, previous);

			rowHolder.valueView.setText(moneyFormat.format(price));
			DatePickerDialog datePicker;
			
			String addTime = fee.getAdd_time();
			if (addTime == null || addTime.isEmpty()) {
				datePicker = DateViewUtils.createDatePicker(activity, this);
			} else {
				// add_time holds seconds: "86400" becomes 86400000 ms, and the default date one
				// day later is 172800000 ms.
				long lastTimestamp = Long.valueOf(addTime) * 1000;
				// default to the day after the last reading
				Date newDate = new Date(lastTimestamp + 24 * 60 * 60 * 1000);
				
				// Set only while the row has no plain tag; collectMeterReadings reads this keyed
				// tag as the lower bound for the new date.
				if (rowHolder.amountView.getTag() == null) {
					rowHolder.amountView.setTag(R.id.property_fee_last_timestamp, lastTimestamp);
				}
				rowHolder.amountView.setText(dateFormat.format(newDate));
				datePicker = DateViewUtils.createDatePicker(activity, this, newDate.getTime());
			}
			// The picker view points back at this row's date text, so onDateSet knows which row to
			// update; the row layout holds the dialog for onClick.
			datePicker.getDatePicker().setTag(rowHolder.amountView);
			rowHolder.rowLayout.setTag(datePicker);
			rowHolder.rowLayout.setOnClickListener(this);

			rowHolder.dateView.setText(String.valueOf(previous));
			if (rowHolder.dateView.getTag() == null) {
				// Stored as a Float; collectMeterReadings casts it back as the previous reading.
				rowHolder.dateView.setTag(previous);
			}
			rowHolder.inputView.setText(String.valueOf(current));
			rowHolder.resultView.setText(moneyFormat.format(result));

			row.setTag(rowHolder);
			rowHolder.inputView.addTextChangedListener(new MeterInputWatcher(this, price, previous, rowHolder));
		}
	}
	
	/**
	 * Copies each row's input back into its FeeModel and validates it, stopping at the first bad
	 * row with a toast and returning false. Values already written stay written on failure:
	 * now_meter is set before any check, and earlier rows keep their before_meter and add_time.
	 */
	private boolean collectMeterReadings() {
		boolean success = true;
		
		for (int n = 0; n < feeContainer.getChildCount(); n++) {
			View row = feeContainer.getChildAt(n);
			FeeModel fee = fees.get(n);
			MeterRowHolder rowHolder = (MeterRowHolder) row.getTag();
			fee.setNow_meter(rowHolder.inputView.getText().toString().trim());
			
			String timestamp = null;
			long time = 0L;
			try {
				// Empty or malformed text throws ParseException and leaves timestamp null, so the
				// toast below fires. The stored value is in seconds: 172800000 ms becomes
				// "172800".
				time = dateFormat.parse(rowHolder.amountView.getText().toString().trim()).getTime();
				timestamp = time / 1000 + "";
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (timestamp == null || timestamp.isEmpty()) {
				Toast.makeText(activity, "请选择" + fee.getName() + "抄表时间", Toast.LENGTH_SHORT).show();
				success = false;
				break;
			} else {
				Long lastTimestamp = (Long) rowHolder.amountView.getTag(R.id.property_fee_last_timestamp);
				// The parsed date is midnight of the chosen day, so choosing the same calendar day
				// as the last reading is rejected unless that reading was earlier than midnight.
				// A row with no earlier reading (empty add_time) has no keyed tag and no lower bound.
				if (lastTimestamp != null && time <= lastTimestamp) {
					Toast.makeText(activity, 
							"抄表时间必须大于上次抄表时间" + dateFormat.format(new Date(lastTimestamp)), 
							Toast.LENGTH_SHORT).show();
					success = false;
					break;
				}
			}
			
			float beforeMeter = (Float) rowHolder.dateView.getTag();
			float nowMeter;
			try {
				// Empty input also throws here, so a missing reading is reported the same way as a
				// non-numeric one.
				nowMeter = Float.valueOf(rowHolder.inputView.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "请输入" + fee.getName() + "本次度数", Toast.LENGTH_SHORT).show();
				success = false;
				break;
			}
			// Equal readings pass; a previous reading of 100 with an input of 99.5 is rejected.
			if (nowMeter < beforeMeter) {
				Toast.makeText(activity, "本次度数不能小于上次度数", Toast.LENGTH_SHORT).show();
				success = false;
				break;
			} else {
				fee.setBefore_meter(beforeMeter + "");
			}

			fee.setAdd_time(timestamp);
		}
		
		return success;
	}

	/**
	 * Checks the selected target first, so no row is validated or changed until a house has been
	 * chosen.
	 */
	final void submit() {
		if (houseType == null || houseType.isEmpty() || 
				houseId == null || houseId.isEmpty() || roomId == null || roomId.isEmpty()) {
			Toast.makeText(activity, "请选择房源", Toast.LENGTH_SHORT).show();
		} else if (collectMeterReadings()) {
			RequestHelper.startMeterReadingSubmit(submitHandler, houseType, houseId, roomId, fees, true);
		}
	}
	
	/**
	 * Leaves the page according to the host: on MainActivity by clicking its account button, on
	 * MeterEditActivity by finishing it; any other host does nothing.
	 */
	final void exitPage() {
		if (activity instanceof MainActivity) {
			MainActivity manActivity = (MainActivity) activity;
			manActivity.accountButton.performClick();
		} else if (activity instanceof MeterEditActivity) {
			activity.finish();
		}
	}

	/**
	 * With price 1.5, current 120 and previous 100 the result is 30.0; current 90 gives -15, which
	 * is clamped to 0. The negated comparison also turns NaN into 0.
	 */
	float computeUsageFee(float price, float current, float previous) {
		float result = (current - previous) * price;
		if (!(result >= 0)) {
			result = 0.0f;
		}
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is inflated once in onCreate and reused, so it must be detached from any
		// earlier parent, because adding a view that still has a parent throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 105 with result 5 is handled: it stores the chosen target and requests its
		// fee records.
		switch (requestCode) {
		case 105:
			switch (resultCode) {
			case 5:
				houseType = data.getStringExtra("house_type");
				houseId = data.getStringExtra("house_id");
				roomId = data.getStringExtra("room_id");
				String houseName = data.getStringExtra("house_name");
				houseNameView.setText(houseName);

				// For house type "1" the request passes room "0" instead of roomId, though roomId
				// is still kept for submit.
				if (houseType.equals("1")) {
					keyRentType = data.getStringExtra("key_rent_type");
					RequestHelper.startFeeRecord(meterHandler, houseType, houseId, "0", true);
				} else {
					RequestHelper.startFeeRecord(meterHandler, houseType, houseId, roomId, true);
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		activity = a;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so activity is already set here.
		rootView = activity.getLayoutInflater().inflate(R.layout.property_meter_edit, null);

		initHandlers();
		bindHostCallbacks();
		findViews();
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any dialog or activity opens.
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.amount_group:
			DatePickerDialog datePicker = (DatePickerDialog) v.getTag();
			if (datePicker != null) {
				datePicker.show();
			}
			break;
		case R.id.house_group:
			Intent intent;
			// The chooser depends on which lists are non-empty: both gives the combined screen,
			// only houses gives the house chooser, only apartments gives the apartment chooser,
			// and neither gives a toast.
			if (houses == null || houses.isEmpty() || apartments == null
					|| apartments.isEmpty()) {
				if (houses == null || houses.isEmpty()) {
					if (apartments == null || apartments.isEmpty()) {
						intent = null;
						Toast.makeText(activity, "没有可抄表的房源", Toast.LENGTH_SHORT).show();
					} else {
						intent = new Intent(activity, MeterChooseApartmentActivity.class);
					}
				} else {
					intent = new Intent(activity, MeterChooseHouseActivity.class);
				}
			} else {
				// both houses and apartments are available
				intent = new Intent(activity, MainHouseEmptyBackFragmentActivity.class);
				intent.putExtra("choose_room_of_meter", true);
			}
			if (intent != null) {
				intent.putExtra("house_list_models", (Serializable) houses);
				intent.putExtra("apartment_list_models", (Serializable) apartments);
				intent.putExtra("choose_room_of_meter", true);
				// Request code 105 must match the case handled in onActivityResult.
				startActivityForResult(intent, 105);
			}
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The tag is the row's date TextView set in renderFeeItems; a picker without a TextView
		// tag is ignored.
		Object tag = view.getTag();
		if (tag != null) {
			if (tag instanceof TextView) {
				DateViewUtils.setDateText((TextView) tag, year, month, day);
			}
		}
	}

}
