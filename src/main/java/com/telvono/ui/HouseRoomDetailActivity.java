/*
 * Shows one rental room's details and lets the user edit its area, rent, meter readings, room
 * type, deposit and pay months, occupancy number, facilities, fees and images. onCreate builds the
 * title bar, views, intent-derived state and room type dialog in that order, then hands the system
 * config to dataHandler, fetching it first when it is not cached. Child screens report back
 * through onActivityResult under request codes 1 (images), 3 (fees) and 4 (facility config),
 * filling fields that updateRoom and addRoom later validate and send through RequestHelper. A
 * broadcast receiver, live between onCreate and onDestroy, keeps the status text and detail links
 * in step with status changes.
 */
package com.telvono.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.adapter.GridImageAdapter;
import com.telvono.adapter.GridImageAdapter2;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.model.HouseRoomDetailModel;
import com.telvono.model.ImageModel;
import com.telvono.model.RoomListModel;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.ActionBarHelper;
import com.telvono.widget.DateRangeListener;
import com.telvono.widget.DateRangePicker;
import com.telvono.widget.NumberPickerCallback;
import com.telvono.widget.NumberPickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unchecked", "unused" })
public class HouseRoomDetailActivity extends BaseActivity implements OnClickListener,DateRangeListener,NumberPickerCallback{
	
	TextView tvReserve, tvStopDetail,tvYytzDetail,tvTenantDetail;
	LinearLayout layoutExtra,layoutRoomType,layoutFacilities;
	private LinearLayout layoutPaymentType,layoutFacilityPanel;
	private TextView tvFacilityValue,tvFacilityHint;
	EditText etElectricity,etWater,etGas;
	TextView tvPayCycle,tvRoomTypeValue;
	private GridView gridImages;
	
	// Read from the launching intent's extras; a rentWay of "2" selects the per-house branch in
	// initIntentData and onClick, and any other value, null included, takes the per-room branch.
	String houseId,roomId,rentWay;
	private boolean editMode;
	int selectedStatus,selectedPayMode,selectedRentWay;
	String roomType;
	String roomNumber;
	private GridImageAdapter2 imageAdapter;
	List<ImageModel> imageModels;
	List<FeeModel> feeModels;
	private List<HashMap<String, String>> feeMaps;
	private boolean facilityExpanded;
	int selectedStatusIndex = 0;
	int selectedPayModeIndex = 0;
	int selectedRentWayIndex = 1;
	List<String> facilityList;
	
	
	private ActionBarHelper titleBar;
	// Created in initViews after setFieldsEnabled(false), so nothing may use them before that
	// point.
	@SuppressLint("HandlerLeak") Handler dataHandler,stopHandler,yytzHandler;
	private Handler reserveHandler;		
	HouseRoomDetailModel houseDetail;
	RoomListModel roomItem;
	JSONObject publicFacilities;
	FeeDetailAdapter facilityAdapter;
	DateRangePicker timePicker;
	TextView tvDateRange;
	NumberPickerDialog paymentPicker;
	
	private Dialog roomTypeDialog;
	TextView tvHouseTitle,tvStatus;
	EditText etRoomArea,etRent;
	TextView tvFacilityText,tvFeeText;
	ListView listFacilities;
	ImageView ivEditArrow,ivFacilityArrow;
	LinearLayout layoutEdit;
	private TextView tvRoomTypeMain, tvRoomTypeSecond;
	private TextView tvRoomTypeGuest, tvRoomTypeCancel;
	
	//params
	Boolean hasRoomConfig = false;
	// roomConfig holds the facility keys from request 4 joined by commas; detainMonths and
	// payMonths come from the date range picker and occupancyNumber from the number picker, and
	// each stays null until picked and is sent as it is.
	String roomConfig ="",detainMonths,payMonths, occupancyNumber;
	private List<HashMap<String, Object>> roomRecords;
	private List<String> imageUrls;
	private List<String> imagePaths;
	private String rentWayCode;
	private SharedPreferences photoPrefs;
	
	// Set false when onActivityResult adds images; updateRoom and addRoom refuse to save while it
	// is false.
	boolean uploadsDone = true;
	// On save, every entry also found in removedFacilities is dropped and the rest are joined by
	// commas into facilityIds.
	List<String> newFacilities = new ArrayList<String>();
	List<String> removedFacilities = new ArrayList<String>();
	private String facilityIds = "";
	
	//house_handle全局变量
	HouseHandleModel handleModel = new HouseHandleModel();
	
	//更新房间状态
	private RefreshItem refreshReceiver = new RefreshItem(this);
	
	// Applies status updates sent under the action "action_house_item" to roomItem, then rebuilds
	// the status label and the four detail links.
	public class RefreshItem extends BroadcastReceiver{

		final HouseRoomDetailActivity activity;
		public RefreshItem(HouseRoomDetailActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("action_house_item")){
				HouseRefreshStatusModel model = (HouseRefreshStatusModel)intent.getSerializableExtra("key_house_item_model");
				String is_yd = model.getIs_yd();
				String status = model.getStatus();
				String is_yytz = model.getIs_yytz();
				// Each of the three flags is copied only when non-null and non-empty, so a
				// broadcast that carries one field leaves the other two at their earlier values.
				if(is_yd != null && !is_yd.isEmpty()){
					activity.roomItem.setIs_yd(is_yd);
				}
				if(status != null && !status.isEmpty()){
					activity.roomItem.setStatus(status);
				}
				if(is_yytz != null && !is_yytz.isEmpty()){
					activity.roomItem.setIs_yytz(is_yytz);
				}
				// All three roomItem fields must hold integer text at this point, or
				// Integer.valueOf throws NumberFormatException.
				String statusText = CommonUtils.getStatusLabel(Integer.valueOf(activity.roomItem.getIs_yytz()), Integer.valueOf(activity.roomItem.getIs_yd()), Integer.valueOf(activity.roomItem.getStatus()));
				
				//设置出租间状态
				activity.tvReserve.setVisibility(View.GONE);
				activity.tvTenantDetail.setVisibility(View.GONE);
				activity.tvStopDetail.setVisibility(View.GONE);
				activity.tvYytzDetail.setVisibility(View.GONE);
				if(activity.roomItem.getIs_yd().equals("1")){                                //预定
					
					activity.tvReserve.setVisibility(View.VISIBLE);
				}
				// Rented and stopped are exclusive, so at most one of those two links shows, while
				// the is_yd and is_yytz links are decided independently of them.
				if(activity.roomItem.getStatus().equals("2")){							//已租
					
					activity.tvTenantDetail.setVisibility(View.VISIBLE);
				}else if(activity.roomItem.getStatus().equals("3")){					//停用
					
					activity.tvStopDetail.setVisibility(View.VISIBLE);
				}
				if(activity.roomItem.getIs_yytz().equals("1")){						    //预约退租列表
					
					activity.tvYytzDetail.setVisibility(View.VISIBLE);
				}
				activity.tvStatus.setText(statusText);
			}
		}
		
	};
	
	/**
	 * 获取状态
	 */
	String getRoomStatusText(int isYytz ,int ydFlag,  int status){
		// ydFlag matters only when status is 1 and isYytz only when status is 2; for example
		// isYytz 1, ydFlag 0, status 2 gives the pending check-out text, and any status other than
		// 1, 2 or 3 returns null.
		String statusText = null;
		
		if(status == 1){
			statusText = "未租";
			if(ydFlag == 1){
				statusText = "已预定";
			}
		}else if(status == 3){
			statusText = "停用";
		}else if(status == 2){
			statusText = "已租";
			if(isYytz == 1){
				statusText = "预约退租";
			}
		}
		
		return statusText;
	}
	
	
	/**
	 * Enable or disable editing of the room information fields
	 */
	void setFieldsEnabled(Boolean isEnabled){
		// Enabled fields are drawn in red_mark and disabled ones in form_text_gray, so the colour
		// shows which fields are editable.
		layoutRoomType.setClickable(isEnabled);
		etElectricity.setEnabled(isEnabled);
		etElectricity.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		etWater.setEnabled(isEnabled);
		etWater.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		etGas.setEnabled(isEnabled);
		etGas.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		etRoomArea.setEnabled(isEnabled);
		etRoomArea.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		tvPayCycle.setEnabled(isEnabled);
		tvPayCycle.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		tvDateRange.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		etRent.setEnabled(isEnabled);
		etRent.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		tvRoomTypeValue.setTextColor(isEnabled? getResources().getColor(R.color.red_mark):getResources().getColor(R.color.form_text_gray));
		// The arrows are only ever shown here and are left as they are when editing is turned off.
		if (isEnabled){
			ivEditArrow.setVisibility(View.VISIBLE);
			ivFacilityArrow.setVisibility(View.VISIBLE);
		}
		
		tvPayCycle.setEnabled(isEnabled);
		layoutPaymentType.setEnabled(isEnabled);
		// Enabling swaps the read-only grid for an editable GridImageAdapter2 built from
		// imagePaths, imageModels and dataHandler, so showRoomImages must have filled imagePaths
		// first, and onActivityResult needs this adapter before it adds images.
		if(isEnabled == true){
			imageAdapter = new GridImageAdapter2(HouseRoomDetailActivity.this, this, null, gridImages, imagePaths, imageModels,1,dataHandler);
			gridImages.setAdapter(imageAdapter);
		}
		
	}
	/**
	 * show room images
	 */
	void showRoomImages(List<String> imageList){
		// Display URLs are the configured image host plus each stored name, while imagePaths keeps
		// the bare names; for example host "h/" and "a.jpg" give "h/a.jpg" in imageUrls and
		// "a.jpg" in imagePaths.
		imageUrls = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		for(String img: imageList){
			imageUrls.add(TelvonoApplication.getSysConfig().getQINIU_IMAGE_HOST()+img);
			imagePaths.add(img);
		}
		gridImages.setAdapter(new GridImageAdapter(HouseRoomDetailActivity.this, imageUrls));
	}
	
	// switches between the fee text and the facility list
	void setEditMode(boolean isEditMode){
		// Editing mode shows the facility list and hides the fee text, and leaving it does the
		// reverse; the arrow points up while the list is open.
		editMode = isEditMode;
		tvFeeText.setVisibility(editMode? View.GONE: View.VISIBLE);
		ivEditArrow.setImageResource(editMode? R.drawable.arrow_up:R.drawable.arrow);
		listFacilities.setVisibility(editMode? View.VISIBLE: View.GONE);
	}
	private void initTitleBar(){
		// The action text "编辑" set here is the value that onClick compares against on the
		// ll_edit_room row.
		titleBar = new HouseRoomDetailActionListener(this,HouseRoomDetailActivity.this,getActionBar(), "房间详情", "编辑");
	}
	
	private void initViews(){
		tvHouseTitle = (TextView)this.findViewById(R.id.tv_house_title);
		tvStatus = (TextView)this.findViewById(R.id.tv_status);
		tvRoomTypeValue = (TextView) findViewById(R.id.tv_room_type_select);
		tvDateRange = (TextView) findViewById(R.id.tv_date_range);
		tvFacilityText = (TextView) findViewById(R.id.tv_room_facility_text);
		etRent = (EditText)this.findViewById(R.id.et_room_rent);
		tvFeeText = (TextView) findViewById(R.id.tv_fee_text);
		listFacilities = (ListView)this.findViewById(R.id.room_facility_grid);
		ivEditArrow = (ImageView)this.findViewById(R.id.iv_edit_arrow);
		layoutEdit = (LinearLayout)this.findViewById(R.id.ll_edit_room);
		etRoomArea = (EditText)this.findViewById(R.id.et_room_area);
		tvStopDetail = (TextView)this.findViewById(R.id.tv_stop_detail);
		tvYytzDetail = (TextView)this.findViewById(R.id.tv_yytz_detail);
		tvTenantDetail = (TextView)this.findViewById(R.id.tv_tenant_detail);
		tvReserve = (TextView)this.findViewById(R.id.tv_reserve);
		layoutRoomType = (LinearLayout)this.findViewById(R.id.ll_room_type);
		layoutExtra = (LinearLayout)this.findViewById(R.id.ll_edit_room_extra);
		layoutPaymentType = (LinearLayout)this.findViewById(R.id.ll_payment_setting);
		layoutFacilities = (LinearLayout)this.findViewById(R.id.ll_room_facility);
		tvFacilityValue = (TextView)this.findViewById(R.id.tv_room_facilities_value);
		layoutFacilityPanel = (LinearLayout)this.findViewById(R.id.ll_facilities_list);
		ivFacilityArrow = (ImageView)this.findViewById(R.id.iv_facilities_arrow);
		tvFacilityHint = (TextView)this.findViewById(R.id.tv_facilities_hint);
		etElectricity = (EditText)this.findViewById(R.id.room_electricity_start);
		etWater = (EditText)this.findViewById(R.id.room_water_start);
		etGas = (EditText) this.findViewById(R.id.room_gas_start);
		tvPayCycle = (TextView) findViewById(R.id.room_detail_occupancy);
		gridImages = (GridView) findViewById(R.id.gv_payment_setting);
		ivFacilityArrow = (ImageView)this.findViewById(R.id.iv_facilities_arrow);
	
		tvStopDetail.setOnClickListener(this);
		tvYytzDetail.setOnClickListener(this);
		tvTenantDetail.setOnClickListener(this);
		tvReserve.setOnClickListener(this);	
		tvPayCycle.setOnClickListener(this);
		layoutFacilities.setOnClickListener(this);
		layoutRoomType.setOnClickListener(this);
		layoutPaymentType.setOnClickListener(this);
		layoutEdit.setOnClickListener(this);
		
		setFieldsEnabled(false);
		dataHandler = new HouseRoomDetailHandler(HouseRoomDetailActivity.this);
		stopHandler = new FeeMeterHandler(HouseRoomDetailActivity.this);
		yytzHandler = new RoomModifyHandler(HouseRoomDetailActivity.this);
		reserveHandler = new ReserveHandler(HouseRoomDetailActivity.this);
	}
	
	/**
	 * 根据intent的data传来的值
	 */
	private void initIntentData(){
		
		roomRecords = new ArrayList<HashMap<String, Object>>();
		
		Intent intent = getIntent();
		roomId = intent.getStringExtra("room_id");
		houseId = intent.getStringExtra("house_id");
		rentWay = intent.getStringExtra("rent_way");
		
		//house_handle信息
		handleModel.setHouseType("1");
		handleModel.setHouseName(intent.getStringExtra("house"));
		
		// Per-house renting gives handle type "1", rental way "2" and rentWayCode "2"; otherwise
		// the edit row is hidden and the values are type "2", rental way "1" and rentWayCode "3".
		// Both branches call setEditMode, so initViews must already have run.
		if("2".equals(rentWay)){
			
			setEditMode(editMode);
			handleModel.setHouseId(houseId);
			handleModel.setRoomId(roomId);
			handleModel.setRentalWay("2");
			rentWayCode = "2";
			handleModel.setType("1");
		}else{
			
			setEditMode(editMode);
			layoutEdit.setVisibility(View.GONE);
			handleModel.setRoomId(roomId);
			handleModel.setHouseId(houseId);
			handleModel.setRentalWay("1");
			handleModel.setType("2");
			rentWayCode = "3";
		}
		// The same "photo" preferences file is read again in onActivityResult for the last
		// captured image path.
		photoPrefs = getSharedPreferences("photo", 0);
		feeMaps = new ArrayList<HashMap<String, String>>();
	}
	
	private void initRoomTypeDialog() {
		// A bottom-aligned dialog whose three choices and cancel button all go to onClick, which
		// sets roomType and closes it.
		roomTypeDialog = new Dialog(this, R.style.BottomPopupDialog);
		roomTypeDialog.getWindow().setGravity(Gravity.BOTTOM);// 设置显示在底部
		
		View dialogView = View.inflate(this, R.layout.popup_room_type, null);
		roomTypeDialog.setContentView(dialogView);
		tvRoomTypeMain = (TextView) dialogView.findViewById(R.id.tv_room_type_main);
		tvRoomTypeSecond = (TextView) dialogView
				.findViewById(R.id.tv_room_type_second);
		tvRoomTypeGuest = (TextView) dialogView.findViewById(R.id.tv_room_type_guest);
		tvRoomTypeCancel = (TextView) dialogView.findViewById(R.id.tv_cancel_button);
		
		tvRoomTypeCancel.setOnClickListener(this);
		tvRoomTypeMain.setOnClickListener(this);
		tvRoomTypeSecond.setOnClickListener(this);
		tvRoomTypeGuest.setOnClickListener(this);
	}
	
	final void updateRoom(){
		String roomArea = etRoomArea.getText().toString().trim();
		String roomRent = etRent.getText().toString().trim();
		String electricity = etElectricity.getText().toString().trim();
		String water  = etWater.getText().toString().trim();
		String gas = etGas.getText().toString().trim();
		// Validating the number format first means the Double.valueOf calls below cannot throw.
		if (!areNumbers(roomArea, roomRent)) {
			return;
		}
		
		//check rent
		if(roomRent == null || roomRent.isEmpty()){
			Toast.makeText(getApplicationContext(), "请输入房间租金", Toast.LENGTH_SHORT).show();
		}else if(roomArea !=null && !roomArea.isEmpty() && Double.valueOf(roomArea) > 999.99){
			 Toast.makeText(getApplicationContext(), "房间面积不能大于999.99", Toast.LENGTH_SHORT).show();
		}else if(Double.valueOf(roomRent) > 9999999.99){
			 Toast.makeText(getApplicationContext(), "房间租金不能大于9999999.99", Toast.LENGTH_SHORT).show();
		}else if(!uploadsDone){
			Toast.makeText(this, "图片正在上传，请稍作等待", Toast.LENGTH_SHORT).show();
		}else{
			//将增加的配置添加到配置列表中
			newFacilities.removeAll(removedFacilities);
			// Cleared before each save so an earlier save's ids are not carried over.
			facilityIds = "";
			if(newFacilities.size() > 0){
				// For example ["a","b"] builds "a,b," and the trailing comma is then cut to give
				// "a,b".
				for(String facility :newFacilities){
					this.facilityIds = facilityIds + facility + ",";
				}
				if(facilityIds.endsWith(",")){  
					facilityIds = facilityIds.substring(0, facilityIds.length() - 1);
				}
				
			}
			//get fees
			feeMaps.clear();
			for(FeeModel feeModel: feeModels){
				HashMap<String, String> feeMap = new HashMap<String,String>();
				feeMap.put("fee_id", feeModel.getFee_id());
				feeMap.put("fee_type_id", feeModel.getFee_type_id());
				feeMap.put("money", feeModel.getMoney());
				feeMap.put("payment_mode", feeModel.getPayment_mode());
				feeMaps.add(feeMap);
			}
			
			//启动进度对话框
			sendBroadcast(new Intent("progress"));
			// houseDetail must already be loaded, because the house id, name and custom number
			// come from it.
			RequestHelper.updateRoom(houseDetail.getHouse_id(), houseDetail.getHouse_name(), houseDetail.getCustom_number(), roomArea, roomRent, detainMonths, payMonths, occupancyNumber, electricity, water, gas, roomConfig, feeMaps, dataHandler);
			
			//add room configs
			if(facilityIds != null){
				RequestHelper.startExpense(dataHandler, rentWayCode, houseId, roomId, null, facilityIds);
			}
			return;
		}
		
	}
	
	/** Whether the area and rent texts, where given, are numbers; if not, says so. */
	private boolean areNumbers(String roomArea, String roomRent) {
		// An empty field is parsed as "0" so it passes; the empty-rent case is caught afterwards
		// by the callers. For example "12.5a" throws, shows the format toast and returns false.
		try {
			Double.valueOf(roomArea.isEmpty() ? "0" : roomArea);
			Double.valueOf(roomRent.isEmpty() ? "0" : roomRent);
			return true;
		} catch (NumberFormatException e) {
			Toast.makeText(getApplicationContext(), "房间面积或租金格式不正确", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
	// Unlike updateRoom, the upload check runs first and the room goes out as a single record
	// through updateRooms, carrying roomType and roomItem's room id.
	final void addRoom(){
		//check uploading images
		if(!uploadsDone){
			Toast.makeText(this, "图片正在上传，请稍作等待", Toast.LENGTH_SHORT).show();
		}else{
			//check rent
			String roomArea = etRoomArea.getText().toString().trim();
			String roomRent = etRent.getText().toString().trim();
			if (!areNumbers(roomArea, roomRent)) {
				return;
			}
			if(roomRent == null || roomRent.isEmpty()){
				Toast.makeText(getApplicationContext(), "请输入房间租金", Toast.LENGTH_SHORT).show();
			}else if(roomArea != null && !roomArea.isEmpty() && Double.valueOf(roomArea) > 999.99){
				Toast.makeText(getApplicationContext(), "房间面积不能大于999.99", Toast.LENGTH_SHORT).show();
			}else if(Double.valueOf(roomRent) > 9999999.99){
				Toast.makeText(getApplicationContext(), "房间租金不能大于9999999.99", Toast.LENGTH_SHORT).show();
			}else{
				// Both are reset so that this call sends only the current room and only the
				// current facility ids.
				roomRecords.clear();
				facilityIds = "";
				HashMap<String, Object> roomRecord = new HashMap<String, Object>();
				roomRecord.put("area", roomArea);
				roomRecord.put("custom_number",houseDetail.getCustom_number());
				roomRecord.put("detain",detainMonths);
				roomRecord.put("occupancy_number", occupancyNumber);
				roomRecord.put("room_id", roomItem.getRoom_id());
				roomRecord.put("money", roomRent);
				roomRecord.put("room_config", roomConfig);
				roomRecord.put("pay", payMonths);
				roomRecord.put("room_type", roomType);
				roomRecords.add(roomRecord);
				
				//将增加的配置添加到配置列表中
				newFacilities.removeAll(removedFacilities);
				if(newFacilities.size() > 0){
					for(String facility :newFacilities){
						this.facilityIds = facilityIds + facility + ",";
					}
					if(facilityIds.endsWith(",")){  
						facilityIds = facilityIds.substring(0, facilityIds.length() - 1);
					}
				}
				
				//启动进度对话框
				sendBroadcast(new Intent("progress"));
				RequestHelper.updateRooms(roomRecords, dataHandler);
				
				if(facilityIds != null){
					RequestHelper.startExpense(dataHandler, rentWayCode, houseId, roomId, null, facilityIds);
				}
				
			}
		}
	}
	
	@Override
	public void onDateRangeSet(DateRangePicker view, int startTime,
			int endTime) {
		// Only events from timePicker are taken; its start value is kept as detainMonths and its
		// end value as payMonths, and both are shown through DateViewUtils.
		if(view == this.timePicker){
			detainMonths = String.valueOf(startTime);
			payMonths = String.valueOf(endTime);
			DateViewUtils.setPaymentText(tvDateRange, startTime, endTime);
		}
	}
	
	@Override
	public void onValueSet(NumberPickerDialog view, int value) {
		// Only values from paymentPicker are taken; the value becomes occupancyNumber and is shown
		// in tvPayCycle.
		if(view == this.paymentPicker){
			occupancyNumber = String.valueOf(value);
			DateViewUtils.setNumberText(tvPayCycle, value);
		}
	}
	
	public boolean hasSpecialPayment(List<FeeModel> feeModels){
		// Stops at the first fee whose payment mode is "3", "4" or "5"; an empty list gives false,
		// and each fee's payment mode must be non-null.
		boolean hasSpecialPayment = false;
		for(FeeModel feeModel: feeModels){
			String paymentMode = feeModel.getPayment_mode();
			if(paymentMode.equals("3") || paymentMode.equals("4") || paymentMode.equals("5")){
				hasSpecialPayment = true;
				break;
			}
		}
		return hasSpecialPayment;
	}
	
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		//get public house facilities
		publicFacilities = TelvonoApplication.getSysConfig().getHouse_public_facilities();
		
		switch (requestCode) {
		
		case 1:
			// The lock flag in "file_lock" is set back to false for every result of request 1,
			// whether an image came back or not.
			SharedPreferences mPrefs = getSharedPreferences("file_lock",0);   
			mPrefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
			
			switch (resultCode) {
			case RESULT_OK:
				
				photoPrefs = getSharedPreferences("photo", 0);
				// The captured image's path is read from the "phone" key; when it is absent
				// nothing is added.
				String lastImagePath = photoPrefs.getString("phone", null);
				//do nothing if no image returned
				if (lastImagePath != null) {
					switch (requestCode) {
					case 1:
						ImageModel coverModel2 = new ImageModel();
						coverModel2.setImagePath(lastImagePath);
						imageModels.add(coverModel2);
						//add to image adapter
						imageAdapter.addImage(coverModel2);
						imageAdapter.notifyDataSetChanged();
						//start to upload
						uploadsDone = false;
						break;
					}
				}
				break;
			case RESULT_CANCELED:
				// A cancelled picker can still return a "checked_list" of chosen images, which is
				// appended to both imageModels and the adapter; uploading is marked only when that
				// list is non-empty.
				if (data == null || data.getExtras() == null) return;
				//get the list of checked images
				@SuppressWarnings("unchecked")
				List<ImageModel> uploadedList = (List<ImageModel>) data.getExtras().getSerializable("checked_list");
				imageModels.addAll(uploadedList);
				//add the whole list to image adapter
				imageAdapter.addImages(uploadedList);
				imageAdapter.notifyDataSetChanged();
				if (uploadedList.size() > 0) uploadsDone = false;
				break;
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// Replaces feeModels completely; the label shown is each fee type's text from the
				// config map followed by a space, for example two fees give "A B " with a trailing
				// space.
				feeModels = (List<FeeModel>) data.getSerializableExtra("fee_models");
				String feeType = "";
				//取得收费列表之后，将费用项显示出来，用空格隔开
				for(FeeModel feeModel: feeModels){
					
					feeType = feeType + TelvonoApplication.getConfigMap().get(feeModel.getFee_type_id()) + " ";
				}
				tvFeeText.setText(feeType);
				
			}
			break;
		case 4: //result after room configure
			
			switch (resultCode) {
			// Result code 5 carries the checked facility keys; for example ["k1","k2"] gives
			// roomConfig "k1,k2" and shows both public facility labels separated by spaces.
			case 5: //checked configure			
				if (data != null){
					facilityList = (List<String>)data.getSerializableExtra("result");
					String config = "";
					roomConfig = "";
					for(String checkedConfig:facilityList){
						config += publicFacilities.getString(checkedConfig) + " ";
						roomConfig += checkedConfig + ",";
					}
					if(roomConfig.endsWith(",")){  
						roomConfig = roomConfig.substring(0, roomConfig.length() - 1);
					}  
					tvFacilityText.setText(config);
				}
				break;
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// Taps that come too quickly after the previous one are dropped before any branch runs.
		if (ClickThrottle.isRapidClick()) return;

		// May be null, in which case the tenant and reserve permission checks below let the action
		// through.
		Map<String, Object> userInfo = TelvonoApplication.getPermissions();
		switch (v.getId()) {
		case R.id.ll_edit_room:   							//房间信息
			// While the action text still reads "编辑", the row only toggles the facility list;
			// otherwise it opens fee configuration as request 3, adding is_duli_fee for per-house
			// renting.
			if ("编辑".equals(titleBar.actionText.getText())) {
				setEditMode(!editMode);
				
			}else{
				Intent intent = new Intent(HouseRoomDetailActivity.this,FeeListPayconfigActivity.class);
				intent.putExtra("fee_list", (Serializable)feeModels);
				
				if(rentWay.equals("2")){
					intent.putExtra("is_duli_fee", true);
				}
				startActivityForResult(intent,3);
			}
			break;
		case R.id.room_detail_occupancy:
			// paymentPicker must be created before this row is tapped.
			paymentPicker.show();
			break;
		case R.id.ll_room_type:                                  //房间类型布局
			roomTypeDialog.show();
			break;
		case R.id.tv_room_type_main:						//房间类型主签
			roomTypeDialog.dismiss();
			roomType = "main";
			tvRoomTypeValue.setText(((TextView) v).getText());
			break;
		case R.id.tv_room_type_second:						//房间类型次签
			roomTypeDialog.dismiss();
			roomType = "second";
			tvRoomTypeValue.setText(((TextView) v).getText());
			break;
		case R.id.tv_room_type_guest:						//房间类型客卧
			roomTypeDialog.dismiss();
			roomType = "guest";
			tvRoomTypeValue.setText(((TextView) v).getText());
			break;
		case R.id.tv_cancel_button:							//房间类型：取消
			roomTypeDialog.dismiss();
			break;
		case R.id.ll_payment_setting: //支付设置
			
			timePicker.show();
			break;
			
		case R.id.ll_room_facility:                      //点击房间配置布局弹出选择下拉布局
			
			if(hasRoomConfig == true){
				Intent intent1 = new Intent(HouseRoomDetailActivity.this,RoomConfigActivity.class);
				intent1.putExtra("facility", (Serializable)facilityList);			
				startActivityForResult(intent1, 4);
			}else{
				// Expanding moves the summary text into the panel and collapsing moves it back, so
				// only one of the two views holds the text at a time.
				if(!facilityExpanded){
					layoutFacilityPanel.setVisibility(View.VISIBLE);
					ivFacilityArrow.setImageResource(R.drawable.arrow_up);
					tvFacilityValue.setText(tvFacilityText.getText());
					tvFacilityText.setText(null);
					facilityExpanded = true;
				}else{
					layoutFacilityPanel.setVisibility(View.GONE);
					ivFacilityArrow.setImageResource(R.drawable.arrow);
					tvFacilityText.setText(tvFacilityValue.getText());
					tvFacilityHint.setVisibility(View.GONE);
					tvFacilityValue.setText(null);
					facilityExpanded = false;
				}
			}
			
			break;
			
		case R.id.tv_tenant_detail:									//在租列表
			// Blocked only when permissions exist, the user is a manager and the manager's tenant
			// permission map is empty.
			if(userInfo !=null && (Boolean)userInfo.get("is_manager") && ((Map<String,Object>)userInfo.get("tenant")).size() == 0){
				Toast.makeText(this, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(HouseRoomDetailActivity.this,
						TenantContractDetailActivity.class);
				intent.putExtra("house_handle_model", handleModel);
				startActivity(intent);
			}
			
			break;
		case R.id.tv_reserve:										//预定列表
			if(userInfo !=null &&(Boolean)userInfo.get("is_manager") && ((Map<String,Object>)userInfo.get("reserve")).size() == 0){
				Toast.makeText(this, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
			}else{
				// The reserve list is requested by house id for per-house renting and by room id
				// otherwise, with handleModel's type in both cases.
				if("2".equals(rentWay)){
					
					RequestHelper.getReserveList(reserveHandler,handleModel.getType() ,handleModel.getHouseId());
				}else{
					RequestHelper.getReserveList(reserveHandler,handleModel.getType() ,handleModel.getRoomId());
				}
			}
			break;
		case R.id.tv_stop_detail:									//停用列表
			Intent intent = new Intent(HouseRoomDetailActivity.this,
					HouseStopDetailActivity.class);
			// The stop list and the yytz list both receive handleModel under the "house" key.
			intent.putExtra("house",  handleModel);
			startActivity(intent);
			break;
		case R.id.tv_yytz_detail:									//预约退房列表
			Intent intent1 = new Intent(HouseRoomDetailActivity.this,
					HouseYytzDetailActivity.class);
			intent1.putExtra("house",  handleModel);
			startActivity(intent1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init steps, and initViews must come before
		// initIntentData, which uses the views it finds.
		setContentView(R.layout.fragment_room_detail_view);
		
		//init views
		initTitleBar();
		initViews();
		// init data from last activity.
		initIntentData();
		initRoomTypeDialog();
		
		//启动进度对话框
		sendBroadcast(new Intent("progress"));
		//get system config
		SysCfgModel sysConfig = TelvonoApplication.getSysConfig();
		// When no config is cached it is requested; otherwise the cached config is posted straight
		// to dataHandler as message 4.
		if(sysConfig == null){
			RequestHelper.startProperty(dataHandler);
		}else{
			dataHandler.sendMessage(dataHandler.obtainMessage(4, sysConfig));
		}
		
		//注册监听器
		IntentFilter filter = new IntentFilter("action_house_item");
        // Paired with the unregister in onDestroy so the receiver lives only as long as this
        // screen.
        this.registerReceiver(refreshReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 this.unregisterReceiver(refreshReceiver);
	}
	
}
