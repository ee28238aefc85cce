/*
 * Form for adding a rental room: rent type, community, room name, price, deposit, remark and a
 * date. onCreate registers the activity with TelvonoApplication.addFinishableActivity, then builds
 * the title bar, the views with a day picker, and the bottom rent-type dialog. The dialog must
 * exist before any rent-type click, because onClick shows and dismisses rentTypeDialog. Choices
 * flow back through callbacks: onDateSet stores the picked date as strings, and onActivityResult
 * takes the community chosen in CommunityChooseActivity.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.CityDbModel;
import com.telvono.model.CommunityAddModel;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.DatePickerListener;
import com.telvono.widget.WheelDatePicker;

/**
 * 添加房间
 * 
 */
public class HouseAddActivity extends BaseActivity implements OnClickListener,
		DatePickerListener {

	private LinearLayout rentTypeLayout, communityLayout, dateLayout;
	TextView rentTypeText;
	private TextView rentTypeCancel, rentTypeOptionOne,
			rentTypeOptionTwo, communityText, dateText;
	EditText roomNameInput, priceInput, depositInput, remarkInput;
	private Dialog rentTypeDialog;
	/**
	 * The date strings stay null until onDateSet fires for datePicker; the community name and id
	 * stay null until a community result arrives.
	 */
	String communityName, communityId, startDate, endDate, leaseTerm, deposit,
			year, month, day;
	/**
	 * pickerMode starts at 1 and pickerYear and pickerMonth at 0 when handed to createDayPicker;
	 * nothing in this class changes them.
	 */
	private int pickerMode = 1, pickerYear, pickerMonth;
	private WheelDatePicker datePicker;

	private void initTitleBar() {
		new HouseAddButtonListener(this, this, getActionBar(), "添加房源", "下一步");
	}

	private void initViews() {
		rentTypeLayout = (LinearLayout) findViewById(R.id.house_add_rent_type_layout);
		communityLayout = (LinearLayout) findViewById(R.id.house_add_community_layout);
		communityText = (TextView) findViewById(R.id.house_add_community_text);
		rentTypeText = (TextView) findViewById(R.id.house_add_rent_type_text);
		roomNameInput = (EditText) findViewById(R.id.house_add_room_name_input);
		priceInput = (EditText) findViewById(R.id.house_add_price_input);
		depositInput = (EditText) findViewById(R.id.house_add_deposit_input);
		remarkInput = (EditText) findViewById(R.id.house_add_remark_input);
		dateLayout = (LinearLayout) findViewById(R.id.house_add_date_layout);
		dateText = (TextView) findViewById(R.id.house_add_date_text);

		rentTypeLayout.setOnClickListener(this);
		communityLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);

		// This activity is passed as the DatePickerListener, which is how picks reach onDateSet.
		datePicker = DateViewUtils.createDayPicker(this, this, pickerMode,
				pickerYear, pickerMonth);
		// The shared-rent label is the default, so the field shows a value even if the dialog is
		// never opened.
		rentTypeText.setText("合租");
	}

	private void initRentTypeDialog() {
		rentTypeDialog = new Dialog(this, R.style.ActionSheet);
		// Anchors the ActionSheet-styled dialog to the bottom of the window.
		rentTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
		View view = View.inflate(this, R.layout.house_add_rent_type, null);

		rentTypeDialog.setContentView(view);
		rentTypeOptionOne = (TextView) view
				.findViewById(R.id.house_add_rent_type_option_one);
		rentTypeOptionTwo = (TextView) view
				.findViewById(R.id.house_add_rent_type_option_two);
		rentTypeCancel = (TextView) view
				.findViewById(R.id.house_add_rent_type_option_cancel);

		rentTypeCancel.setOnClickListener(this);
		rentTypeOptionOne.setOnClickListener(this);
		rentTypeOptionTwo.setOnClickListener(this);
	}

	@Override
	public void onDateSet(WheelDatePicker dialog, int year, int month, int day) {
		// Only its own picker counts; a call from any other WheelDatePicker leaves the stored date
		// unchanged.
		if (dialog == datePicker) {
			this.year = String.valueOf(year);
			this.month = String.valueOf(month);
			this.day = String.valueOf(day);
			DateViewUtils.setRoomInfo(dateText, year, month, day);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Request code 1 is the code used to open CommunityChooseActivity in onClick.
		case 1:
			// Result code 5 carries a CityDbModel under community_model, while RESULT_OK carries a
			// CommunityAddModel under community_add; each branch reads its own key and fills the
			// same name, id and label.
			if (resultCode == 5) {
				if (data != null) {
					CityDbModel model = (CityDbModel) data.getExtras()
							.getSerializable("community_model");
					communityName = model.getCommunity_name();
					communityId = model.getCommunity_id();
					communityText.setText(communityName);
				}
			}

			if (resultCode == RESULT_OK) {
				CommunityAddModel communityAddModel = (CommunityAddModel) data
						.getSerializableExtra("community_add");
				communityName = communityAddModel.getCommunityName();
				communityId = communityAddModel.getCommunityId();
				communityText.setText(communityName);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.house_add_rent_type_layout:
			rentTypeDialog.show();
			break;

		case R.id.house_add_rent_type_option_one:
		// Both options share one branch: the tapped TextView's own text becomes the rent type, so
		// changing an option's label changes the stored value.
		case R.id.house_add_rent_type_option_two:
			rentTypeDialog.dismiss();
			rentTypeText.setText(((TextView) v).getText());
			break;

		case R.id.house_add_rent_type_option_cancel:
			rentTypeDialog.dismiss();
			break;

		case R.id.house_add_community_layout:
			SharedPreferences cityFile = getSharedPreferences(
					"file_city", 0);
			// Choosing a community needs a city: with no id under cityIdKey in file_city, the user
			// gets a toast and no screen opens.
			String cityId = cityFile.getString(PreferenceKeys.cityIdKey, null);
			if (cityId == null) {
				Toast.makeText(getApplicationContext(), "请先设置城市",
						Toast.LENGTH_SHORT).show();
			} else {
				startActivityForResult(new Intent(this,
						CommunityChooseActivity.class), 1);
			}
			break;

		case R.id.house_add_date_layout:
			datePicker.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_add);
		TelvonoApplication.addFinishableActivity(this);

		initTitleBar();
		initViews();
		initRentTypeDialog();
	}
}
