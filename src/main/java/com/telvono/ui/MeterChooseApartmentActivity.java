/*
 * Lets the user pick one room for meter reading and returns it to the caller. The apartment list
 * arrives in the launching intent. loadApartmentRooms turns the chosen apartment's floors into row
 * maps through addRoomItem, and fills the apartment, floor and payment-mode entries of a three-tab
 * DropdownTabBar along the way. An optional "status" extra then replaces the rows with those of
 * one payment-mode entry. A tap on a row, in the main list or in the search dialog, sends the
 * room's ids and a composed name back with result code 5 and closes the screen.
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
import com.telvono.adapter.ApartmentAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.filter.TreeItem;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.FilterOneModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.util.CommonUtils;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *         抄表选择公寓选择器
 */
public class MeterChooseApartmentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout container;
	private FrameLayout filterHolder;
	private TextView filterButton;
	private PinnedSectionListView pinnedListView;
	private Dialog roomDialog;
	private TextView searchHint;
	private ListView roomSearchList;
	private JSONObject payConfig;
	private DropdownTabBar filterMenu;
	/**
	 * Apartments from the "apartment_list_models" extra; loadApartmentRooms treats its position
	 * argument as an index into this list.
	 */
	private List<ApartmentListModel> apartmentList;
	List<ApartmentListModel> apartmentModels;
	ApartmentAdapter roomAdapter;
	/**
	 * Row maps behind roomAdapter; addRoomItem only appends, so any caller that rebuilds the rows
	 * clears this list and calls roomAdapter.refresh().
	 */
	List<Map<String, Object>> roomItems;
	ApartmentAdapter searchAdapter;
	/**
	 * Rows for the search dialog's list, kept apart from roomItems so searching does not disturb
	 * the main list.
	 */
	List<Map<String, Object>> searchRoomItems;
	List<TreeItem> flatFilters;
	List<TreeItem> floorFilters;
	/**
	 * One TreeItem per payment code found, tagged with the list of rooms carrying that code;
	 * selectFilterByName reads those tags.
	 */
	List<TreeItem> paymentModeFilters;
	List<String> filterHeaders;
	Handler uiHandler;

	/**
	 * flatId and flatName hold the apartment last loaded; addRoomItem copies them into every row,
	 * so they must be set before rows are added.
	 */
	String flatId;
	private String flatName;
	/**
	 * Scratch values that each addRoomItem call overwrites, so they only reflect the last room
	 * added.
	 */
	int isYdCode;
	int isYytzCode;
	int statusCode;
	private String statusFilter;
	/**
	 * Room list most recently created by addPaymentModeRoom; the same list object is the tag of
	 * its payment-mode filter entry.
	 */
	private List<ItemApartmentModel> paymentModeRooms;;
	private List<FloorApartmentModel> floorModels;
	EditText roomSearchInput;
	String selectedKeyword;
	int selectedRoom;
	int selectedFloor;
	int selectedPayment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asort_common_container);
		// initData must run first, because initViews uses the lists it creates and the status
		// extra it reads.
		initData();
		initActionBar();
		initViews();
		initSearchDialog();
	}

	private void initData() {
		payConfig = TelvonoApplication.getSysConfig().getSystem_PayConfig();
		Intent container = getIntent();
		// The unchecked cast relies on the sender putting a serializable List of
		// ApartmentListModel; without the extra apartmentList is null and loadApartmentRooms adds
		// no rows.
		apartmentList = (List<ApartmentListModel>) getIntent()
				.getSerializableExtra("apartment_list_models");
		// Name of a payment-mode entry to preselect; null or empty keeps the full room list.
		statusFilter = container.getStringExtra("status");
		filterHeaders = new ArrayList<String>();
		filterHeaders.add("公寓名称");
		filterHeaders.add("所在楼层");
		filterHeaders.add("出租状态");
		roomItems = new ArrayList<Map<String, Object>>();
		searchRoomItems = new ArrayList<Map<String, Object>>();
		flatFilters = new ArrayList<TreeItem>();
		floorFilters = new ArrayList<TreeItem>();
		paymentModeFilters = new ArrayList<TreeItem>();
	}

	private void initActionBar() {
		new MeterChooseApartmentTitleBar(this, this, getActionBar(), "公寓管理",
				null);
	}

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.container);
		filterHolder = (FrameLayout) findViewById(R.id.filter_holder);
		filterButton = (TextView) findViewById(R.id.filter);
		pinnedListView = (PinnedSectionListView) findViewById(R.id.list);
		// The same onItemClick also serves the search dialog's list.
		pinnedListView.setOnItemClickListener(this);
		filterButton.setOnClickListener(this);
		filterMenu = new MeterChooseApartmentFilterListener(this, this);
		filterMenu.attachContent(container, pinnedListView);
		filterMenu.buildLayout();
		// 构建过滤树
		filterMenu.setData0(flatFilters);
		filterHolder.addView(filterMenu);

		uiHandler = new ApartmentListHandler(this);
		// The adapter must be set before loading, because loadApartmentRooms ends with
		// roomAdapter.refresh(); the status preselection runs after loading, once
		// paymentModeFilters is filled.
		roomAdapter = new ApartmentAdapter(this, roomItems);
		pinnedListView.setAdapter(roomAdapter);
		// 构建房间列表(并非根据筛选条件筛选的)
		loadApartmentRooms(0, -1, -1);
		// 根据出租状态筛选房间
		selectFilterByName(statusFilter);
	}

	/**
	 * 根据出租状态筛选房间
	 * 
	 * @param status
	 */
	private void selectFilterByName(String status) {
		if (status == null || status.isEmpty()) {
			return;
		}
		// The requested name is shown on the third tab before the matching entry is searched for.
		filterMenu.setTabText(2, status);
		for (int i = 0; i < paymentModeFilters.size(); i++) {
			TreeItem filter = paymentModeFilters.get(i);
			if (status.equals(filter.getName())) {
				// The tag is the room list that addPaymentModeRoom built for this code, and those
				// rooms replace the current rows.
				List<ItemApartmentModel> roomList = (List<ItemApartmentModel>) filter
						.getTag();
				roomItems.clear();
				for (ItemApartmentModel room : roomList) {
					addRoomItem(room);
				}
				roomAdapter.refresh();
				break;
			}
			roomItems.clear();
			roomAdapter.refresh();
		}
	}

	/**
	 * With selectedFloor set and selectedPayment at -1, only that floor's rooms are added. Any
	 * other combination, including the initial (0, -1, -1) call, adds every floor's rooms and
	 * appends apartment and floor filter entries. roomItems is not cleared here.
	 */
	void loadApartmentRooms(int position, int selectedFloor,
			int selectedPayment) {
		// Payment codes seen in this call, parallel to paymentModeRoomList: the rooms for the code
		// at index i sit at index i there. Both start empty on every call.
		List<String> paymentModeStatus = new ArrayList<String>();
		List<List<ItemApartmentModel>> paymentModeRoomList = new ArrayList<List<ItemApartmentModel>>();
		// 构建房间列表(并非根据筛选条件筛选的)
		if (apartmentList != null && apartmentList.size() > 0) {
			// flatId and flatName are set before any row is built, because addRoomItem copies them
			// into each row.
			floorModels = apartmentList.get(position).getList();
			flatId = apartmentList.get(position).getFlat_id();
			flatName = apartmentList.get(position).getFlat_name();
			filterMenu.setTabText(0, apartmentList.get(position)
					.getFlat_name());
			if (selectedFloor != -1 && selectedPayment == -1) {
				List<ItemApartmentModel> floorRooms = floorModels.get(
						selectedFloor).getData();
				for (ItemApartmentModel room : floorRooms) {
					addRoomItem(room);
					List<String> paymentModes = room.getPayment_mode();
					for (String paymentCode : paymentModes) {
						// Only the literal code "5" is grouped into a payment-mode entry; rooms
						// without it still get a row.
						if (paymentCode.equals("5")) {
							addPaymentModeRoom(paymentCode, paymentModeStatus,
									paymentModeRoomList, room);
						}
					}
				}
			} else {
				for (ApartmentListModel model : apartmentList) {
					flatFilters.add(new FilterOneModel(
							model.getFlat_id(),
							model.getFlat_name()).withTag(model.getList()));
				}
				for (FloorApartmentModel model : floorModels) {
					// Floor entries are labelled floor + "楼" (floor 3 gives "3楼") and tagged with
					// that floor's rooms.
					floorFilters.add(new FilterOneModel("", model.getFloor()
							+ "楼").withTag(model.getData()));
					List<ItemApartmentModel> floorRooms = model.getData();
					for (ItemApartmentModel room : floorRooms) {
						// Copying the floor onto each room feeds the floor label that addRoomItem
						// stores and onItemClick returns.
						room.setFloor(model.getFloor());
						addRoomItem(room);
						List<String> paymentModes = room.getPayment_mode();
						for (String paymentCode : paymentModes) {
							if (paymentCode.equals("5")) {
								addPaymentModeRoom(paymentCode,
										paymentModeStatus,
										paymentModeRoomList, room);
							}
						}
					}
				}
			}
		}
		// The menus are handed their lists after all rows are built, so they show the entries
		// collected in this call.
		filterMenu.resetTab(0);
		filterMenu.setData1(floorFilters);
		filterMenu.resetTab(1);
		filterMenu.setData2(paymentModeFilters);
		filterMenu.resetTab(2);
		roomAdapter.refresh();
	}

	/**
	 * Turns one room into a row map; onItemClick reads the keys flat_id, focus_id, flat_name,
	 * custom_number and floor back. is_yd, is_yytz and status must be integer strings, or
	 * Integer.valueOf throws NumberFormatException.
	 */
	void addRoomItem(ItemApartmentModel room) {
		Map<String, Object> item = new HashMap<String, Object>();
		isYdCode = Integer.valueOf(room.getIs_yd());
		isYytzCode = Integer.valueOf(room.getIs_yytz());
		statusCode = Integer.valueOf(room.getStatus());
		String status = CommonUtils.getStatusCode(isYytzCode, isYdCode,
				statusCode);
		String statusLabel = CommonUtils.getStatusLabel(isYytzCode, isYdCode,
				statusCode);
		item.put("custom_number", room.getCustom_number());
		item.put("status", statusLabel);
		item.put("floor", room.getFloor() + "楼");
		item.put("origin_status", status);
		item.put("flat_name", flatName);
		item.put("flat_id", flatId);
		item.put("focus_id", room.getFocus_id());
		roomItems.add(item);
	}

	/**
	 * The first room with a given code creates a new list, a filter entry named by payConfig's
	 * value for that code and tagged with that same list, and a matching slot in
	 * paymentModeRoomList. Later rooms go in through the code's index, so they also show up in the
	 * tag. Two rooms with code "5" therefore give one entry holding both.
	 */
	private void addPaymentModeRoom(String paymentCode,
			List<String> paymentModeStatus,
			List<List<ItemApartmentModel>> paymentModeRoomList,
			ItemApartmentModel room) {
		if (!paymentModeStatus.contains(paymentCode)) {
			paymentModeStatus.add(paymentCode);
			paymentModeRooms = new ArrayList<ItemApartmentModel>();
			paymentModeRooms.add(room);
			paymentModeFilters.add(new FilterOneModel(paymentCode, payConfig
					.getString(paymentCode)).withTag(paymentModeRooms));
			paymentModeRoomList.add(paymentModeRooms);
		} else {
			paymentModeRoomList
					.get(paymentModeStatus.indexOf(paymentCode)).add(
							room);
		}
	}

	/**
	 * The dialog sits at the top of the window and opens the soft keyboard. Its list uses
	 * searchAdapter over searchRoomItems, and the text watcher and dismiss listener each receive
	 * this activity.
	 */
	private void initSearchDialog() {
		roomDialog = new Dialog(this, R.style.LoadActionDialog);
		Window window = roomDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		View view = View.inflate(this, R.layout.dialog_search, null);
		roomDialog.setContentView(view);
		roomSearchInput = (EditText) view.findViewById(R.id.search);
		// The cancel view is kept as searchHint; tapping it closes the dialog through onClick.
		searchHint = (TextView) view.findViewById(R.id.cancel);
		roomSearchList = (ListView) view.findViewById(R.id.list);
		searchAdapter = new ApartmentAdapter(this, searchRoomItems);
		roomSearchList.setAdapter(searchAdapter);
		searchHint.setOnClickListener(this);
		roomSearchList.setOnItemClickListener(this);
		roomSearchInput.setHint("搜索房间编号");
		roomSearchInput.setOnClickListener(this);
		roomSearchInput.addTextChangedListener(new ApartmentSearchWatcher(this));
		roomDialog.setOnDismissListener(new ApartmentDismissListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reading the adapter from parent lets one handler serve both the main list and the search
		// list.
		ApartmentAdapter adapter = (ApartmentAdapter) parent.getAdapter();
		// Only rows of view type 1 return a room; taps on other row types do nothing.
		if (adapter.getItemViewType(position) == 1) {
			@SuppressWarnings("unchecked")
			Map<String, Object> item = (Map<String, Object>) adapter
					.getItem(position);
			if (item != null) {
				String houseId = (String) item.get("flat_id");
				String roomId = (String) item.get("focus_id");
				String houseName = (String) item.get("flat_name");
				String customNumber = (String) item.get("custom_number");
				String floor = (String) item.get("floor");
				Intent container = new Intent();
				// The name joins apartment, floor label and room number: "A" + "3楼" + "101" gives
				// "A3楼101".
				container.putExtra("house_name", houseName + floor
						+ customNumber);
				container.putExtra("room_id", roomId);
				container.putExtra("house_id", houseId);
				container.putExtra("house_type", "2");
				// The caller receives result code 5 with house_name, room_id, house_id and
				// house_type "2".
				setResult(5, container);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The filter view opens the search dialog and the dialog's cancel view closes it; other
		// ids are ignored.
		switch (v.getId()) {
		case R.id.filter:
			roomDialog.show();
			break;
		case R.id.cancel:
			roomDialog.dismiss();
			break;
		}
	}

}
