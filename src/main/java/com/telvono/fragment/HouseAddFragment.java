/*
 * Form fragment for adding or editing a house or room listing. onCreate inflates the layout once
 * and binds the views, filling them from the "data" argument map when one is given, and then
 * builds the pickers from the values that step left. Picker callbacks, the room-type dialog and
 * activity results for facilities (request 4) and photos (request 1) update the fields and the
 * image grid. AddHouseHandler writes the public facility config and upload results back into this
 * fragment's fields.
 */
package com.telvono.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.adapter.GridImageAdapter2;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.FeeModel;
import com.telvono.model.ImageModel;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.RoomConfigActivity;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.DateRangeListener;
import com.telvono.widget.DateRangePicker;
import com.telvono.widget.NumberPickerCallback;
import com.telvono.widget.NumberPickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class HouseAddFragment extends Fragment implements View.OnClickListener, DateRangeListener, NumberPickerCallback {
	private String tag = "HouseSingleAddFragment";
	Activity activity;
	private View rootView;
	public EditText customNumberEdit, houseAreaEdit, moneyEdit;
	public TextView roomTypeText, payText, occupancyText, facilitiesText;
	private LinearLayout facilitiesLayout, payLayout;
	public boolean depositSet;
	/**
	 * These are kept as text but parsed with Integer.valueOf in initDialogs to seed the pickers,
	 * so they must hold digits; the defaults seed the pickers with 0, 1 and 1.
	 */
	public String payAmount = "0", payMonths = "1", occupancyCount = "1";
	private DateRangePicker payPicker;
	private NumberPickerDialog occupancyPicker;
	
	private GridImageAdapter2 imageAdapter;
	private List<ImageModel> imageList;
	/**
	 * Keys of images already on the server; AddHouseHandler appends to this list after an upload
	 * and removes a key when an image is deleted.
	 */
	public List<String> uploadedKeys = new ArrayList<String>();
	private GridView imageGrid;
	private SharedPreferences photoPrefs;
	
	public List<HashMap<String, String>> pickerItems;

	// 房源公共配置
	JSONObject publicFacilities;

	private Dialog typeDialog;
	private TextView mainRoomText, guestRoomText, secondRoomText, cancelText;
	private Handler handler;
	private List<FeeModel> feeList;

	public List<String> roomConfig;
	public String facilityCodes = "";
	private HashMap<String, Object> houseData;

	/**
	 * Set false when a photo is taken or picked, and true again when AddHouseHandler gets an
	 * upload result.
	 */
	public boolean imagesSaved = true;

	String uploadedKeysText = "";

	private void bindViews() {
		customNumberEdit = (EditText) rootView.findViewById(R.id.custom_number);
		houseAreaEdit = (EditText) rootView.findViewById(R.id.house_area);
		moneyEdit = (EditText) rootView.findViewById(R.id.money);
		roomTypeText = (TextView) rootView.findViewById(R.id.room_type);
		payText = (TextView) rootView.findViewById(R.id.pay);
		occupancyText = (TextView) rootView.findViewById(R.id.occupancy_number);
		facilitiesText = (TextView) rootView.findViewById(R.id.room_facilities);
		facilitiesLayout = (LinearLayout) rootView.findViewById(R.id.room_facilities_layout);
		payLayout = (LinearLayout) rootView.findViewById(R.id.pay_layout);
		imageGrid = (GridView) rootView.findViewById(R.id.img_grid);

		payLayout.setOnClickListener(this);
		facilitiesLayout.setOnClickListener(this);
		payText.setOnClickListener(this);
		occupancyText.setOnClickListener(this);

		rootView.findViewById(R.id.layout_frame).setOnClickListener(new EmptyClickListener(this));
		handler = new AddHouseHandler(this);
		

		// With arguments, the form is filled from the "data" map; without them, an empty image
		// grid is set up.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			roomConfig = new ArrayList<String>();
			houseData = (HashMap<String, Object>) bundle.getSerializable("data");
			// Example: detain "1" and pay "3" show 押1付3.
			if (houseData.get("detain") != null && houseData.get("pay") != null) {
				payText.setText("押" + (String) houseData.get("detain") + "付" + (String) houseData.get("pay"));
			}
			
			// Each comma-separated code is kept in roomConfig, but only codes with a name in the
			// public facility config add to the label; codes "a,b" where only "a" is named give
			// roomConfig [a, b] and a label of a's name followed by a space.
			String configCodes = (String) houseData.get("room_config");
			if (configCodes != null && !"".equals(configCodes)&& ! configCodes.isEmpty()) {
				String names = "";
				String[] split = configCodes.split(",");
				for (String s : split) {
					Object name = TelvonoApplication.getSysConfig().getHouse_public_facilities().get(s);
					if (name != null)
						names = names + name + " ";
					roomConfig.add(s);
				}
				facilitiesText.setText(names);

			} else {
				// A null or empty code string is shown as it is.
				facilitiesText.setText(configCodes);
			}
			moneyEdit.setText((String) houseData.get("money"));
			customNumberEdit.setText((String) houseData.get("custom_number"));
			occupancyText.setText((String) houseData.get("occupancy_number"));
			// Known room types map to their Chinese labels; any other value leaves t null, which
			// clears the text.
			String roomType = (String) houseData.get("room_type");
			String t = null;
			if ("main".equals(roomType)) {
				t = "主卧";
			} else if ("guest".equals(roomType)) {
				t = "客卧";
			} else if ("second".equals(roomType)) {
				t = "次卧";
			} 
			roomTypeText.setText(t);
			// These values replace the picker defaults, which works only because onCreate calls
			// bindViews before initDialogs reads them.
			if(houseData.get("detain") != null){
				depositSet = true;
				payAmount = (String) houseData.get("detain");
			}
			if(houseData.get("pay") != null){
				payMonths = (String) houseData.get("pay");
			}
			if(houseData.get("occupancy_number") != null){
				occupancyCount = (String) houseData.get("occupancy_number");
			}
			Collection<String> images = (Collection<String>) houseData.get("images");
			if (images != null) {
				uploadedKeys.addAll(images);
			}
			if (uploadedKeys != null) {
				loadImages(uploadedKeys);
			}

		} else {
			if (imageList == null) {
				imageList = new ArrayList<ImageModel>();
			}
			imageAdapter = new GridImageAdapter2(activity, null, this, imageGrid, null, imageList, 1, handler);
			imageGrid.setAdapter(imageAdapter);
		}
	}

	private void initLists() {
		feeList = new ArrayList<FeeModel>();

		pickerItems = new ArrayList<HashMap<String, String>>();

	}

	private void initDialogs() {
		// Integer.valueOf throws NumberFormatException if the argument map supplied non-numeric
		// detain, pay or occupancy text.
		payPicker = DateViewUtils.createNumberPicker(activity, this, Integer.valueOf(payAmount), Integer.valueOf(payMonths));
		occupancyPicker = DateViewUtils.createMonthPicker(activity, this, Integer.valueOf(occupancyCount));

		typeDialog = new Dialog(activity, R.style.FullHeightDialog);
		typeDialog.getWindow().setGravity(Gravity.BOTTOM);
		View v = View.inflate(activity, R.layout.widget_house_type_selector, null);
		typeDialog.setContentView(v);
		mainRoomText = (TextView) v.findViewById(R.id.main_room);
		guestRoomText = (TextView) v.findViewById(R.id.guest_room);
		secondRoomText = (TextView) v.findViewById(R.id.second_room);
		cancelText = (TextView) v.findViewById(R.id.cancel);
		cancelText.setOnClickListener(this);
		mainRoomText.setOnClickListener(this);
		guestRoomText.setOnClickListener(this);
		secondRoomText.setOnClickListener(this);
	}

	/**
	 * Builds a fresh grid adapter around a copy of the given keys; imageList is created on first
	 * use and then reused, so images added later in onActivityResult land in the same list.
	 */
	private void loadImages(List<String> keys) {
		List<String> uriList2 = new ArrayList<String>();
		List<String> keys2 = new ArrayList<String>();
		for (String key : keys) {
			uriList2.add(TelvonoApplication.getSysConfig().getQINIU_IMAGE_HOST() + key);
			keys2.add(key);
		}
		if (imageList == null) {
			imageList = new ArrayList<ImageModel>();
		}
		imageAdapter = new GridImageAdapter2(activity, null, this, imageGrid, keys2, imageList, 1, handler);
		imageGrid.setAdapter(imageAdapter);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// rootView was inflated once in onCreate, so it is detached from the parent of an earlier
		// onCreateView before being returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 4 returns from RoomConfigActivity; only result code 5 with an intent replaces
		// roomConfig with its "result" list and refreshes the facility label.
		switch (requestCode) {
		case 4:
			switch (resultCode) {
			case 5:
				if (intent == null) {
					return;
				}
				roomConfig = (List<String>) intent.getSerializableExtra("result");
				setFacilities();
				break;
			}
			break;
		case 1: // 拍照相关
			// The lock flag in "file_lock" is cleared before the result code is checked, so it is
			// reset even when no photo comes back.
			SharedPreferences sharedPre = activity.getSharedPreferences("file_lock", 0);
			SharedPreferences.Editor localeEditor = sharedPre.edit();
			localeEditor.putBoolean(PreferenceKeys.isLockKey, false);
			localeEditor.commit();
			switch (resultCode) {
			case Activity.RESULT_OK:
				photoPrefs = activity.getSharedPreferences("photo", 0);
				// The camera path is read from the "photo" preferences under the key "phone", not
				// from the intent; without a stored path, nothing is added.
				String photoPath = photoPrefs.getString("phone", null);
				// 取出照片路径
				if (photoPath == null) {
					return;
				}
				ImageModel image = null;
				switch (requestCode) {
				case 1:
					image = new ImageModel();
					image.setImagePath(photoPath);
					imageList.add(image);
					imageAdapter.addImage(image);
					imageAdapter.notifyDataSetChanged();// 更新Grid
					imagesSaved = false;
					break;
				}
				break;
			// Result code 0 is handled as a return from a picker that puts the chosen ImageModel
			// list under "checked_list" in the extras.
			case 0:
				if (intent == null || intent.getExtras() == null) {
					return;
				}
				List<ImageModel> checkedList = (List<ImageModel>) intent.getExtras().getSerializable("checked_list");
				imageList.addAll(checkedList);
				imageAdapter.addImages(checkedList);
				imageAdapter.notifyDataSetChanged();// 更新Grid
				if (checkedList.size() > 0) {
					imagesSaved = false;
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Rebuilds the label and facilityCodes from roomConfig. For codes a, b, c where b has no name,
	 * the label holds the names of a and c, each followed by a space, and facilityCodes is "a,c";
	 * roomConfig itself still holds b.
	 */
	private void setFacilities() {
		facilityCodes = "";
		String ff = "";
		for (String code : this.roomConfig) {
			if (TelvonoApplication.getSysConfig().getHouse_public_facilities().getString(code) != null) {
				ff = ff + TelvonoApplication.getSysConfig().getHouse_public_facilities().getString(code) + " ";
				facilityCodes = facilityCodes + code + ",";
			}
		}
		// The trailing comma is cut only when at least one code matched, so an empty result stays
		// empty.
		if (facilityCodes.endsWith(",")) {
			facilityCodes = facilityCodes.substring(0, facilityCodes.length() - 1);
		}
		facilitiesText.setText(ff);
	}

	/**
	 * The activity is stored here because onCreate uses it to inflate the layout, and onAttach
	 * runs before onCreate.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDateRangeSet(DateRangePicker picker, int deposit, int duration) {
		// Only the pay picker's result is used: deposit becomes payAmount, duration becomes
		// payMonths, and depositSet marks that a deposit has been chosen.
		if (picker == payPicker) {
			payAmount = String.valueOf(deposit);
			payMonths = String.valueOf(duration);
			DateViewUtils.setPaymentText(payText, deposit, duration);
			depositSet = true;
		}
	}

	@Override
	public void onValueSet(NumberPickerDialog picker, int number) {
		if (picker == occupancyPicker) {
			occupancyCount = String.valueOf(number);
			DateViewUtils.setNumberText(occupancyText, number);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated here with no parent and kept for every onCreateView; bindViews
		// must come before initDialogs because it may overwrite the picker seed values.
		rootView = activity.getLayoutInflater().inflate(R.layout.fragment_add_single_no_subhouse, null);
		bindViews();
		initLists();
		initDialogs();
		SysCfgModel sysConfig = TelvonoApplication.getSysConfig();
		// Without a cached config, it is requested with this handler; with one, message 4 is
		// queued, so publicFacilities is set only when the handler later processes it.
		if (sysConfig == null) {
			RequestHelper.startServiceList(handler);
		} else {
			handler.sendMessage(handler.obtainMessage(4, sysConfig));
		}

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.occupancy_number:
			occupancyPicker.show();
			break;
		// The three room-type options copy the tapped text into roomTypeText and close the dialog.
		case R.id.main_room:
		case R.id.guest_room:
		case R.id.second_room:
			typeDialog.dismiss();
			roomTypeText.setText(((TextView) v).getText());
			break;
		case R.id.cancel:
			typeDialog.dismiss();
			break;
		case R.id.room_facilities_layout:
			// The current roomConfig is passed as "facility", and the reply arrives in
			// onActivityResult under request code 4.
			Intent intent = new Intent(activity, RoomConfigActivity.class);
			intent.putExtra("facility", (Serializable) roomConfig);
			startActivityForResult(intent, 4);
			break;
		// Tapping pay_layout opens the room-type dialog, while the pay text itself opens the
		// deposit and payment picker.
		case R.id.pay_layout:
			typeDialog.show();
			break;
		case R.id.pay:
			payPicker.show();
			break;
		}
	}
}
