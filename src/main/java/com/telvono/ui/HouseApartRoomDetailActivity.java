/*
 * Shows one apartment room and links to its contract, reserve, stop and yytz screens. onCreate
 * sets the layout and title bar, binds views and handlers in initViews, copies the Intent ids into
 * houseModel, collapses the fee list, and then starts the load through infoHandler. Both handlers
 * receive this activity. Clicks toggle the facility panel or the fee list, open a detail screen
 * with houseModel, or request the reserve list for reserveHandler.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.adapter.GridImageAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.ApartRoomDetailModel;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公寓房间详情: 编号、状态、租金、押付、面积、房型、配置、费用和图片，以及在租/预定/停用/预约退租的链接。
 */
public class HouseApartRoomDetailActivity extends BaseActivity implements OnClickListener {

	// ids and handlers
	String flatId, roomId, apartment;
	/**
	 * Both handlers are built in initViews, so initViews must run before onCreate posts to
	 * infoHandler and before any click reaches the reserve button.
	 */
	Handler infoHandler, reserveHandler;
	/**
	 * Filled by initIntentData. It is the extra handed to the contract, stop and yytz screens, and
	 * its type and room id are the arguments of the reserve list request.
	 */
	HouseHandleModel houseModel = new HouseHandleModel();

	// config
	JSONObject roomJson, contractJson;
	ApartRoomDetailModel roomDetail;

	// is_yd, is_yytz, status
	int roomStatus, contractStatus, reserveStatus;

	// links
	TextView reserveButton, contractButton, stopButton, yytzButton;

	// texts
	TextView titleText, statusText, priceText, bedroomText, nameText, areaText, tempText, rentText,
			editHintLayout;

	// facility and fee rows
	LinearLayout toggleLayout, switchLayout;
	ImageView arrowImage, toggleIcon;
	ListView listView;
	FeeDetailAdapter listAdapter;
	private LinearLayout facilityPanel;
	private GridView imageGrid;

	// 费用明细是否展开
	boolean editing;
	private boolean facilityExpanded;

	/**
	 * Must run after setContentView, since each lookup reads the inflated layout. Several field
	 * names differ from the ids they hold, for example bedroomText holds tv_apart_pay and areaText
	 * holds tv_apart_room_type, so go by the id.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_house_title);
		statusText = (TextView) findViewById(R.id.tv_status);
		reserveButton = (TextView) findViewById(R.id.tv_reserve);
		contractButton = (TextView) findViewById(R.id.tv_tenant_detail);
		stopButton = (TextView) findViewById(R.id.tv_stop_detail);
		yytzButton = (TextView) findViewById(R.id.tv_yytz_detail);
		priceText = (TextView) findViewById(R.id.tv_apart_rent);
		bedroomText = (TextView) findViewById(R.id.tv_apart_pay);
		nameText = (TextView) findViewById(R.id.tv_apart_area);
		areaText = (TextView) findViewById(R.id.tv_apart_room_type);
		toggleLayout = (LinearLayout) findViewById(R.id.ll_apart_facility);
		tempText = (TextView) findViewById(R.id.tv_apart_facility);
		arrowImage = (ImageView) findViewById(R.id.iv_apart_facility_arrow);
		facilityPanel = (LinearLayout) findViewById(R.id.ll_apart_facility_panel);
		rentText = (TextView) findViewById(R.id.tv_apart_facility_value);
		switchLayout = (LinearLayout) findViewById(R.id.ll_apart_fee);
		editHintLayout = (TextView) findViewById(R.id.tv_apart_fee);
		toggleIcon = (ImageView) findViewById(R.id.iv_apart_fee_arrow);
		listView = (ListView) findViewById(R.id.lv_apart_fee);
		imageGrid = (GridView) findViewById(R.id.gv_apart_images);

		reserveButton.setOnClickListener(this);
		contractButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		yytzButton.setOnClickListener(this);
		toggleLayout.setOnClickListener(this);
		switchLayout.setOnClickListener(this);

		infoHandler = new HouseApartRoomDetailHandler(this);
		reserveHandler = new HouseApartRoomReserveHandler(this);
	}

	/**
	 * House type "2" and type "4" are fixed here; the type is the first argument of getReserveList
	 * in onClick. A missing extra leaves its field null.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		roomId = intent.getStringExtra("room_id");
		flatId = intent.getStringExtra("flat_id");
		apartment = intent.getStringExtra("apart");
		houseModel.setHouseType("2");
		houseModel.setType("4");
		houseModel.setHouseId(flatId);
		houseModel.setRoomId(roomId);
		houseModel.setHouseName(apartment);
	}

	/**
	 * Keep the argument order, isYytz before isYd, which CommonUtils.getStatusLabel receives
	 * unchanged.
	 */
	String getStatusText(int isYytz, int isYd, int status) {
		return CommonUtils.getStatusLabel(isYytz, isYd, status);
	}

	/**
	 * 展开时显示费用明细列表，否则显示费用名称
	 */
	void setEditMode(boolean isEditMode) {
		// editing only records whether the fee list is open; the fee row click passes its negation
		// back here, so each click flips the list.
		editing = isEditMode;
		editHintLayout.setVisibility(editing ? View.GONE : View.VISIBLE);
		listView.setVisibility(editing ? View.VISIBLE : View.GONE);
		toggleIcon.setImageResource(editing ? R.drawable.arrow_up : R.drawable.arrow);
	}

	void loadImages(List<String> imageList) {
		List<String> urls = new ArrayList<String>();
		for (String img : imageList) {
			// Each stored path gets the configured image host in front, for example host H and
			// path a.jpg give Ha.jpg. This needs a non-null system config; an empty list gives an
			// empty grid.
			urls.add(TelvonoApplication.getSysConfig().getQINIU_IMAGE_HOST() + img);
		}
		imageGrid.setAdapter(new GridImageAdapter(this, urls));
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are dropped before the switch, so even the plain show and hide
		// toggles are throttled.
		if (ClickThrottle.isRapidClick())
			return;
		switch (v.getId()) {
		case R.id.ll_apart_facility:
			// The panel and the summary text are shown in turn, never together, with the arrow
			// pointing up while the panel is open.
			facilityExpanded = !facilityExpanded;
			facilityPanel.setVisibility(facilityExpanded ? View.VISIBLE : View.GONE);
			tempText.setVisibility(facilityExpanded ? View.GONE : View.VISIBLE);
			arrowImage.setImageResource(facilityExpanded ? R.drawable.arrow_up : R.drawable.arrow);
			break;
		case R.id.ll_apart_fee:
			setEditMode(!editing);
			break;
		case R.id.tv_tenant_detail: {
			Intent intent = new Intent(this, TenantContractDetailActivity.class);
			intent.putExtra("house_handle_model", houseModel);
			startActivity(intent);
			break;
		}
		case R.id.tv_reserve:
			// No screen opens here directly; the response goes to reserveHandler.
			RequestHelper.getReserveList(reserveHandler, houseModel.getType(), houseModel.getRoomId());
			break;
		case R.id.tv_stop_detail: {
			Intent intent = new Intent(this, HouseStopDetailActivity.class);
			intent.putExtra("house", houseModel);
			startActivity(intent);
			break;
		}
		case R.id.tv_yytz_detail: {
			Intent intent = new Intent(this, HouseYytzDetailActivity.class);
			intent.putExtra("house", houseModel);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apart_room_detail);
		new HouseApartRoomDetailButtonListener(this, this, getActionBar(), "房间详情", null);
		initViews();
		initIntentData();
		// Runs after initViews because it touches the fee views; the screen starts with the fee
		// names shown and the list hidden.
		setEditMode(false);
		// 先取系统配置(what 4)，再取房间信息(what 1)
		SysCfgModel sysConfig = TelvonoApplication.getSysConfig();
		if (sysConfig == null) {
			RequestHelper.startProperty(infoHandler);
		} else {
			infoHandler.sendMessage(infoHandler.obtainMessage(4, sysConfig));
		}
	}
}
