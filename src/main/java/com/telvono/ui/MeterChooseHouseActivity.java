/*
 * Shows the houses passed in the launching intent as a room list, lets the user narrow it with a
 * three-tab dropdown filter (community, rent way, payment mode) or a search dialog, and returns
 * the tapped room to the caller as an activity result. filterHouses rebuilds the sharedRooms and
 * wholeRooms row maps from houseList, picks which one is shown and sets currentRentMode.
 * addPaymentFilter groups room models by payment mode, and loadTagRooms later turns one such group
 * back into rows. onItemClick reads currentRentMode and selectedPayMode, so it depends on
 * filterHouses and loadTagRooms having run. The many per-room string and int fields are scratch
 * values that each loop pass overwrites.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.adapter.HouseListAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.filter.TreeItem;
import com.telvono.model.FilterOneModel;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.RoomListModel;
import com.telvono.util.CommonUtils;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抄表-选择房源界面
 */
public class MeterChooseHouseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	// 公共类属性
	private List<HouseListModel> houseList;
	/**
	 * Community entries for filter tab 0, added one per community only in the no-selection branch
	 * of filterHouses and pushed to the view with setData0.
	 */
	private List<TreeItem> communityFilters;
	/**
	 * Rent-way entries for filter tab 1, labelled 合租 or 整租; within one filterHouses call the local
	 * rentWayIds list keeps each label from being added twice.
	 */
	List<TreeItem> rentWayFilters;
	/**
	 * Payment-mode entries for filter tab 2, one per distinct mode code met in a filterHouses
	 * call, each tagged with the room models that addPaymentFilter grouped under that code.
	 */
	List<TreeItem> paymentFilters;
	/**
	 * Row maps for rooms whose rental_way is "1", keyed house, house_id, room_number, room_id,
	 * status and origin_status.
	 */
	private List<Map<String, Object>> sharedRooms;
	/**
	 * Row maps for the other rooms; here house is null and room_number holds the building title
	 * from buildHouseName.
	 */
	private List<Map<String, Object>> wholeRooms;
	private HouseListAdapter roomAdapter;
	Handler refreshHandler;
	// 主页
	private LinearLayout headerLayout;
	/**
	 * Both this list and the search list send clicks to onItemClick, which reads the adapter from
	 * the clicked parent.
	 */
	private PinnedSectionListView roomListView;
	private FrameLayout filterContainer;
	private TextView filterButton;
	/**
	 * Titles for the three filter tabs, in the order community, room type, billing method.
	 */
	List<String> filterTitles;
	// 搜索对象
	private Dialog searchDialog;
	EditText searchEdit;
	private ListView searchList;
	private TextView searchClear;
	String searchKeyword;
	HouseListAdapter searchAdapter;
	List<Map<String, Object>> searchResults;
	// 私有类属性
	private JSONObject payConfig;
	/**
	 * Id of the payment mode last applied by loadTagRooms; onItemClick only accepts taps for "3",
	 * "4" or "5".
	 */
	private String selectedPayMode;
	// 全局变量对象
	int selectedHouseIndex = -1;
	int selectedItemIndex = -1;
	private int selectedRoomIndex = -1;
	private DropdownTabBar filterView;
	/**
	 * Scratch fields overwritten for every house or room visited in filterHouses and loadTagRooms;
	 * they only hold the last visited item afterwards.
	 */
	String houseName;
	String cost;
	String unit;
	String houseNumber;
	String rentalWay;
	String communityTitle;
	String rentWay;
	/**
	 * These three flags come from Integer.valueOf on the model's strings, which throws
	 * NumberFormatException if a value is not a whole number.
	 */
	int isYytz;
	int isYd;
	int roomStatus;
	String roomType;
	String roomTypeLabel;
	String roomNumber;
	/**
	 * Either 合租 or 整租 after any filterHouses call on a non-empty list; it decides which row list
	 * is shown and how onItemClick reads a tap.
	 */
	String currentRentMode;

	/** 生成页面组件 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order below matters: initData must fill houseList, payConfig and the row and filter
		// lists before initViews, because initViews already calls filterHouses.
		this.setContentView(R.layout.ui_activity_meter_house_list);
		initData();
		initTitleBar();
		initViews();
		// Built last because it binds the search adapter to searchResults, created in initData.
		initSearchDialog();
	}

	/** 初始化公共类属性 */
	private void initData() {
		// Loaded here because addPaymentFilter and the initial filterHouses call read mode names
		// from it.
		payConfig = TelvonoApplication.getSysConfig().getSystem_PayConfig();
		// May be null or empty, in which case filterHouses returns before building any rows or
		// filter data.
		houseList = (List<HouseListModel>) getIntent().getSerializableExtra("house_list_models");
		filterTitles = new ArrayList<String>();
		filterTitles.add("小区");
		filterTitles.add("房间类型");
		filterTitles.add("计费方式");
		searchResults = new ArrayList<Map<String, Object>>();
		sharedRooms = new ArrayList<Map<String, Object>>();
		wholeRooms = new ArrayList<Map<String, Object>>();
		communityFilters = new ArrayList<TreeItem>();
		rentWayFilters = new ArrayList<TreeItem>();
		paymentFilters = new ArrayList<TreeItem>();
		refreshHandler = new HouseListHandler(this);
	}

	/** 初始化标题栏额 */
	private void initTitleBar() {
		// This activity is passed as the click handler; onClick deals with the actionbar_home,
		// title and ui_actionbar_add ids.
		new HouseActionBarListener(this, this, getActionBar(), "房源管理", null);
	}

	/** 初始化主页控件 */
	private void initViews() {
		// 主页
		headerLayout = (LinearLayout) findViewById(R.id.list_header);
		filterContainer = (FrameLayout) findViewById(R.id.filterBarContainer);
		filterButton = (TextView) findViewById(R.id.filter_ui_search_textview);
		filterButton.setOnClickListener(this);
		roomListView = (PinnedSectionListView) findViewById(R.id.room_ui_list_listview);
		roomListView.setOnItemClickListener(this);
		// The filter view must exist before filterHouses runs, since filterHouses calls setTabText
		// and setData on it.
		filterView = new HouseFilterMenuListener(this, this);
		filterView.attachContent(headerLayout, roomListView);
		filterView.buildLayout();
		filterContainer.addView(filterView);
		// All -1 selects the no-selection branch, which also fills the community, rent-way and
		// payment filters and applies the first payment mode found.
		filterHouses(-1, -1, -1);
	}

	/** 初始化Dialog控件，标题，搜索框，清除，列表框 */
	private void initSearchDialog() {
		searchDialog = new Dialog(this, R.style.edit_search_dialog);
		Window window = searchDialog.getWindow();
		// Places the dialog at the top of the screen and asks for the soft keyboard to be shown
		// when it opens.
		window.setGravity(Gravity.TOP);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		View dialogView = View.inflate(this, R.layout.ui_activity_house_search, null);
		searchDialog.setContentView(dialogView);
		searchEdit = (EditText) dialogView.findViewById(R.id.edit_query);
		searchClear = (TextView) dialogView.findViewById(R.id.tv_clear);
		searchList = (ListView) dialogView.findViewById(R.id.list_search);
		searchList.setOnItemClickListener(this);
		searchEdit.setHint("搜索房间编号");
		searchEdit.setOnClickListener(this);
		searchClear.setOnClickListener(this);
		// Text changes in the search box are handled by HouseSearchWatcher.
		searchEdit.addTextChangedListener(new HouseSearchWatcher(this));
		searchAdapter = new HouseListAdapter(this, searchResults);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(this);
		searchDialog.setOnDismissListener(new HouseDismissListener(this));
	}

	/** 房间条目字符串拼接 */
	public String buildHouseName(HouseListModel listModel, HouseListItemModel houseListItem) {
		// Joins community name, cost, unit and number with their suffixes, e.g. "A", "3", "2",
		// "101" gives "A3栋2单元101号"; a null part is appended as the text "null" by StringBuffer.
		StringBuffer houseLocation = new StringBuffer();
		houseLocation.append(listModel.getCommunity_name());
		houseLocation.append(houseListItem.getCost());
		houseLocation.append("栋");
		houseLocation.append(houseListItem.getUnit());
		houseLocation.append("单元");
		houseLocation.append(houseListItem.getNumber());
		houseLocation.append("号");
		return houseLocation.toString();
	}

	/** 点击事件监听 */
	@Override
	public void onClick(View v) {
		// Click ids come from the action bar, the filter search text view and the search dialog's
		// clear button.
		switch (v.getId()) {
		case R.id.actionbar_home: // 图标返回
		case R.id.title: // 标题返回
			finish();
			break;
		case R.id.ui_actionbar_add: // 标题右方法加
			startActivity(new Intent(this, HouseAddActivity.class));
			break;
		case R.id.tv_clear: // 搜索框清除
			searchDialog.dismiss();
			break;
		case R.id.filter_ui_search_textview: // 搜索框
			searchDialog.show();
			break;
		default:
			break;
		}
	}

	/** 列表项单击监听 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取数据
		HouseListAdapter adapter = (HouseListAdapter) parent.getAdapter();
		// Rows are the maps built in filterHouses or loadTagRooms, so the keys read below match
		// theirs.
		Map<String, Object> room = (Map<String, Object>) adapter.getItem(position);
		int viewType = adapter.getItemViewType(position);
		Intent intent = new Intent();
		String houseId = (String) room.get("house_id");
		String houseName = null;
		// Always sent as "1"; only rentType differs between the two rent modes.
		String houseType = "1";
		String roomId = null;
		String rentType = null;
		// 处理数据
		if (currentRentMode.equals("合租")) {
			// In 合租 mode, mode "5" only accepts rows of view type 1 and sends the room itself,
			// e.g. house "A3栋2单元101号" plus room_number gives "A3栋2单元101号 101 主卧 阳台 ".
			if ("5".equals(selectedPayMode) && viewType == 1) {
				houseName = (String) room.get("house");
				houseName += (" " + room.get("room_number"));
				roomId = (String) room.get("room_id");
				rentType = "1";
			} else if ("3".equals(selectedPayMode) || "4".equals(selectedPayMode)) {
				// Modes "3" and "4" only accept view type 0 rows and send room id "0" with the
				// house title.
				if (viewType == 0) {
					houseName = (String) room.get("house");
					roomId = "0";
					rentType = "1";
				}
			}
		} else if (currentRentMode.equals("整租")) {
			// For 整租 rows room_number holds the building title, so that title is returned as
			// house_name with room id "0".
			houseName = (String) room.get("room_number");
			roomId = "0";
			rentType = "2";
		}
		// Any tap that matched no case above leaves houseName or roomId null, e.g. a type 0 row
		// under mode "5", and is ignored without closing the screen.
		if (houseName == null || roomId == null || houseId == null) {
			return;
		}
		// 返回数据到上一个Activity
		intent.putExtra("house_name", houseName);
		intent.putExtra("house_id", houseId);
		intent.putExtra("room_id", roomId);
		intent.putExtra("house_type", houseType);
		intent.putExtra("key_rent_type", rentType);
		// Returns the choice with result code 5 and closes this screen.
		setResult(5, intent);
		finish();
	}

	/** 刷新房间列表的数据 */
	void filterHouses(int selectHouseIndex, int selectHouseItemIndex, int selectRoomIndex) {
		// Only the row lists are cleared; the filter lists keep what earlier calls added.
		sharedRooms.clear();
		wholeRooms.clear();
		// Local dedupe lists: rentWayIds for rent-way labels, paymentModes for mode codes, and
		// tagOne whose entry i holds the rooms for paymentModes entry i.
		List<String> rentWayIds = new ArrayList<String>();
		List<String> paymentModes = new ArrayList<String>();
		List<List<RoomListModel>> tagOne = new ArrayList<List<RoomListModel>>();

		// 遍历并一次性给options添加数据
		if (houseList == null || houseList.size() <= 0) {
			// Returns before the tab data at the end is set.
			return;
		} else if (selectHouseIndex != -1 && selectHouseItemIndex == -1) {
			List<HouseListItemModel> model_rentWay = houseList.get(selectHouseIndex).getList();
			for (HouseListItemModel houseListItem : model_rentWay) {
				houseName = houseListItem.getHouse_name();
				cost = houseListItem.getCost();
				unit = houseListItem.getUnit();
				houseNumber = houseListItem.getNumber();
				rentalWay = houseListItem.getRental_way();
				// Only rental_way "1" is 合租; any other value counts as 整租, and a null value throws
				// here.
				rentWay = rentalWay.equals("1") ? "合租" : "整租";
				List<RoomListModel> layerModels = houseListItem.getList();
				if (!rentWayIds.contains(rentWay)) {
					rentWayIds.add(rentWay);
					// The entry id is the community id of the first house that had this rent way.
					rentWayFilters.add(new FilterOneModel(houseListItem.getCommunity_id(), rentWay));
				}
				for (RoomListModel roomModel : layerModels) {
					isYytz = Integer.valueOf(roomModel.getIs_yytz());
					isYd = Integer.valueOf(roomModel.getIs_yd());
					roomStatus = Integer.valueOf(roomModel.getStatus());
					roomType = roomModel.getRoom_type();
					roomNumber = roomModel.getRoom_number();
					// Code and display label both come from the same three flags, stored under
					// origin_status and status.
					String roomStatusCode = CommonUtils.getStatusCode(isYytz, isYd, roomStatus);
					String roomStatusString = CommonUtils.getStatusLabel(isYytz, isYd, roomStatus);
					// An unknown or null room_type gives an empty label.
					roomTypeLabel = "";
					if (roomType != null) {
						if (roomType.equals("main")) {
							roomTypeLabel = "主卧";
						} else if (roomType.equals("second")) {
							roomTypeLabel = "次卧";
						} else if (roomType.equals("guest")) {
							roomTypeLabel = "客卧";
						}
					}
					communityTitle = buildHouseName(houseList.get(selectHouseIndex), houseListItem);
					// Stored on the model so loadTagRooms can rebuild rows from the model alone
					// via getCommunity_name.
					roomModel.setCommunity_name(communityTitle);
					List<String> room_configure = roomModel.getRoom_configure();
					String facilityNames = "";
					if (room_configure != null) {
						for (String room_facility : room_configure) {
							// Each configured facility id is mapped to a name through the system
							// config; only 阳台, 卫生间 and 飘窗 are kept, e.g. names 阳台 and 空调 give "阳台
							// ".
							room_facility = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(room_facility);
							if (room_facility.equals("阳台") || room_facility.equals("卫生间") || room_facility.equals("飘窗")) {
								facilityNames += (room_facility + " ");
							}
						}
					}
					roomModel.setHouse_id(houseListItem.getHouse_id());
					if ("合租".equals(rentWay)) {
						Map<String, Object> roomItem = new HashMap<String, Object>();
						roomItem.put("house", communityTitle);
						roomItem.put("house_id", houseListItem.getHouse_id());
						roomItem.put("room_number", roomModel.getRoom_number() + " " + roomTypeLabel + " " + facilityNames);
						roomItem.put("room_id", roomModel.getRoom_id());
						roomItem.put("status", roomStatusString);
						roomItem.put("origin_status", roomStatusCode);
						sharedRooms.add(roomItem);
						// Shared rooms are grouped under house-level modes "3" and "4" and under
						// the room's own mode "5".
						List<String> payconfig_options2 = houseListItem.getPayment_mode();
						for (String payment_mode : payconfig_options2) {
							if (payment_mode.equals("3") || payment_mode.equals("4")) {
								addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
							}
						}
						List<String> payment_mode2 = roomModel.getPayment_mode();
						for (String payment_mode : payment_mode2) {
							if (payment_mode.equals("5")) {
								addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
							}
						}
					} else {
						Map<String, Object> roomItem = new HashMap<String, Object>();
						roomItem.put("house", null);
						roomItem.put("house_id", houseListItem.getHouse_id());
						roomItem.put("room_number", communityTitle);
						roomItem.put("room_id", roomModel.getRoom_id());
						roomItem.put("status", roomStatusString);
						roomItem.put("origin_status", roomStatusCode);
						wholeRooms.add(roomItem);
						// Whole-rent rooms are grouped only under house-level mode "5".
						List<String> payconfig_options2 = houseListItem.getPayment_mode();
						for (String payment_mode : payconfig_options2) {
							if (payment_mode.equals("5")) {
								addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
							}
						}
					}
				}
			}
			// sharedRooms is never null here, so the choice rests on whether any shared room was
			// found.
			if (sharedRooms != null && sharedRooms.size() > 0) {
				currentRentMode = "合租";
				filterView.setTabText(1, "合租");
				roomAdapter = new HouseListAdapter(this, sharedRooms);
				roomListView.setAdapter(roomAdapter);
			} else {
				currentRentMode = "整租";
				filterView.setTabText(1, "整租");
				roomAdapter = new HouseListAdapter(this, wholeRooms);
				roomListView.setAdapter(roomAdapter);
			}
		} else if (selectHouseIndex == -1 && selectHouseItemIndex != -1) {
			for (HouseListModel listModel : houseList) {
				List<HouseListItemModel> model_rentWay = listModel.getList();
				for (HouseListItemModel houseListItem : model_rentWay) {
					houseName = houseListItem.getHouse_name();
					cost = houseListItem.getCost();
					unit = houseListItem.getUnit();
					houseNumber = houseListItem.getNumber();
					rentalWay = houseListItem.getRental_way();
					rentWay = rentalWay.equals("1") ? "合租" : "整租";
					List<RoomListModel> layerModels = houseListItem.getList();
					for (RoomListModel roomModel : layerModels) {
						isYytz = Integer.valueOf(roomModel.getIs_yytz());
						isYd = Integer.valueOf(roomModel.getIs_yd());
						roomStatus = Integer.valueOf(roomModel.getStatus());
						roomType = roomModel.getRoom_type();
						roomNumber = roomModel.getRoom_number();
						String roomStatusCode = CommonUtils.getStatusCode(isYytz, isYd, roomStatus);
						String roomStatusString = CommonUtils.getStatusLabel(isYytz, isYd, roomStatus);
						roomTypeLabel = "";
						if (roomType != null) {
							if (roomType.equals("main")) {
								roomTypeLabel = "主卧";
							} else if (roomType.equals("second")) {
								roomTypeLabel = "次卧";
							} else if (roomType.equals("guest")) {
								roomTypeLabel = "客卧";
							}
						}
						communityTitle = buildHouseName(listModel, houseListItem);
						roomModel.setCommunity_name(communityTitle);
						List<String> room_configure = roomModel.getRoom_configure();
						String facilityNames = "";
						if (room_configure != null) {
							for (String room_facility : room_configure) {
								room_facility = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(room_facility);
								if (room_facility.equals("阳台") || room_facility.equals("卫生间") || room_facility.equals("飘窗")) {
									facilityNames += (room_facility + " ");
								}
							}
						}
						roomModel.setHouse_id(houseListItem.getHouse_id());
						// A room whose rent way differs from currentRentMode adds no row and no
						// payment grouping.
						if ("合租".equals(rentWay) && "合租".equals(currentRentMode)) {
							Map<String, Object> roomItem = new HashMap<String, Object>();
							roomItem.put("house", communityTitle);
							roomItem.put("house_id", houseListItem.getHouse_id());
							roomItem.put("room_number", roomModel.getRoom_number() + " " + roomTypeLabel + " " + facilityNames);
							roomItem.put("room_id", roomModel.getRoom_id());
							roomItem.put("status", roomStatusString);
							roomItem.put("origin_status", roomStatusCode);
							sharedRooms.add(roomItem);
							List<String> payconfig_options2 = houseListItem.getPayment_mode();
							for (String payment_mode : payconfig_options2) {
								if (payment_mode.equals("3") || payment_mode.equals("4")) {
									addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
								}
							}
							List<String> payment_mode2 = roomModel.getPayment_mode();
							for (String payment_mode : payment_mode2) {
								if (payment_mode.equals("5")) {
									addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
								}
							}
						} else if ("整租".equals(rentWay) && "整租".equals(currentRentMode)) {
							Map<String, Object> roomItem = new HashMap<String, Object>();
							roomItem.put("house", null);
							roomItem.put("house_id", houseListItem.getHouse_id());
							roomItem.put("room_number", communityTitle);
							roomItem.put("room_id", roomModel.getRoom_id());
							roomItem.put("status", roomStatusString);
							roomItem.put("origin_status", roomStatusCode);
							wholeRooms.add(roomItem);
							List<String> payconfig_options2 = houseListItem.getPayment_mode();
							for (String payment_mode : payconfig_options2) {
								if (payment_mode.equals("5")) {
									addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
								}
							}
						}
					}
				}
			}
			if ("合租".equals(currentRentMode)) {
				currentRentMode = "合租";
				filterView.setTabText(1, "合租");
				roomAdapter = new HouseListAdapter(this, sharedRooms);
				roomListView.setAdapter(roomAdapter);
			} else {
				currentRentMode = "整租";
				filterView.setTabText(1, "整租");
				roomAdapter = new HouseListAdapter(this, wholeRooms);
				roomListView.setAdapter(roomAdapter);
			}
		} else if (selectHouseIndex != -1 && selectHouseItemIndex != -1) {
			List<HouseListItemModel> model_rentWay = houseList.get(selectHouseIndex).getList();
			for (HouseListItemModel houseListItem : model_rentWay) {
				houseName = houseListItem.getHouse_name();
				cost = houseListItem.getCost();
				unit = houseListItem.getUnit();
				houseNumber = houseListItem.getNumber();
				rentalWay = houseListItem.getRental_way();
				rentWay = rentalWay.equals("1") ? "合租" : "整租";
				List<RoomListModel> layerModels = houseListItem.getList();
				for (RoomListModel roomModel : layerModels) {
					isYytz = Integer.valueOf(roomModel.getIs_yytz());
					isYd = Integer.valueOf(roomModel.getIs_yd());
					roomStatus = Integer.valueOf(roomModel.getStatus());
					roomType = roomModel.getRoom_type();
					roomNumber = roomModel.getRoom_number();
					String roomStatusCode = CommonUtils.getStatusCode(isYytz, isYd, roomStatus);
					String roomStatusString = CommonUtils.getStatusLabel(isYytz, isYd, roomStatus);
					roomTypeLabel = "";
					if (roomType != null) {
						if (roomType.equals("main")) {
							roomTypeLabel = "主卧";
						} else if (roomType.equals("second")) {
							roomTypeLabel = "次卧";
						} else if (roomType.equals("guest")) {
							roomTypeLabel = "客卧";
						}
					}
					communityTitle = buildHouseName(houseList.get(selectHouseIndex), houseListItem);
					List<String> room_configure = roomModel.getRoom_configure();
					String facilityNames = "";
					if (room_configure != null) {
						for (String room_facility : room_configure) {
							room_facility = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(room_facility);
							if (room_facility.equals("阳台") || room_facility.equals("卫生间") || room_facility.equals("飘窗")) {
								facilityNames += (room_facility + " ");
							}
						}
					}
					roomModel.setHouse_id(houseListItem.getHouse_id());
					if ("合租".equals(rentWay) && "合租".equals(currentRentMode)) {
						Map<String, Object> roomItem = new HashMap<String, Object>();
						roomItem.put("house", communityTitle);
						roomItem.put("house_id", houseListItem.getHouse_id());
						roomItem.put("room_number", roomModel.getRoom_number() + " " + roomTypeLabel + " " + facilityNames);
						roomItem.put("room_id", roomModel.getRoom_id());
						roomItem.put("status", roomStatusString);
						roomItem.put("origin_status", roomStatusCode);
						sharedRooms.add(roomItem);
						List<String> payconfig_options2 = houseListItem.getPayment_mode();
						for (String payment_mode : payconfig_options2) {
							if (payment_mode.equals("3") || payment_mode.equals("4")) {
								addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
							}
						}
						List<String> payment_mode2 = roomModel.getPayment_mode();
						for (String payment_mode : payment_mode2) {
							if (payment_mode.equals("5")) {
								addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
							}
						}
					} else if ("整租".equals(rentWay) && "整租".equals(currentRentMode)) {
						Map<String, Object> roomItem = new HashMap<String, Object>();
						roomItem.put("house", null);
						roomItem.put("house_id", houseListItem.getHouse_id());
						roomItem.put("room_number", communityTitle);
						roomItem.put("room_id", roomModel.getRoom_id());
						roomItem.put("status", roomStatusString);
						roomItem.put("origin_status", roomStatusCode);
						wholeRooms.add(roomItem);
						List<String> payconfig_options2 = houseListItem.getPayment_mode();
						for (String payment_mode : payconfig_options2) {
							if (payment_mode.equals("5")) {
								addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
							}
						}
					}
				}
			}
			if ("合租".equals(currentRentMode)) {
				currentRentMode = "合租";
				filterView.setTabText(1, "合租");
				roomAdapter = new HouseListAdapter(this, sharedRooms);
				roomListView.setAdapter(roomAdapter);
			} else {
				currentRentMode = "整租";
				filterView.setTabText(1, "整租");
				roomAdapter = new HouseListAdapter(this, wholeRooms);
				roomListView.setAdapter(roomAdapter);
			}
		} else if (selectHouseIndex == -1 && selectHouseItemIndex == -1) {
			for (HouseListModel houselists : houseList) {
				// 1.小区信息
				communityFilters.add(new FilterOneModel(houselists.getCommunity_id(), houselists.getCommunity_name()));
			}
			for (HouseListModel houselists : houseList) {
				List<HouseListItemModel> model_rentWay = houselists.getList();
				for (HouseListItemModel houseListItem : model_rentWay) {
					houseName = houseListItem.getHouse_name();
					cost = houseListItem.getCost();
					unit = houseListItem.getUnit();
					houseNumber = houseListItem.getNumber();
					rentalWay = houseListItem.getRental_way();
					rentWay = rentalWay.equals("1") ? "合租" : "整租";
					List<RoomListModel> layerModels = houseListItem.getList();
					if (!rentWayIds.contains(rentWay)) {
						rentWayIds.add(rentWay);
						rentWayFilters.add(new FilterOneModel(houseListItem.getCommunity_id(), rentWay));
					}
					for (RoomListModel roomModel : layerModels) {
						// 2.房间状态、房卧
						isYytz = Integer.valueOf(roomModel.getIs_yytz());
						isYd = Integer.valueOf(roomModel.getIs_yd());
						roomStatus = Integer.valueOf(roomModel.getStatus());
						roomType = roomModel.getRoom_type();
						roomNumber = roomModel.getRoom_number();
						String roomStatusCode = CommonUtils.getStatusCode(isYytz, isYd, roomStatus);
						String roomStatusString = CommonUtils.getStatusLabel(isYytz, isYd, roomStatus);
						roomTypeLabel = "";
						if (roomType != null) {
							if (roomType.equals("main")) {
								roomTypeLabel = "主卧";
							} else if (roomType.equals("second")) {
								roomTypeLabel = "次卧";
							} else if (roomType.equals("guest")) {
								roomTypeLabel = "客卧";
							}
						}
						// 3.房间配置
						List<String> room_configure = roomModel.getRoom_configure();
						String facilityNames = "";
						if (room_configure != null) {
							for (String room_facility : room_configure) {
								room_facility = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(room_facility);
								if (room_facility.equals("阳台") || room_facility.equals("卫生间") || room_facility.equals("飘窗")) {
									facilityNames += (room_facility + " ");
								}
							}
						}
						// Set after the facility names are built; the result is used for both the
						// row and the model.
						communityTitle = buildHouseName(houselists, houseListItem);
						roomModel.setCommunity_name(communityTitle);
						roomModel.setHouse_id(houseListItem.getHouse_id());
						// Only this branch stores the rent way on the model; loadTagRooms splits
						// rows by it.
						roomModel.setRent_way(rentWay);

						if ("合租".equals(rentWay)) {
							Map<String, Object> roomItem = new HashMap<String, Object>();
							roomItem.put("house", communityTitle);
							roomItem.put("house_id", houseListItem.getHouse_id());
							roomItem.put("room_number", roomModel.getRoom_number() + " " + roomTypeLabel + " " + facilityNames);
							roomItem.put("room_id", roomModel.getRoom_id());
							roomItem.put("status", roomStatusString);
							roomItem.put("origin_status", roomStatusCode);
							sharedRooms.add(roomItem);
							List<String> payconfig_options2 = houseListItem.getPayment_mode();
							for (String payment_mode : payconfig_options2) {
								if (payment_mode.equals("3") || payment_mode.equals("4")) {
									addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
								}
							}
							List<String> payment_mode2 = roomModel.getPayment_mode();
							for (String payment_mode : payment_mode2) {
								if (payment_mode.equals("5")) {
									addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
								}
							}
						} else {
							Map<String, Object> roomItem = new HashMap<String, Object>();
							roomItem.put("house", null);
							roomItem.put("house_id", houseListItem.getHouse_id());
							roomItem.put("room_number", communityTitle);
							roomItem.put("room_id", roomModel.getRoom_id());
							roomItem.put("status", roomStatusString);
							roomItem.put("origin_status", roomStatusCode);
							wholeRooms.add(roomItem);
							List<String> payconfig_options2 = houseListItem.getPayment_mode();
							for (String payment_mode : payconfig_options2) {
								if (payment_mode.equals("5")) {
									addPaymentFilter(payment_mode, paymentModes, tagOne, roomModel);
								}
							}
						}
					}
				}
			}
			if (sharedRooms != null && sharedRooms.size() > 0) {
				currentRentMode = "合租";
				filterView.setTabText(1, "合租");
				// rentalWay is reset to match the shown list, since the loop left it at the last
				// house's value.
				rentalWay = "1";
				roomAdapter = new HouseListAdapter(this, sharedRooms);
				roomListView.setAdapter(roomAdapter);
			} else {
				currentRentMode = "整租";
				filterView.setTabText(1, "整租");
				rentalWay = "2";
				roomAdapter = new HouseListAdapter(this, wholeRooms);
				roomListView.setAdapter(roomAdapter);
			}
			// Applies the first mode found at once; e.g. if the first shared room's house lists
			// "3", tab 2 shows payConfig's name for "3" and the list shows only the rooms grouped
			// under it.
			if (paymentModes != null && !paymentModes.isEmpty()) {
				// Index 0 of tagOne belongs to index 0 of paymentModes because addPaymentFilter
				// appends to both in the same step.
				FilterOneModel treeItem_1 = new FilterOneModel(paymentModes.get(0), payConfig.getString(paymentModes.get(0))).setTag_2(tagOne.get(0));
				loadTagRooms(treeItem_1);
				filterView.setTabText(2, payConfig.getString(paymentModes.get(0)));
			}
		}
		// Each filter list is pushed to its tab and the tab reset after any branch other than the
		// empty-list return.
		filterView.setData0(communityFilters);
		filterView.resetTab(0);
		filterView.setData1(rentWayFilters);
		filterView.resetTab(1);
		filterView.setData2(paymentFilters);
		filterView.resetTab(2);
	}

	/** 触发计费方式 */
	void loadTagRooms(FilterOneModel treeItem_1) {
		sharedRooms.clear();
		wholeRooms.clear();
		selectedPayMode = treeItem_1.getId();
		// The room models tagged onto this entry by addPaymentFilter; an empty or null list leaves
		// both row lists empty.
		List<RoomListModel> tagRooms = (List<RoomListModel>) treeItem_1.getTag();
		if (tagRooms != null && tagRooms.size() > 0) {
			for (RoomListModel r : tagRooms) {
				isYd = Integer.valueOf(r.getIs_yd());
				isYytz = Integer.valueOf(r.getIs_yytz());
				roomStatus = Integer.valueOf(r.getStatus());
				String roomStatusCodeNew = CommonUtils.getStatusCode(isYytz, isYd, roomStatus);
				String roomStatusNew = CommonUtils.getStatusLabel(isYytz, isYd, roomStatus);
				String room_rent_way = r.getRent_way();
				roomType = r.getRoom_type();
				roomTypeLabel = "";
				if (roomType != null) {
					if (roomType.equals("main")) {
						roomTypeLabel = "主卧";
					} else if (roomType.equals("second")) {
						roomTypeLabel = "次卧";
					} else if (roomType.equals("guest")) {
						roomTypeLabel = "客卧";
					}
				}
				List<String> room_configure = r.getRoom_configure();
				String facilityNames = "";
				if (room_configure != null) {
					for (String room_facility : room_configure) {
						room_facility = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(room_facility);
						if (room_facility.equals("阳台") || room_facility.equals("卫生间") || room_facility.equals("飘窗")) {
							facilityNames += (room_facility + " ");
						}
					}
				}

				// Rooms whose rent way is not 合租, including null, become whole-rent rows with the
				// building title as room_number.
				if ("合租".equals(room_rent_way)) {
					Map<String, Object> roomItem = new HashMap<String, Object>();
					roomItem.put("house", r.getCommunity_name());
					roomItem.put("house_id", r.getHouse_id());
					roomItem.put("room_number", r.getRoom_number() + " " + roomTypeLabel + " " + facilityNames);
					roomItem.put("room_id", r.getRoom_id());
					roomItem.put("status", roomStatusNew);
					roomItem.put("origin_status", roomStatusCodeNew);
					sharedRooms.add(roomItem);
				} else {
					Map<String, Object> roomItem = new HashMap<String, Object>();
					roomItem.put("house", null);
					roomItem.put("house_id", r.getHouse_id());
					roomItem.put("room_number", r.getCommunity_name());
					roomItem.put("room_id", r.getRoom_id());
					roomItem.put("status", roomStatusNew);
					roomItem.put("origin_status", roomStatusCodeNew);
					wholeRooms.add(roomItem);
				}
			}
		}
		// A new adapter is only built and set here in 合租 mode.
		if ("合租".equals(currentRentMode)) {
			filterView.setTabText(1, "合租");
			roomAdapter = new HouseListAdapter(this, sharedRooms);
			// For modes other than "5", the FROM_KEYS[0] entry is removed from each row map in the
			// adapter before buildItems runs.
			if (!selectedPayMode.equals("5")) {
				for (Map<String, Object> room : roomAdapter.mapData) {
					room.remove(HouseListAdapter.FROM_KEYS[0]);
				}
			}
			roomAdapter.buildItems();
			roomListView.setAdapter(roomAdapter);
		}
	}

	/** 按计费方式归类房间 */
	private void addPaymentFilter(String payment_mode, List<String> paymentModes, List<List<RoomListModel>> tagOne, RoomListModel roomModel) {
		// First sighting of a code: a new room list is made, tagged onto a new filter entry named
		// from payConfig, and appended to tagOne at the same index the code gets in paymentModes.
		if (!paymentModes.contains(payment_mode)) {
			paymentModes.add(payment_mode);
			List<RoomListModel> oneStageModels = new ArrayList<RoomListModel>();
			oneStageModels.add(roomModel);
			paymentFilters.add(new FilterOneModel(payment_mode, payConfig.getString(payment_mode)).setTag_2(oneStageModels));
			tagOne.add(oneStageModels);
		} else {
			// Later sightings append to that same list, which is also the filter entry's tag; e.g.
			// ("3", A), ("5", B), ("3", C) gives paymentModes ["3", "5"] and tagOne [[A, C], [B]].
			List<RoomListModel> twoStageRooms = tagOne.get(paymentModes.indexOf(payment_mode));
			twoStageRooms.add(roomModel);
		}
	}
}
