/*
 * Shows two choices, apartment or house, plus a close control, and routes each choice by flags
 * read from the host activity's intent. With choose_room_of_meter, the meter chooser screens
 * receive all of the intent's extras. With choose_room, the apartment or house screens receive the
 * choose flags. Otherwise those screens open with only the status extra. The picking modes start
 * for a result with request code 105, and a result code of 5 is passed back to the host, which
 * then finishes.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvono.R;
import com.telvono.ui.MainApartFragmentActivity;
import com.telvono.ui.MainHouseFragmentActivity;
import com.telvono.ui.MeterChooseApartmentActivity;
import com.telvono.ui.MeterChooseHouseActivity;

public class MainHouseEmptyBackFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private LinearLayout closeLayout;

	private ImageView apartmentButton;

	private ImageView houseButton;

	private String status;
	private boolean chooseRoom;
	private boolean chooseRoomTenant;

	private Activity hostActivity;

	private boolean chooseRoomOfMeter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = hostActivity.getLayoutInflater().inflate(
				R.layout.frag_main_house_empty_back,
				(ViewGroup) hostActivity.findViewById(R.id.layout_main), false);

		// The flags are read once here and are then fixed for the fragment's life; onClick only
		// reads them.
		readIntentExtras();

		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view built once is reused on every call and detached from any previous parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close finishes the host without setting a result.
		case R.id.button_close:
			hostActivity.finish();
			break;
		case R.id.button_anchor_apartment:
			// Meter mode is checked first, so it wins when choose_room is also set.
			if (chooseRoomOfMeter) {
				Intent intent2 = new Intent(hostActivity,
						MeterChooseApartmentActivity.class);
				// Forwards every extra the host received, including the meter flag itself.
				intent2.putExtras(hostActivity.getIntent().getExtras());
				startActivityForResult(intent2, 105);
			} else if (chooseRoom) {
				Intent intent = new Intent(hostActivity,
						MainApartFragmentActivity.class);
				intent.putExtra("choose_room", chooseRoom);
				// This extra is added only when true; when false it is absent from the intent.
				if (chooseRoomTenant)
					intent.putExtra("choose_room_tenant", true);
				startActivityForResult(intent, 105);
			} else {
				Intent intent = new Intent(hostActivity,
						MainApartFragmentActivity.class);
				// Browse mode requests no result, so onActivityResult never sees the outcome of
				// this screen.
				intent.putExtra("status", status);
				startActivity(intent);
			}
			break;
		case R.id.button_anchor_house:
			if (chooseRoomOfMeter) {
				Intent intent = new Intent(hostActivity,
						MeterChooseHouseActivity.class);
				intent.putExtras(hostActivity.getIntent().getExtras());
				startActivityForResult(intent, 105);
			} else if (chooseRoom) {
				Intent intent = new Intent(hostActivity,
						MainHouseFragmentActivity.class);
				intent.putExtra("choose_room", chooseRoom);
				if (chooseRoomTenant)
					intent.putExtra("choose_room_tenant", true);
				startActivityForResult(intent, 105);
			} else {
				Intent intent = new Intent(hostActivity,
						MainHouseFragmentActivity.class);
				intent.putExtra("status", status);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Only request 105 with result code 5 is acted on. The result and its data are handed to the
	 * host, which finishes, so the pick travels back to whatever started the host. Any other
	 * result code leaves the host open.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 105:
			switch (resultCode) {
			case 5:
				hostActivity.setResult(resultCode, data);
				hostActivity.finish();
				break;
			}
			break;
		}
	}

	/**
	 * Missing booleans default to false, and a missing status is null.
	 */
	private void readIntentExtras() {
		status = hostActivity.getIntent().getStringExtra("status");
		chooseRoom = hostActivity.getIntent()
				.getBooleanExtra("choose_room", false);
		chooseRoomTenant = hostActivity.getIntent().getBooleanExtra(
				"choose_room_tenant", false);
		chooseRoomOfMeter = hostActivity.getIntent().getBooleanExtra(
				"choose_room_of_meter", false);
	}

	private void initViews() {
		closeLayout = (LinearLayout) rootView.findViewById(R.id.button_close);
		apartmentButton = (ImageView) rootView
				.findViewById(R.id.button_anchor_apartment);
		houseButton = (ImageView) rootView.findViewById(R.id.button_anchor_house);

		apartmentButton.setOnClickListener(this);
		houseButton.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
	}
}
