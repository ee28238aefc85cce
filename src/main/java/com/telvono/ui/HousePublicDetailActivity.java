/*
 * Shows the shared information of a house and switches it between read-only and editing. onCreate
 * registers the activity as finishable, builds the title bar, binds views through initViews, which
 * leaves everything read-only, then broadcasts "progress" and requests the house detail for
 * detailHandler. setFieldsEnabled is the one edit switch: it sets editing, enables and recolours
 * the inputs, and swaps the image grid between a read-only and an editable adapter. The room type
 * uses a WheelDatePicker whose year, month and day hold the three counts, and sub-screens answer
 * through onActivityResult under request codes 1, 3 and 4.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.adapter.GridImageAdapter;
import com.telvono.adapter.GridImageAdapter2;
import com.telvono.base.BaseActivity;
import com.telvono.config.PreferenceKeys;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseAddModel;
import com.telvono.model.HouseRoomDetailModel;
import com.telvono.model.ImageModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.DateViewUtils;
import com.telvono.widget.DatePickerListener;
import com.telvono.widget.WheelDatePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合租房源的公共信息详情: 名称、编号、面积、户型、公共配置、公共费用和图片。标题栏"编辑"后可修改，
 * "完成"保存；户型的室数变化时为"下一步"，进入各房间的编辑页面。
 */
public class HousePublicDetailActivity extends BaseActivity implements OnClickListener,
		DatePickerListener {

	// state
	HouseRoomDetailModel roomDetail;
	HouseAddModel houseModel = new HouseAddModel();
	/**
	 * Read from the house_id extra in onCreate and sent as the house id of the detail request.
	 */
	String houseId;
	// 载入时的室数，室数改变后需要编辑房间
	String maxValue;
	// 没有图片在上传时为true
	boolean uploadDone = true;
	/**
	 * Changed only by setFieldsEnabled; it gates the room type, facility and fee clicks and
	 * decides in loadImages whether the grid is replaced.
	 */
	private boolean editing;

	// views
	TextView dateText;
	EditText areaEdit;
	EditText priceEdit;
	TextView dateValueText;
	LinearLayout facilityLayout;
	TextView facilityText;
	ImageView toggleIcon;
	LinearLayout feeLayout;
	ListView feeListView;
	TextView feeText;
	ImageView expandIcon;
	private LinearLayout roomTypeLayout;
	private GridView imageGrid;
	private PublicDetailActionListener titleBar;

	// 室、厅、卫
	String selectedYear, selectedMonth, selectedDay;
	List<String> facilityList;
	/**
	 * Comma-joined codes rebuilt from the facility result, for example named codes a and b give
	 * a,b; it stays empty when no code has a name.
	 */
	String facilityCodes = "";
	List<FeeModel> feeModels;
	String tempStart, tempEnd;

	WheelDatePicker datePicker;

	// lists
	FeeDetailAdapter pictureAdapter;
	/**
	 * pictures holds full URLs for the read-only grid and is null until loadImages runs;
	 * imagePaths holds the same entries without the host, for the editable grid.
	 */
	List<String> pictures;
	private List<String> imagePaths = new ArrayList<String>();
	private List<ImageModel> imageModels = new ArrayList<ImageModel>();
	private GridImageAdapter2 imageAdapter;
	List<String> imageKeys = new ArrayList<String>();
	List<String> deletedImageKeys = new ArrayList<String>();
	String imageKeyString = "";
	List<HashMap<String, Object>> extraItems = new ArrayList<HashMap<String, Object>>();
	List<HashMap<String, String>> facilityMaps = new ArrayList<HashMap<String, String>>();

	// handlers
	Handler detailHandler, deleteHandler, meterHandler;

	/**
	 * Ends with setFieldsEnabled(false) so the screen opens read-only; pictures is still null
	 * then, so no grid adapter is set yet.
	 */
	private void initViews() {
		dateText = (TextView) findViewById(R.id.tv_public_house_name);
		areaEdit = (EditText) findViewById(R.id.et_public_custom_number);
		priceEdit = (EditText) findViewById(R.id.et_public_area);
		roomTypeLayout = (LinearLayout) findViewById(R.id.ll_public_room_type);
		dateValueText = (TextView) findViewById(R.id.tv_public_room_type);
		facilityLayout = (LinearLayout) findViewById(R.id.ll_public_facility);
		facilityText = (TextView) findViewById(R.id.tv_public_facility);
		toggleIcon = (ImageView) findViewById(R.id.iv_public_facility_arrow);
		feeLayout = (LinearLayout) findViewById(R.id.ll_public_fee);
		feeText = (TextView) findViewById(R.id.tv_public_fee);
		expandIcon = (ImageView) findViewById(R.id.iv_public_fee_arrow);
		feeListView = (ListView) findViewById(R.id.lv_public_fee);
		imageGrid = (GridView) findViewById(R.id.gv_public_images);

		roomTypeLayout.setOnClickListener(this);
		facilityLayout.setOnClickListener(this);
		feeLayout.setOnClickListener(this);

		// Field names and handler types differ: deleteHandler holds a FeeMeterUpdateHandler and
		// meterHandler holds a PublicDetailSaveHandler.
		detailHandler = new PublicDetailLoadHandler(this);
		deleteHandler = new FeeMeterUpdateHandler(this);
		meterHandler = new PublicDetailSaveHandler(this);
		setFieldsEnabled(false);
	}

	/**
	 * 特殊的收费方式(3/4/5)需要抄表
	 */
	boolean hasSpecialPayMode(List<FeeModel> feeModels) {
		// Scans every model and is true when any payment mode is "3", "4" or "5", so modes 1 and 4
		// give true and an empty list gives false. Calling equals on the constant makes a null
		// mode count as no match.
		boolean special = false;
		if (feeModels == null)
			return false;
		for (FeeModel model : feeModels) {
			String mode = model.getPayment_mode();
			if ("3".equals(mode) || "4".equals(mode) || "5".equals(mode)) {
				special = true;
			}
		}
		return special;
	}

	/**
	 * 显示已有的图片
	 */
	void loadImages(List<String> imageList) {
		// Both lists are replaced, not appended to. While editing, the grid keeps its editable
		// adapter and the new lists are used the next time setFieldsEnabled runs.
		pictures = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		for (String img : imageList) {
			pictures.add(TelvonoApplication.getSysConfig().getQINIU_IMAGE_HOST() + img);
			imagePaths.add(img);
		}
		if (!editing) {
			imageGrid.setAdapter(new GridImageAdapter(this, pictures));
		}
	}

	/**
	 * 编辑状态切换
	 */
	void setFieldsEnabled(boolean isEnabled) {
		editing = isEnabled;
		areaEdit.setEnabled(isEnabled);
		priceEdit.setEnabled(isEnabled);
		roomTypeLayout.setClickable(isEnabled);
		int color = getResources().getColor(isEnabled ? R.color.red_mark : R.color.form_text_gray);
		areaEdit.setTextColor(color);
		priceEdit.setTextColor(color);
		dateValueText.setTextColor(color);
		if (isEnabled) {
			// A fresh editable adapter each time editing starts, sharing imagePaths, imageModels
			// and detailHandler; leaving edit mode restores the read-only grid only once pictures
			// exist.
			imageAdapter = new GridImageAdapter2(this, this, null, imageGrid, imagePaths,
					imageModels, 1, detailHandler);
			imageGrid.setAdapter(imageAdapter);
		} else if (pictures != null) {
			imageGrid.setAdapter(new GridImageAdapter(this, pictures));
		}
	}

	@Override
	public void onDateSet(WheelDatePicker dialog, int year, int month, int day) {
		if (dialog == datePicker) {
			selectedYear = String.valueOf(year);
			selectedMonth = String.valueOf(month);
			selectedDay = String.valueOf(day);
			// For example 3, 2 and 1 display as 3室2厅1卫.
			dateValueText.setText(selectedYear + "室" + selectedMonth + "厅" + selectedDay + "卫");
			// 室数改变后要逐个编辑房间
			if (editing && titleBar.actionText != null) {
				// maxValue is a string, so with maxValue "3" a picked 3 gives 完成 and a picked 4
				// gives 下一步.
				titleBar.actionText.setText(selectedYear.equals(maxValue) ? "完成" : "下一步");
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRapidClick())
			return;
		switch (v.getId()) {
		case R.id.ll_public_room_type:
			if (editing && datePicker != null)
				datePicker.show();
			break;
		case R.id.ll_public_facility:
			if (editing) {
				Intent intent = new Intent(this, RoomConfigActivity.class);
				// Request code 4 matches case 4 of onActivityResult; the list is cast to
				// Serializable to fit the extra.
				intent.putExtra("facility", (Serializable) facilityList);
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.ll_public_fee:
			if (editing) {
				Intent intent = new Intent(this, FeeListPayconfigActivity.class);
				intent.putExtra("fee_list", (Serializable) feeModels);
				startActivityForResult(intent, 3);
			} else {
				feeListView.setVisibility(feeListView.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// The lock flag in file_lock is cleared before any return, whatever the result.
			SharedPreferences lockPrefs = getSharedPreferences("file_lock", 0);
			lockPrefs.edit().putBoolean(PreferenceKeys.isLockKey, false).commit();
			// No editable adapter means edit mode never started, so the picked images are dropped.
			if (imageAdapter == null)
				return;
			if (resultCode == RESULT_OK) {
				// A RESULT_OK photo is read from the photo preferences under key phone; an added
				// image sets uploadDone to false.
				String path = getSharedPreferences("photo", 0).getString("phone", null);
				if (path != null) {
					ImageModel model = new ImageModel();
					model.setImagePath(path);
					imageModels.add(model);
					imageAdapter.addImage(model);
					imageAdapter.notifyDataSetChanged();
					uploadDone = false;
				}
			} else if (resultCode == RESULT_CANCELED) {
				// A RESULT_CANCELED result may still carry a checked_list, whose images are added;
				// without extras nothing happens, and an empty list leaves uploadDone unchanged.
				if (data == null || data.getExtras() == null)
					return;
				List<ImageModel> checked = (List<ImageModel>) data.getExtras().getSerializable(
						"checked_list");
				imageModels.addAll(checked);
				imageAdapter.addImages(checked);
				imageAdapter.notifyDataSetChanged();
				if (checked.size() > 0)
					uploadDone = false;
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// data is read without a null check, so a RESULT_OK fee result must carry
				// fee_models.
				feeModels = (List<FeeModel>) data.getSerializableExtra("fee_models");
				String feeName = "";
				for (FeeModel feeModel : feeModels) {
					feeName += (TelvonoApplication.getConfigMap().get(feeModel.getFee_type_id()) + " ");
				}
				feeText.setText(feeName);
				pictureAdapter = new FeeDetailAdapter(this, feeModels);
				feeListView.setAdapter(pictureAdapter);
			}
			break;
		case 4:
			// The facility screen reports success with result code 5, not RESULT_OK.
			if (resultCode == 5 && data != null) {
				facilityList = (List<String>) data.getSerializableExtra("result");
				String facilityName = "";
				facilityCodes = "";
				for (String code : facilityList) {
					String name = TelvonoApplication.getSysConfig().getHouse_public_facilities()
							.getString(code);
					// A code with no configured name is left out of both the text and
					// facilityCodes.
					if (name != null) {
						facilityName += (name + " ");
						facilityCodes += (code + ",");
					}
				}
				// Drops the final comma; an empty string stays empty.
				if (facilityCodes.endsWith(","))
					facilityCodes = facilityCodes.substring(0, facilityCodes.length() - 1);
				facilityText.setText(facilityName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_detail);
		TelvonoApplication.addFinishableActivity(this);
		titleBar = new PublicDetailActionListener(this, this, getActionBar(), "公共信息", "编辑");
		initViews();
		houseId = getIntent().getStringExtra("house_id");
		// Sent before the request is started.
		sendBroadcast(new Intent("progress"));
		RequestHelper.startHouseRoomDetail(detailHandler, houseId, null, "1");
	}
}
