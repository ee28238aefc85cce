/*
 * Second step of adding a whole-rent house: it receives a HouseAddModel under the house extra,
 * shows its full name, and collects rent, area, deposit and payment terms, facilities, fees and
 * photos. onCreate builds the title bar, views and handlers, then the month picker, then
 * loadHouseFromIntent, which needs houseNameText from initViews. Results from child screens arrive
 * in onActivityResult by request code: 1 adds photos, 3 sets fees and 4 sets facilities. They are
 * copied into fields or straight into houseModel. submitHouse validates the input, fills the rest
 * of houseModel and passes it with submitHandler to RequestHelper.startHouseAdd.
 */
package com.telvono.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.GridImageAdapter2;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseAddModel;
import com.telvono.model.ImageModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.DateRangeListener;
import com.telvono.widget.DateRangePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加房间
 * 
 */
public class HouseAllAddActivity extends BaseActivity implements
OnClickListener, DateRangeListener{

	private TextView houseNameText,facilitiesText,feeText,pickerText;
	private EditText customNumberInput,areaInput,moneyInput;
	List<FeeModel> feeList;
	private List<String> publicFacilities;
	private LinearLayout facilitiesLayout,feeLayout;
	private DateRangePicker monthPicker;
	/**
	 * payType and detainType stay null until onDateRangeSet; submitHouse stops with a toast while
	 * payType is null.
	 */
	private String cityId,payType,detainType;
	private GridView imageGrid;
	private GridImageAdapter2 imageAdapter;
	Handler submitHandler, uploadHandler;
	private List<ImageModel> imageList;
	private SharedPreferences cityPrefs,photoPrefs;
	boolean photoEmpty=true;
	/**
	 * At submit time, the entries of newImagePaths that are not in removedImagePaths are joined
	 * into imageKeysCsv.
	 */
	List<String> newImagePaths=new ArrayList<String>();
	List<String> removedImagePaths=new ArrayList<String>();
	String imageKeysCsv="";
	/**
	 * Mirrors feeList as string maps keyed fee_id, fee_type_id, money and payment_mode; this list
	 * is what setFee_list puts into houseModel.
	 */
	private List<HashMap<String, String>> feeMaps;
	HouseAddModel houseModel;
	/**
	 * Returns true at the first fee whose payment mode is 3, 4 or 5, and false for an empty list.
	 * For modes 1 then 4, it returns true on the second fee.
	 */
	boolean hasFixedFeeMode(List<FeeModel> feeModels) {
		for (FeeModel feeModel : feeModels) {
			String mode=feeModel.getPayment_mode();
			if (mode.equals("3") || mode.equals("4") || mode.equals("5")) {
				return true;
			}
		}
		return false;
	}

	private void initTitleBar() {
		new HouseAllAddButtonListener(this, this, getActionBar(), "整租信息", "完成");
	}

	private void initViews() {
		pickerText=(TextView) findViewById(R.id.house_all_add_pay_type_picker);
		customNumberInput=(EditText) findViewById(R.id.house_all_add_custom_number_input);
		houseNameText=(TextView) findViewById(R.id.house_all_add_house_name_text);
		areaInput=(EditText) findViewById(R.id.house_all_add_area_input);
		feeText=(TextView) findViewById(R.id.house_all_add_fee_text);
		facilitiesText=(TextView) findViewById(R.id.house_all_add_facilities_text);
		facilitiesLayout=(LinearLayout) findViewById(R.id.house_all_add_facilities_layout);
		feeLayout=(LinearLayout) findViewById(R.id.house_all_add_fee_layout);
		moneyInput=(EditText) findViewById(R.id.house_all_add_money_input);
		imageGrid=(GridView) findViewById(R.id.house_all_add_images_grid);
		
		pickerText.setOnClickListener(this);
		facilitiesLayout.setOnClickListener(this);
		feeLayout.setOnClickListener(this);
		
		submitHandler = new HouseAllAddUploadHandler(this);
		uploadHandler = new HouseAllAddResultHandler(this);
		
		imageList = new ArrayList<ImageModel>();
		imageAdapter=new GridImageAdapter2(this, this, null, imageGrid, imageList, 1,submitHandler);
		imageGrid.setAdapter(imageAdapter);
	}
	private void initMonthPicker() {
		// This activity is passed as the DateRangeListener, so selections come back through
		// onDateRangeSet.
		monthPicker = DateViewUtils.createNumberPicker(this, this, 0,1);
	}
	private void loadHouseFromIntent() {
		houseModel=(HouseAddModel) getIntent().getExtras().getSerializable("house");
		// Each non-empty part is appended with its unit character. For example, name A, cost 3,
		// unit 2, an empty floor and number 501 give A-3栋2单元501号.
		String houseName=houseModel.getHouse_name();
		if (houseModel.getCost()!=null && !houseModel.getCost().isEmpty()) {
			houseName=houseName+"-"+houseModel.getCost()+"栋";
		}
		if (houseModel.getUnit()!=null && !houseModel.getUnit().isEmpty()) {
			houseName=houseName+houseModel.getUnit()+"单元";
		}
		if (houseModel.getFloor()!=null && !houseModel.getFloor().isEmpty()) {
			houseName=houseName+houseModel.getFloor()+"楼";
		}
		if (houseModel.getNumber()!=null && !houseModel.getNumber().isEmpty()) {
			houseName=houseName+houseModel.getNumber()+"号";
		}
		// The composed name is written back into houseModel, so the full name is what gets
		// submitted.
		houseModel.setHouse_name(houseName);
		houseNameText.setText(houseName);
		cityPrefs=getSharedPreferences("file_city", 0);
		// With no stored city this is an empty string; submitHouse reads the preference again if
		// the id is still empty.
		cityId=cityPrefs.getString(PreferenceKeys.cityIdKey, "");
		houseModel.setCity_id(cityId);
		
		feeList=new ArrayList<FeeModel>();
		feeMaps=new ArrayList<HashMap<String,String>>();
	}
	final void submitHouse() {
		if (newImagePaths!=null && newImagePaths.size()>0) {
			newImagePaths.removeAll(removedImagePaths);
			// Resetting first keeps a repeated submit from appending to the previous join. For
			// example, a.jpg, b.jpg and c.jpg with b.jpg removed join to a.jpg,c.jpg, after the
			// trailing comma is cut below.
			imageKeysCsv="";
			for (String string : newImagePaths) {
				imageKeysCsv+=string+",";
			}
			//去除末尾逗号
			if (imageKeysCsv.endsWith(",")) {
				imageKeysCsv=imageKeysCsv.substring(0,imageKeysCsv.length()-1);
			}
		}
		
		String moneyString=moneyInput.getText().toString().trim();
		String customNumberString=customNumberInput.getText().toString().trim();
		String areaString=areaInput.getText().toString().trim();
		// Rent is the only required text field; the custom number and area may be left empty.
		if (moneyString==null || moneyString.isEmpty()) {
			Toast.makeText(getApplicationContext(), "请输入房间租金", Toast.LENGTH_SHORT).show();
			return;
		}
		if (payType==null) {
			Toast.makeText(getApplicationContext(), "请输入押付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		// Area and rent are parsed in one try, so a malformed value in either, such as 12.5.1,
		// shows the same combined toast.
		try {
			if (areaString!=null && !areaString.isEmpty()) {
				if (Double.valueOf(areaString)>999.99) {
					Toast.makeText(getApplicationContext(), "面积不能大于999.99", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// For example, 10000000 exceeds 9999999.99 and is rejected, while 9999999.99 itself
			// passes.
			if (Double.valueOf(moneyString)>9999999.99) {
				Toast.makeText(getApplicationContext(), "房间租金不能大于9999999.99", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), "面积或租金格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		
		houseModel.setPay(payType);
		houseModel.setDetain(detainType);
		houseModel.setMoney(moneyString);
		houseModel.setCustom_number(customNumberString);
		houseModel.setArea(areaString);
		houseModel.setFee_list(feeMaps);
		
		sendBroadcast(new Intent("progress"));
		// The city id is checked again because loadHouseFromIntent may store an empty string, and
		// onNewIntent replaces houseModel without setting a city.
		if (houseModel.getCity_id()==null || houseModel.getCity_id().isEmpty()) {
			houseModel.setCity_id(getSharedPreferences("file_city", 0).getString(PreferenceKeys.cityIdKey, ""));
		}
		RequestHelper.startHouseAdd(submitHandler, houseModel);
	}
	@Override
	public void onDateRangeSet(DateRangePicker dialog, int detainId, int payId) {
		// Only this activity's own picker counts; ids 1 and 3 are stored as the strings 1 and 3.
		if (dialog == monthPicker) {
			detainType = String.valueOf(detainId);
			payType = String.valueOf(payId);
			DateViewUtils.setPaymentText(pickerText, detainId, payId);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Every request-code-1 result sets isLockKey in file_lock to false, whatever the
			// result code.
			SharedPreferences isLockPrefs=getSharedPreferences("file_lock", 0);
			isLockPrefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
			switch (resultCode) {
			// -1 is RESULT_OK: a single photo path is read from the photo preferences under the
			// key phone and added as one ImageModel.
			case -1:
				photoPrefs=getSharedPreferences("photo", 0);
				String picture = photoPrefs.getString("phone", null);
				if (picture!=null) {
					switch (requestCode) {
					case 1:
						ImageModel model=new ImageModel();
						model.setImagePath(picture);
						imageList.add(model);
						imageAdapter.addImage(model);
						imageAdapter.notifyDataSetChanged();
						photoEmpty=false;
						break;
					}
				}
				break;
			// 0 is RESULT_CANCELED, yet when extras are present, the checked_list of ImageModels
			// is still appended to both the field list and the adapter.
			case 0:
				if (data!=null && data.getExtras()!=null) {
					// This local list hides the field of the same name, hence this.imageList on
					// the next line.
					List<ImageModel> imageList=(List<ImageModel>) data.getExtras().getSerializable("checked_list");
					this.imageList.addAll(imageList);
					imageAdapter.addImages(imageList);
					imageAdapter.notifyDataSetChanged();
					if (imageList.size()>0) {
						photoEmpty=false;
					}
				}
				break;
			}
			break;

		case 3:
			if (resultCode == RESULT_OK) {
				// feeList is replaced and feeMaps cleared, so the maps always match the latest
				// selection. The label joins the configured name of each fee type, each followed
				// by a space.
				feeList = (List<FeeModel>) data
						.getSerializableExtra("fee_models");
				String string = "";
				feeMaps.clear();
				for (FeeModel model : feeList) {
					string += TelvonoApplication.getConfigMap().get(model.getFee_type_id())
							+ " ";
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("fee_id", model.getFee_id());
					map.put("fee_type_id", model.getFee_type_id());
					map.put("money", model.getMoney());
					map.put("payment_mode", model.getPayment_mode());
					feeMaps.add(map);
				}
				feeText.setText(string);
			}
			break;
		case 4:
			switch (resultCode) {
			case 5:
				if (data != null) {
					publicFacilities = (List<String>) data
							.getSerializableExtra("result");
					String items = "", ids = "";
					// Ids whose config lookup returns null are left out of both the label and the
					// id string. For example, kept ids 2 and 5 become 2,5 once the trailing comma
					// is cut.
					for (String string : publicFacilities) {
						String item = TelvonoApplication.getSysConfig().getHouse_public_facilities()
								.getString(string);
						if (item != null) {
							items += item + " ";
							ids+= string + ",";
						}
					}
					if (ids.endsWith(",")) {
						ids=ids.substring(0,ids.length()-1);
					}
					houseModel.setPublic_facilities(ids);
					facilitiesText.setText(items);
				}
				break;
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
		case R.id.house_all_add_pay_type_picker:
			monthPicker.show();
			break;
		case R.id.house_all_add_facilities_layout:
			Intent intent = new Intent(this, RoomConfigActivity.class);
			// Passes the current facility ids, which are null before the first selection.
			intent.putExtra("facility", (Serializable) publicFacilities);
			startActivityForResult(intent, 4);
			break;
		case R.id.house_all_add_fee_layout:
			Intent intent2 = new Intent(this, FeeListPayconfigActivity.class);
			intent2.putExtra("fee_list", (Serializable) feeList);
			intent2.putExtra("is_duli_fee", true);
			startActivityForResult(intent2, 3);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allhouse_add);
		TelvonoApplication.addFinishableActivity(this);

		initTitleBar();
		initViews();
		initMonthPicker();
		loadHouseFromIntent();
		photoPrefs=getSharedPreferences("photo", 0);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle!=null) {
			houseModel=(HouseAddModel) bundle.getSerializable("house");
			String houseName=houseModel.getHouse_name();
			if (houseModel.getCost()!=null && !houseModel.getCost().isEmpty()) {
				houseName=houseName+"-"+houseModel.getCost()+"栋";
			}
			if (houseModel.getUnit()!=null && !houseModel.getUnit().isEmpty()) {
				houseName=houseName+houseModel.getUnit()+"单元";
			}
			if (houseModel.getFloor()!=null && !houseModel.getFloor().isEmpty()) {
				houseName=houseName+houseModel.getFloor()+"楼";
			}
			if (houseModel.getNumber()!=null && !houseModel.getNumber().isEmpty()) {
				houseName=houseName+houseModel.getNumber()+"号";
			}
			houseNameText.setText(houseName);
			houseModel.setHouse_name(houseName);
		}
	}
}
