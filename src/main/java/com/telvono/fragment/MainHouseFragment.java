/*
 * Shows a landlord's rooms as a filterable, pinned-section list and runs per-room actions from a
 * long-press menu. On create, the fragment requests the house list, and its handlers deliver the
 * response. refreshAllRooms and filterRooms then flatten the community → house → room models into
 * row maps in sharedRooms (合租) or wholeRooms (整租), and rebuild the three filter-tab lists through
 * addRoomToGroups. A long press copies the row into houseHandle and opens the action sheet; each
 * sheet button checks permissions and then starts an activity or a RequestHelper call whose
 * handler is created in initViews. A broadcast receiver patches the row at selectedPosition after
 * another screen changes it. When the host was opened in choose mode, a row click returns result
 * code 5 with the room's ids instead of opening details.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.HouseListAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.filter.TreeItem;
import com.telvono.fragment.FinanceAddFragment.FinanceAddFrom;
import com.telvono.fragment.ReserveManageEditFragment.ReserveAddFrom;
import com.telvono.model.FilterOneModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.HouseListItemModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.model.ReserveManageDetailModel;
import com.telvono.model.RoomListModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.HouseAddActivity;
import com.telvono.ui.HousePublicDetailActivity;
import com.telvono.ui.HouseRoomDetailActivity;
import com.telvono.ui.HouseStopActivity;
import com.telvono.ui.HouseYytzActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.util.CommonUtils;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every listener in the screen points back to this fragment: the list, the search list, the action
 * sheet, and the repair and owner dialogs. onClick therefore dispatches on view id, and the item
 * callbacks read from whichever adapter the clicked AdapterView holds.
 */
public class MainHouseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	// flag
	int yytzFlag, ydFlag, roomStatus;
	// vars
	Activity activity;
	/**
	 * selectedPosition is the adapter position of the last clicked or long-pressed row, and
	 * RefreshItem uses it to find the row to patch. The index fields use -1 for "no selection",
	 * which matches the four-branch comment in filterRooms. communityIndex counts positions in
	 * communityItems, where 0 is the 全部小区 entry.
	 */
	int selectedPosition, communityIndex = -1, rentWayIndex = -1,
			statusIndex = -1;
	/**
	 * Most of these are scratch values overwritten for every room. currentRentWay persists: it
	 * holds 合租 or 整租 (or null before the first rebuild) and decides which row list is shown. It
	 * also decides whether actions send the room id or the house id.
	 */
	String houseTitle, rentalWay, rentWayText, roomType, roomTypeLabel, 
				currentRentWay, statusFilter;
	/**
	 * Both flags come from the activity intent in initData and are unboxed in plain if tests.
	 * initData therefore has to run before initViews and initDialogs read them.
	 */
	Boolean chooseRoomMode, chooseTenantMode;
	// lists
	List<HouseListModel> houseList;
	/**
	 * Each row is a HashMap with the keys house, house_id, room_number, room_type (shared only),
	 * room_id, status, origin_status and is_yd, plus the two model objects. 合租 houses contribute
	 * one row per room to sharedRooms; 整租 houses go to wholeRooms. searchResults backs the search
	 * adapter.
	 */
	List<Map<String, Object>> sharedRooms, wholeRooms, searchResults;
	/**
	 * filterTitles is filled in tab order: 0 小区, 1 房间类型, 2 出租状态. Every setTabText, setData and
	 * resetTab call uses these indexes.
	 */
	List<String> filterTitles;
	/**
	 * communityItems feeds tab 0 and always starts with the 全部小区 entry after a full rebuild.
	 */
	private List<TreeItem> communityItems;
	/**
	 * rentWayItems feeds tab 1 and statusItems feeds tab 2. statusItems is rebuilt by
	 * addRoomToGroups during each rebuild.
	 */
	List<TreeItem> rentWayItems, statusItems;
	/**
	 * menuItems holds the ten action-sheet containers in menuItem1..menuItem10 order. They are all
	 * hidden before a long press reveals the subset that fits the row's origin_status.
	 */
	private List<LinearLayout> menuItems;
	// model
	HouseHandleModel houseHandle = new HouseHandleModel();
	// widgets
	private FrameLayout tabBarContainer;
	/**
	 * filterBar is created in initViews as a HouseFilterCallback that wraps this fragment.
	 * Rebuilds push new tab data into it.
	 */
	DropdownTabBar filterBar;
	private LinearLayout filterContainer, backLayout, emptyView;
	/**
	 * houseListView gets a new HouseListAdapter on every rebuild. listAdapter always points at the
	 * adapter currently attached, which RefreshItem depends on.
	 */
	PinnedSectionListView houseListView;
	private ImageView addButton, backButton;
	private TextView searchButton;
	HouseListAdapter listAdapter;
	// handlers
	Handler houseListHandler, showHandler;
	/**
	 * These handlers are created in initViews and each one is passed to RequestHelper by a
	 * different menu action in onClick. Their field names do not match the action that uses them,
	 * so follow the onClick cases when tracing a response.
	 */
	private Handler deleteHandler, communityHandler,
			financeHandler, serialHandler,  repairHandler, ownerHandler;
	private Handler stopHandler;

	// views for search
	EditText searchInput;
	private TextView searchCancelText;
	private ListView searchListView;
	String pendingKeyword;
	private Dialog searchDialog;
	/**
	 * searchMaskLayout is hidden while the search dialog is open and shown again when search is
	 * cancelled.
	 */
	RelativeLayout searchMaskLayout;

	// views for action sheet
	private Dialog actionDialog;
	/**
	 * These are the ten containers inside the action sheet. onItemLongClick toggles their
	 * visibility by origin_status.
	 */
	private LinearLayout menuItem1, menuItem2, menuItem3, menuItem4, menuItem5,
			menuItem6, menuItem7, menuItem8, menuItem9, menuItem10;
	/**
	 * Each TextView here is a button in the action sheet and has a matching case in onClick.
	 */
	private TextView yytzText, reserveText, serialText, serialActionText, tenantText,
			cancelText, repairText, financeText, stopText, deleteText, ownerText;

	// views for repair & owner dialog
	private Dialog repairDialog, ownerDialog;

	// save root view
	private View rootView;
	// adapters
	HouseListAdapter searchAdapter;
	// Broadcast Receiver for refresh house list
	private RefreshItem refreshItem = new RefreshItem(this);

	/**
	 * The receiver keeps an explicit reference to the fragment and reaches its adapter, filter
	 * lists and handlers through that reference.
	 */
	public class RefreshItem extends BroadcastReceiver {
		final MainHouseFragment owner;

		public RefreshItem(MainHouseFragment instance) {
			this.owner = instance;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the action_house_item broadcast is handled, which is the single action in the
			// IntentFilter registered in onCreate.
			if (intent.getAction().equals("action_house_item")) {
				// With no adapter, no list has been built yet, so there is no row to patch and the
				// whole list is requested again.
				if (owner.listAdapter == null) {
					// 如果为没有数据,就重新加载
					RequestHelper.startUserHouseList(owner.houseListHandler);
				} else {
					HouseRefreshStatusModel refreshModel = (HouseRefreshStatusModel) intent
							.getSerializableExtra("key_house_item_model");
					// The extra is a HouseRefreshStatusModel whose string fields describe what
					// changed. An empty or null field means "unchanged" for the flag updates
					// below.
					String isDelete = refreshModel.getIs_delete();
					String refreshIsYd = refreshModel.getIs_yd();
					String refreshStatus = refreshModel.getStatus();
					String refreshIsYytz = refreshModel.getIs_yytz();
					String isAdd = refreshModel.getIs_add();
					String communityId = refreshModel.getCommunit_id();
					// An added house has no existing row, so instead of a local patch the
					// community id is sent to startOwner, and showHandler handles the reply.
					if ("1".equals(isAdd)) {
						RequestHelper
								.startOwner(owner.showHandler, communityId);
					} else {
						// The broadcast carries no room id, so the row is taken from
						// selectedPosition. This assumes the changed room is the one last clicked
						// or long-pressed.
						Map<String, Object> itemMap = (Map<String, Object>) owner.listAdapter.getItem(owner.selectedPosition);
						// 原始列表的数据模型,先更新原始数据,然后刷新数据信息
						HouseListItemModel houseListItemModel = (HouseListItemModel) itemMap
								.get("house_list_item_model");
						RoomListModel roomListModel = (RoomListModel) itemMap
								.get("room_list_model");
						// On delete, the room is removed from its house model first, so that later
						// rebuilds from houseList no longer produce it, and then the visible row
						// is removed.
						if ("1".equals(isDelete)) {
							houseListItemModel.getList().remove(roomListModel);
							// 删除原始数据
							owner.listAdapter.removeItem(owner.selectedPosition);
							// The deleted room is also pruned from the 未租 status group. If the
							// group becomes empty, its tab item is dropped and tab 2's text is
							// refreshed.
							for (int i = 0; i < owner.statusItems.size(); i++) {
								TreeItem treeItem = owner.statusItems.get(i);
								// 如果是未租的状态
								if ("未租".equals(treeItem.getName())
										&& ((List<RoomListModel>) treeItem.getTag()).contains(roomListModel)) {
									List<RoomListModel> roomList = (List<RoomListModel>) treeItem
											.getTag();
									roomList.remove(roomListModel);
									if (roomList.size() == 0) {
										owner.statusItems.remove(treeItem);
										owner.filterBar
												.refreshTabText(2);
									}
								}
							}
							// The pruned status list is pushed back and tab 2 is reset. The return
							// skips the flag recompute below, which would otherwise read the
							// removed room.
							owner.filterBar.setData2(owner.statusItems);
							owner.filterBar
									.resetTab(2);

							return;
						}

						// 预定
						if (refreshIsYd != null && !refreshIsYd.isEmpty())
							roomListModel.setIs_yd(refreshIsYd);
						// status
						if (refreshStatus != null && !refreshStatus.isEmpty())
							roomListModel.setStatus(refreshStatus);
						// 预约退租
						if (refreshIsYytz != null && !refreshIsYytz.isEmpty())
							roomListModel.setIs_yytz(refreshIsYytz);
						// The display label and the status code are both derived from the same
						// three flags parsed as ints. origin_status is written back because
						// onItemLongClick uses it to choose which menu items to show.
						String newTagFlag = CommonUtils.getStatusLabel(Integer.valueOf(roomListModel.getIs_yytz()),Integer.valueOf(roomListModel.getIs_yd()),Integer.valueOf(roomListModel.getStatus()));
						String newOriginStatus = CommonUtils.getStatusCode(Integer.valueOf(roomListModel.getIs_yytz()), Integer.valueOf(roomListModel.getIs_yd()),Integer.valueOf(roomListModel.getStatus()));
						itemMap.put("origin_status", newOriginStatus);
						// 更新颜色
						owner.listAdapter.updateStatusColor(owner.selectedPosition, newTagFlag);
						// rentWayItems is cleared only when neither a community nor a rent way is
						// selected. statusItems is always cleared because filterRooms rebuilds it
						// through addRoomToGroups; without the clear, the groups would be appended
						// twice.
						if (owner.communityIndex == -1 &&owner.rentWayIndex == -1)
							owner.rentWayItems.clear();
						owner.statusItems.clear();
						owner.filterBar.refreshTabText(2);
						// Rows and tabs are rebuilt for the current community and rent-way
						// selection with no status filter (-1), so the patched flags regroup the
						// room.
						owner.filterRooms(owner.communityIndex,
								owner.rentWayIndex, -1);
					}
				}
			}

		}

	}

	/**
	 * For a manager account, a missing or empty house authority map stops the load with a toast,
	 * and no request is sent. When sharedData is null or empty, or the user is not a manager, the
	 * request goes ahead.
	 */
	private void loadUserHouseList() {
		if (TelvonoApplication.sharedData != null
				&& TelvonoApplication.sharedData.size() > 0) {
			Boolean isManager = (Boolean) TelvonoApplication.sharedData
					.get("is_manager");
			if (isManager) {
				Map<String, Object> authorityMap = (Map<String, Object>) TelvonoApplication.sharedData
						.get("house");
				if (authorityMap == null || authorityMap.size() == 0) {
					Toast.makeText(activity, "您没有权限执行当前操作",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		RequestHelper.startUserHouseList(houseListHandler);
	}

	/**
	 * This must run after initData, because it reads chooseRoomMode, and before loadUserHouseList,
	 * because the handlers the requests report to are created at its end.
	 */
	private void initViews() {
		backLayout = (LinearLayout) rootView.findViewById(R.id.backLayout);
		backButton = (ImageView) rootView.findViewById(R.id.backButton);
		tabBarContainer = (FrameLayout) rootView
				.findViewById(R.id.tabBarContainer);
		searchMaskLayout = (RelativeLayout) rootView
				.findViewById(R.id.searchMaskLayout);
		addButton = (ImageView) rootView.findViewById(R.id.addButton);

		searchButton = (TextView) rootView.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		filterContainer = (LinearLayout) rootView
				.findViewById(R.id.filterContainer);

		houseListView = (PinnedSectionListView) rootView
				.findViewById(R.id.houseListView);
		emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
		// The empty view is shown by the ListView whenever its adapter has no rows, for example
		// when a filter matches nothing.
		houseListView.setEmptyView(emptyView);

		houseListView.setOnItemClickListener(this);

		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);

		// This is an exact class comparison, so only a MainActivity host (not a subclass) hides
		// the back controls.
		if (activity.getClass().equals(MainActivity.class)) {
			backLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
		}

		// In choose mode the add button keeps its layout visibility and no long-click listener is
		// set, so the action sheet cannot be opened from the main list.
		if (!chooseRoomMode) {
			addButton.setVisibility(View.VISIBLE);
			houseListView.setOnItemLongClickListener(this);
		}

		/*
		 * customize filter bar
		 */
		filterBar = new HouseFilterCallback(this, activity);
		// Both the list and its empty view are handed to the filter bar as the contents it lays
		// out beneath the tabs.
		List<View> contents = new ArrayList<View>();
		contents.add(houseListView);
		contents.add(emptyView);
		filterBar.attachContents(filterContainer, contents);
		filterBar.buildLayout();

		tabBarContainer.addView(filterBar);

		// Handlers are created last, and each is used by one RequestHelper call: houseListHandler
		// by the list load, deleteHandler by 删除, communityHandler by 抄表, serialHandler by 抄表冲正,
		// financeHandler by 金融 and by the choose-tenant click, repairHandler by the repair
		// confirm, ownerHandler by the owner confirm, stopHandler by 租客 and showHandler after an
		// add.
		houseListHandler = new HouseListLoadHandler(this);
		deleteHandler = new RoomDeleteResultHandler(this);
		communityHandler = new ReserveFinanceHandler(this);
		serialHandler = new ExitRentResultHandler(this);
		financeHandler = new RoomDetailHandler2(this);
		repairHandler = new HouseRestoreHandler(this);
 		ownerHandler = new HouseCancelHandler(this);
		stopHandler = new TenantContractAddHandler(this);
		showHandler = new HouseListUpdateHandler(this);

	}

	/**
	 * This builds four dialogs once and reuses them: the bottom action sheet, the top search
	 * dialog, and the centred repair and owner confirmations. It reads chooseRoomMode and
	 * searchResults, so initData must have run first.
	 */
	private void initDialogs() {
		menuItems = new ArrayList<LinearLayout>();
		actionDialog = new Dialog(activity, R.style.dialog_action);
		actionDialog.getWindow().setGravity(Gravity.BOTTOM);
		View actionView = View.inflate(activity, R.layout.item_menu_sheet, null);

		menuItem1 = (LinearLayout) actionView.findViewById(R.id.menuItem1);
		menuItem2 = (LinearLayout) actionView.findViewById(R.id.menuItem2);
		menuItem3 = (LinearLayout) actionView.findViewById(R.id.menuItem3);
		menuItem4 = (LinearLayout) actionView.findViewById(R.id.menuItem4);
		menuItem5 = (LinearLayout) actionView.findViewById(R.id.menuItem5);
		menuItem6 = (LinearLayout) actionView.findViewById(R.id.menuItem6);
		menuItem7 = (LinearLayout) actionView.findViewById(R.id.menuItem7);
		menuItem8 = (LinearLayout) actionView.findViewById(R.id.menuItem8);
		menuItem9 = (LinearLayout) actionView.findViewById(R.id.menuItem9);
		menuItem10 = (LinearLayout) actionView.findViewById(R.id.menuItem10);
		cancelText = (TextView) actionView.findViewById(R.id.cancelText);
		cancelText.setOnClickListener(this);
		yytzText = (TextView) actionView.findViewById(R.id.yytzText);
		yytzText.setOnClickListener(this);
		reserveText = (TextView) actionView.findViewById(R.id.reserveText);
		reserveText.setOnClickListener(this);
		serialText = (TextView) actionView.findViewById(R.id.serialText);
		serialText.setOnClickListener(this);
		serialActionText = (TextView) actionView
				.findViewById(R.id.serialActionText);
		serialActionText.setOnClickListener(this);
		tenantText = (TextView) actionView.findViewById(R.id.tenantText);
		tenantText.setOnClickListener(this);
		repairText = (TextView) actionView.findViewById(R.id.repairText);
		repairText.setOnClickListener(this);
		financeText = (TextView) actionView.findViewById(R.id.financeText);
		financeText.setOnClickListener(this);
		stopText = (TextView) actionView.findViewById(R.id.stopText);
		stopText.setOnClickListener(this);
		deleteText = (TextView) actionView.findViewById(R.id.deleteText);
		deleteText.setOnClickListener(this);
		ownerText = (TextView) actionView.findViewById(R.id.ownerText);
		ownerText.setOnClickListener(this);

		// The order here fixes menuItems indexes: index 0 is menuItem1 and index 9 is menuItem10.
		menuItems.add(menuItem1);
		menuItems.add(menuItem2);
		menuItems.add(menuItem3);
		menuItems.add(menuItem4);
		menuItems.add(menuItem5);
		menuItems.add(menuItem6);
		menuItems.add(menuItem7);
		menuItems.add(menuItem8);
		menuItems.add(menuItem9);
		menuItems.add(menuItem10);

		actionDialog.setContentView(actionView);

		// search
		searchDialog = new Dialog(activity, R.style.dialog_default);
		Window w = searchDialog.getWindow();
		w.setGravity(Gravity.TOP);
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		View searchView = View.inflate(activity, R.layout.item_search, null);
		searchDialog.setContentView(searchView);

		searchInput = (EditText) searchView.findViewById(R.id.searchInput);
		searchCancelText = (TextView) searchView
				.findViewById(R.id.searchCancelText);
		searchListView = (ListView) searchView.findViewById(R.id.listView);
		searchListView.setOnItemClickListener(this);
		// As on the main list, long press in search results is enabled only outside choose mode.
		if (!chooseRoomMode) {
			searchListView.setOnItemLongClickListener(this);
		}
		searchInput.setHint("搜索");
		searchInput.setOnClickListener(this);
		searchCancelText.setOnClickListener(this);

		// Text changes are handled by SearchTextWatcher, which receives this fragment.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		// The search adapter wraps the same searchResults list created in initData.
		searchAdapter = new HouseListAdapter(activity, searchResults,
				searchListView);
		searchListView.setAdapter(searchAdapter);
		searchListView.setOnItemClickListener(this);
		// The dismiss listener is a HouseDialogDismissListener bound to this fragment, so
		// dismissing by any route goes through it.
		searchDialog.setOnDismissListener(new HouseDialogDismissListener(this));

		// message dialog for repair
		repairDialog = new Dialog(activity, R.style.dialog_action);
		repairDialog.getWindow().setGravity(Gravity.CENTER);
		View repairView = View.inflate(activity,
				R.layout.dialog_repair_confirm, null);

		TextView repairCloseText = (TextView) repairView
				.findViewById(R.id.closeText);
		TextView repairConfirmText = (TextView) repairView
				.findViewById(R.id.confirmText);
		repairCloseText.setOnClickListener(this);
		repairConfirmText.setOnClickListener(this);
		repairDialog.setContentView(repairView);

		// message for owner
		ownerDialog = new Dialog(activity, R.style.dialog_action);
		ownerDialog.getWindow().setGravity(Gravity.CENTER);
		View ownerView = View.inflate(activity, R.layout.dialog_owner, null);

		TextView ownerCloseText = (TextView) ownerView
				.findViewById(R.id.ownerCloseText);
		TextView ownerConfirmText = (TextView) ownerView
				.findViewById(R.id.ownerConfirmText);
		ownerCloseText.setOnClickListener(this);
		ownerConfirmText.setOnClickListener(this);
		ownerDialog.setContentView(ownerView);
	}

	/**
	 * Both choose flags default to false when the starting intent lacks them, which gives the
	 * normal browsing mode.
	 */
	private void initData() {
		Intent intent = activity.getIntent();
		chooseRoomMode = intent.getBooleanExtra("choose_room", false);
		chooseTenantMode = intent.getBooleanExtra("choose_room_tenant", false);
		statusFilter = intent.getStringExtra("status");
		// init filter titles & list
		filterTitles = new ArrayList<String>();
		filterTitles.add("小区");
		filterTitles.add("房间类型");
		filterTitles.add("出租状态");

		// All row and filter lists are created empty here. The rebuild methods clear and refill
		// these same instances rather than replacing them.
		searchResults = new ArrayList<Map<String, Object>>();
		sharedRooms = new ArrayList<Map<String, Object>>();
		wholeRooms = new ArrayList<Map<String, Object>>();

		communityItems = new ArrayList<TreeItem>();
		rentWayItems = new ArrayList<TreeItem>();
		statusItems = new ArrayList<TreeItem>();
	}

	/**
	 * This is a full rebuild with no filters: it clears every row and filter list, walks every
	 * community, house and room, and then shows either the 合租 or the 整租 list. Any status-tab
	 * selection is lost, because the tabs are reset at the end.
	 */
	final void refreshAllRooms() {
		// 每次刷新先清除上次数据
		sharedRooms.clear();
		wholeRooms.clear();

		// tempRentWayList de-duplicates rent-way labels. tempStatusList and tempRoomList are the
		// parallel key and room-list lists given to addRoomToGroups; they are local, so each
		// rebuild starts with fresh groups.
		List<String> tempRentWayList = new ArrayList<String>();
		ArrayList<String> tempStatusList = new ArrayList<String>();
		ArrayList<List<RoomListModel>> tempRoomList = new ArrayList<List<RoomListModel>>();
		communityItems.clear();
		rentWayItems.clear();
		statusItems.clear();
		// Putting 全部小区 at index 0 shifts every real community by one, so communityItems index i
		// corresponds to houseList.get(i - 1). filterRooms relies on that offset.
		communityItems.add(new FilterOneModel("-1", "全部小区"));
		for (HouseListModel houseListModel : houseList)
			communityItems.add(new FilterOneModel(houseListModel
					.getCommunity_id(), houseListModel.getCommunity_name()));
		for (HouseListModel houseListModel : houseList) {
			for (HouseListItemModel houseListItemModel : houseListModel
					.getList()) {
				rentalWay = houseListItemModel.getRental_way();
				// Only rental_way "1" is treated as 合租; any other value is 整租.
				rentWayText = (rentalWay.equals("1")) ? "合租"
						: "整租";
				List<RoomListModel> roomList = houseListItemModel.getList();
				// The first house with a new label adds one rent-way item, whose id is that
				// house's community id. At most two items result.
				if (!tempRentWayList.contains(rentWayText)) {
					tempRentWayList.add(rentWayText);
					rentWayItems.add(new FilterOneModel(houseListItemModel
							.getCommunity_id(), rentWayText));
				}
				for (RoomListModel roomListModel : roomList) {
					yytzFlag = Integer.valueOf(roomListModel.getIs_yytz());
					ydFlag = Integer.valueOf(roomListModel.getIs_yd());
					roomStatus = Integer.valueOf(roomListModel.getStatus());
					roomType = roomListModel.getRoom_type();
					String finalTag = CommonUtils.getStatusCode(yytzFlag, ydFlag,roomStatus);
					String finalTagFlag = CommonUtils.getStatusLabel(yytzFlag,ydFlag, roomStatus);
					// When choosing a room for a tenant, rooms labelled 已租, 停用 or 预约退租 are skipped
					// entirely and get no row and no status group.
					if (chooseRoomMode && chooseTenantMode) {
						if ("已租".equals(finalTagFlag)
								|| "停用".equals(finalTagFlag)
								|| "预约退租".equals(finalTagFlag)) {
							continue;
						}
					}
					// The label is reset for every room, so unknown or null room types show no
					// label instead of the previous room's.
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
					// Facility codes are looked up in the system config, and only the labels 阳台,
					// 卫生间 and 飘窗 are kept, each followed by a space. For example, codes mapping to
					// 阳台, 空调 and 卫生间 give "阳台 卫生间 ".
					String publicFacility = "";
					List<String> facilityList = roomListModel
							.getRoom_configure();
					if (facilityList != null) {
						for (String facility : facilityList) {
							String label = (String) TelvonoApplication
									.getSysConfig()
									.getHouse_public_facilities().get(facility);
							// 只显示阳台、卫生间、飘窗
							if (label.equals("阳台") || label.equals("卫生间")
									|| label.equals("飘窗")) {
								publicFacility += label + " ";
							}
						}
					}
					// The house title joins the community name with the house fields. For example,
					// community A, cost 3, unit 2, floor 5 and number 501 give "A-3栋2单元5楼501号".
					houseTitle = new StringBuilder(String.valueOf(houseListModel.getCommunity_name())).append("-")
							.append(houseListItemModel.getCost()).append("栋")
							.append(houseListItemModel.getUnit()).append("单元")
							.append(houseListItemModel.getFloor()).append("楼")
							.append(houseListItemModel.getNumber()).append("号")
							.toString();
					// The title, house id and rent way are written back onto the room model.
					// selectFilter later builds rows from these stored values instead of walking
					// houseList.
					roomListModel.setCommunity_name(houseTitle);
					roomListModel.setHouse_id(houseListItemModel.getHouse_id());
					roomListModel.setRent_way(rentWayText);
					// A 合租 row stores the title under house, so house is non-null, which is how
					// onItemLongClick tells the two row kinds apart. For room 12 of type main with
					// a balcony, room_number is "12 主卧 阳台 " and room_type is "主卧12号".
					if ("合租".equals(rentWayText)) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("house", houseTitle);
						item.put("house_id",houseListItemModel.getHouse_id());
						item.put("room_number", new StringBuilder(String.valueOf(roomListModel.getRoom_number()))
								.append(" ").append(roomTypeLabel).append(" ").append(publicFacility).toString());
						item.put("room_type",new StringBuilder(String.valueOf(roomTypeLabel)).append(roomListModel.getRoom_number()).append("号").toString());
						item.put("is_yd", roomListModel.getIs_yd());
						item.put("room_id", roomListModel.getRoom_id());
						item.put("status", finalTagFlag);
						item.put("origin_status", finalTag);
						item.put("house_list_item_model", houseListItemModel);
						item.put("room_list_model", roomListModel);
						sharedRooms.add(item);
						addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
					} else {
						// A 整租 row puts null under house and the full title under room_number.
						// Every click handler reads room_number as the display name for this kind
						// of row.
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("house", null);
						item.put("house_id",houseListItemModel.getHouse_id());
						item.put("is_yd", roomListModel.getIs_yd());
						item.put("room_number", houseTitle);
						item.put("room_id", roomListModel.getRoom_id());
						item.put("status", finalTagFlag);
						item.put("origin_status", finalTag);
						item.put("house_list_item_model", houseListItemModel);
						item.put("room_list_model", roomListModel);
						wholeRooms.add(item);
						addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
					}
				}
			}
		}
		// 当前显示列表
		if ("合租".equals(currentRentWay)) {
			filterBar.setTabText(1,"合租");
			listAdapter = new HouseListAdapter(activity, sharedRooms,houseListView);
			houseListView.setAdapter(listAdapter);
		} else {
			currentRentWay = "整租";
			filterBar.setTabText(1, "整租");
			listAdapter = new HouseListAdapter(activity, wholeRooms,houseListView);
			houseListView.setAdapter(listAdapter);
		}
		// Each tab gets its fresh list and is reset, which clears any visible selection left over
		// from the previous data.
		filterBar.setData0(communityItems);
		filterBar.resetTab(0);
		filterBar.setData1(rentWayItems);
		filterBar.resetTab(1);
		filterBar.setData2(statusItems);
		filterBar.resetTab(2);
	}
	
	/**
	 * 隐藏所有菜单项
	 */
	private void hideAllMenuItems() {
		for (int i = 0; i < menuItems.size(); i++)
			menuItems.get(i).setVisibility(View.GONE);
	}


	/**
	 * 根据用户选择过滤列表数据
	 */
	void filterRooms(int communityIndex, int rentWayIndex, int statusIndex) {
		sharedRooms.clear();
		wholeRooms.clear();

		List<String> tempRentWayList = new ArrayList<String>();
		ArrayList<String> tempStatusList = new ArrayList<String>();
		ArrayList<List<RoomListModel>> tempRoomList = new ArrayList<List<RoomListModel>>();
		if (houseList == null || houseList.size() == 0)
			return;
		/*
		 * 分四种情况处理: 
		 * 1. 小区!=-1,出租方式==-1
		 * 2. 小区 == -1,出租方式 !=-1
		 * 3. 小区 != -1,出租方式 != -1
		 * 4. 小区 == -1,出租方式 == -1
		 */
		if (communityIndex != -1 && rentWayIndex == -1) {
			// 小区!=-1,出租方式==-1, 当前小区数据列表
			List<HouseListItemModel> itemList = houseList.get(communityIndex - 1)
					.getList();
			// Branch 1 takes houses only from the selected community, houseList.get(communityIndex
			// - 1) because of the 全部小区 entry. For example, communityIndex 2 reads houseList index
			// 1. Rows of both rent ways are built here.
			for (HouseListItemModel houseListItemModel : itemList) {
				rentalWay = houseListItemModel.getRental_way();
				rentWayText = (rentalWay.equals("1")) ? "合租"
						: "整租";
				List<RoomListModel> roomList = houseListItemModel.getList();
				if (!tempRentWayList.contains(rentWayText)) {
					tempRentWayList.add(rentWayText);
					// Here, one rent-way item is added per label found in this community, on top
					// of whatever rentWayItems already holds.
					rentWayItems.add(new FilterOneModel(houseListItemModel
							.getCommunity_id(), rentWayText));
				}
				for (RoomListModel roomListModel : roomList) {
					yytzFlag = Integer.valueOf(roomListModel.getIs_yytz());
					ydFlag = Integer.valueOf(roomListModel.getIs_yd());
					roomStatus = Integer.valueOf(roomListModel.getStatus());
					roomType = roomListModel.getRoom_type();
					String finalTag = CommonUtils.getStatusCode(yytzFlag, ydFlag,roomStatus);
					String finalTagFlag = CommonUtils.getStatusLabel(yytzFlag,ydFlag, roomStatus);
					if (chooseRoomMode && chooseTenantMode) {
						if ("已租".equals(finalTagFlag)
								|| "停用".equals(finalTagFlag)
								|| "预约退租".equals(finalTagFlag)) {
							continue;
						}
					}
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

					// The title uses the selected community's name, so it matches the titles built
					// by the full rebuild for the same house.
					houseTitle = new StringBuilder(String.valueOf(houseList.get(communityIndex - 1).getCommunity_name())).append("-")
							.append(houseListItemModel.getCost()).append("栋")
							.append(houseListItemModel.getUnit()).append("单元")
							.append(houseListItemModel.getFloor()).append("楼")
							.append(houseListItemModel.getNumber()).append("号")
							.toString();

					// This branch writes community_name and house_id onto the room, but not
					// rent_way.
					roomListModel.setCommunity_name(houseTitle);
					String publicFacility = "";
					List<String> facilityList = roomListModel.getRoom_configure();
					if (facilityList != null) {
						for (String facility : facilityList) {
							String label = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(facility);
							// 只显示阳台、卫生间、飘窗
							if (label.equals("阳台") || label.equals("卫生间") || label.equals("飘窗")) {
								publicFacility += label + " ";
							}
						}
					}
					roomListModel.setHouse_id(houseListItemModel.getHouse_id());
					if ("合租".equals(rentWayText)) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("house", houseTitle);
						item.put("house_id",houseListItemModel.getHouse_id());
						item.put("room_number", new StringBuilder(String.valueOf(roomListModel.getRoom_number()))
								.append(" ").append(roomTypeLabel).append(" ").append(publicFacility).toString());
						item.put("room_type",new StringBuilder(String.valueOf(roomTypeLabel)).append(roomListModel.getRoom_number()).append("号").toString());
						item.put("is_yd", roomListModel.getIs_yd());
						item.put("room_id", roomListModel.getRoom_id());
						item.put("status", finalTagFlag);
						item.put("origin_status", finalTag);
						item.put("house_list_item_model", houseListItemModel);
						item.put("room_list_model", roomListModel);
						sharedRooms.add(item);
						addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
					} else {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("house", null);
						item.put("house_id",houseListItemModel.getHouse_id());
						item.put("room_number", houseTitle);
						item.put("is_yd", roomListModel.getIs_yd());
						item.put("room_id", roomListModel.getRoom_id());
						item.put("status", finalTagFlag);
						item.put("origin_status", finalTag);
						item.put("house_list_item_model", houseListItemModel);
						item.put("room_list_model", roomListModel);
						wholeRooms.add(item);
						addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
					}
				}
			}
			// 当前显示列表
			if (sharedRooms != null && sharedRooms.size() > 0) {
				currentRentWay = "合租";
				filterBar.setTabText(1, "合租");
				listAdapter = new HouseListAdapter(activity, sharedRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}else{
				currentRentWay = "整租";
				filterBar.setTabText(1, "整租");
				listAdapter = new HouseListAdapter(activity, wholeRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}
		}else if (communityIndex == -1 && rentWayIndex != -1) {
			/**
			 * 1.小区 == -1,出租方式 != -1 2.根据全部小区的出租方式展示数据列表
			 */

			for (HouseListModel houseListModel : houseList) {
				// Branch 2 walks every community but keeps only rooms whose house rent way equals
				// currentRentWay. The rent-way and community tab lists are not rebuilt here; only
				// the status groups are refilled.
				List<HouseListItemModel> itemList = houseListModel.getList();
				for (HouseListItemModel houseListItemModel : itemList) {
					rentalWay = houseListItemModel.getRental_way();
					rentWayText = (rentalWay.equals("1")) ? "合租"
							: "整租";
					List<RoomListModel> roomList = houseListItemModel.getList();
					for (RoomListModel roomListModel : roomList) {
						yytzFlag = Integer.valueOf(roomListModel.getIs_yytz());
						ydFlag = Integer.valueOf(roomListModel.getIs_yd());
						roomStatus = Integer.valueOf(roomListModel.getStatus());
						roomType = roomListModel.getRoom_type();
						String finalTag = CommonUtils.getStatusCode(yytzFlag, ydFlag,roomStatus);
						String finalTagFlag = CommonUtils.getStatusLabel(yytzFlag,ydFlag, roomStatus);
						if (chooseRoomMode && chooseTenantMode) {
							if ("已租".equals(finalTagFlag)
									|| "停用".equals(finalTagFlag)
									|| "预约退租".equals(finalTagFlag)) {
								continue;
							}
						}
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

						houseTitle = new StringBuilder(String.valueOf(houseListModel.getCommunity_name())).append("-")
								.append(houseListItemModel.getCost()).append("栋")
								.append(houseListItemModel.getUnit()).append("单元")
								.append(houseListItemModel.getFloor()).append("楼")
								.append(houseListItemModel.getNumber()).append("号")
								.toString();

						roomListModel.setCommunity_name(houseTitle);
						String publicFacility = "";
						List<String> facilityList = roomListModel.getRoom_configure();
						if (facilityList != null) {
							for (String facility : facilityList) {
								String label = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(facility);
								// 只显示阳台、卫生间、飘窗
								if (label.equals("阳台") || label.equals("卫生间") || label.equals("飘窗")) {
									publicFacility += label + " ";
								}
							}
						}
						roomListModel.setHouse_id(houseListItemModel.getHouse_id());
						// A row is produced only when the house's rent way equals the chosen one.
						// If currentRentWay is neither label, no rows are built in this branch.
						if ("合租".equals(rentWayText) && "合租".equals(currentRentWay)) {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("house", houseTitle);
							item.put("house_id",houseListItemModel.getHouse_id());
							item.put("room_number", new StringBuilder(String.valueOf(roomListModel.getRoom_number()))
									.append(" ").append(roomTypeLabel).append(" ").append(publicFacility).toString());
							item.put("room_type",new StringBuilder(String.valueOf(roomTypeLabel)).append(roomListModel.getRoom_number()).append("号").toString());
							item.put("is_yd", roomListModel.getIs_yd());
							item.put("room_id", roomListModel.getRoom_id());
							item.put("status", finalTagFlag);
							item.put("origin_status", finalTag);
							item.put("house_list_item_model", houseListItemModel);
							item.put("room_list_model", roomListModel);
							sharedRooms.add(item);
							addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
						} else if ("整租".equals(rentWayText)
								&& "整租"
										.equals(currentRentWay)) {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("house", null);
							item.put("house_id",houseListItemModel.getHouse_id());
							item.put("room_number", houseTitle);
							item.put("is_yd", roomListModel.getIs_yd());
							item.put("room_id", roomListModel.getRoom_id());
							item.put("status", finalTagFlag);
							item.put("origin_status", finalTag);
							item.put("house_list_item_model", houseListItemModel);
							item.put("room_list_model", roomListModel);
							wholeRooms.add(item);
							addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
						}
					}
				}
			}
			// 当前显示列表
			if ("合租".equals(currentRentWay)) {
				// Any value other than 合租 is set to 整租 here, so currentRentWay always holds one of
				// the two labels after this branch.
				currentRentWay = "合租";
				filterBar.setTabText(1, "合租");
				listAdapter = new HouseListAdapter(activity, sharedRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}else{
				currentRentWay = "整租";
				filterBar.setTabText(1, "整租");
				listAdapter = new HouseListAdapter(activity, wholeRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}
		} else if (communityIndex != -1 && rentWayIndex != -1) {
			// Branch 3 combines both filters: houses from the one selected community (offset by
			// one as above) whose rent way equals currentRentWay.
			List<HouseListItemModel> itemList = houseList.get(communityIndex - 1).getList();
			for (HouseListItemModel houseListItemModel : itemList) {
				rentalWay = houseListItemModel.getRental_way();
				rentWayText = (rentalWay.equals("1")) ? "合租"
						: "整租";
				List<RoomListModel> roomList = houseListItemModel.getList();
				for (RoomListModel roomListModel : roomList) {
					yytzFlag = Integer.valueOf(roomListModel.getIs_yytz());
					ydFlag = Integer.valueOf(roomListModel.getIs_yd());
					roomStatus = Integer.valueOf(roomListModel.getStatus());
					roomType = roomListModel.getRoom_type();
					String finalTag = CommonUtils.getStatusCode(yytzFlag, ydFlag,roomStatus);
					String finalTagFlag = CommonUtils.getStatusLabel(yytzFlag,ydFlag, roomStatus);
					if (chooseRoomMode && chooseTenantMode) {
						if ("已租".equals(finalTagFlag)
								|| "停用".equals(finalTagFlag)
								|| "预约退租".equals(finalTagFlag)) {
							continue;
						}
					}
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

					houseTitle = new StringBuilder(String.valueOf(houseList.get(communityIndex - 1).getCommunity_name())).append("-")
							.append(houseListItemModel.getCost()).append("栋")
							.append(houseListItemModel.getUnit()).append("单元")
							.append(houseListItemModel.getFloor()).append("楼")
							.append(houseListItemModel.getNumber()).append("号")
							.toString();

					roomListModel.setCommunity_name(houseTitle);
					String publicFacility = "";
					List<String> facilityList = roomListModel.getRoom_configure();
					if (facilityList != null) {
						for (String facility : facilityList) {
							String label = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(facility);
							// 只显示阳台、卫生间、飘窗
							if (label.equals("阳台") || label.equals("卫生间") || label.equals("飘窗")) {
								publicFacility += label + " ";
							}
						}
					}
					roomListModel.setHouse_id(houseListItemModel.getHouse_id());
					// Rows are built in the same shape as the full rebuild, so click and
					// long-press handling work the same for filtered rows.
					if ("合租".equals(rentWayText) && "合租".equals(currentRentWay)) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("house", houseTitle);
						item.put("house_id",houseListItemModel.getHouse_id());
						item.put("room_number", new StringBuilder(String.valueOf(roomListModel.getRoom_number()))
								.append(" ").append(roomTypeLabel).append(" ").append(publicFacility).toString());
						item.put("room_type",new StringBuilder(String.valueOf(roomTypeLabel)).append(roomListModel.getRoom_number()).append("号").toString());
						item.put("room_id", roomListModel.getRoom_id());
						item.put("status", finalTagFlag);
						item.put("is_yd", roomListModel.getIs_yd());
						item.put("origin_status", finalTag);
						item.put("house_list_item_model", houseListItemModel);
						item.put("room_list_model", roomListModel);
						sharedRooms.add(item);
						addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
					} else if ("整租".equals(rentWayText)
							&& "整租".equals(currentRentWay)) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("house", null);
						item.put("house_id",houseListItemModel.getHouse_id());
						item.put("room_number", houseTitle);
						item.put("room_id", roomListModel.getRoom_id());
						item.put("status", finalTagFlag);
						item.put("is_yd", roomListModel.getIs_yd());
						item.put("origin_status", finalTag);
						item.put("house_list_item_model", houseListItemModel);
						item.put("room_list_model", roomListModel);
						wholeRooms.add(item);
						addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
					}
				}
			}
			// 当前显示列表
			if ("合租".equals(currentRentWay)) {
				currentRentWay = "合租";
				filterBar.setTabText(1, "合租");
				listAdapter = new HouseListAdapter(activity, sharedRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}else{
				currentRentWay = "整租";
				filterBar.setTabText(1, "整租");
				listAdapter = new HouseListAdapter(activity, wholeRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}
		} else{
			// Branch 4, with nothing selected, resets all three filter lists and rebuilds them
			// from every community, as refreshAllRooms does. The difference is that the list shown
			// afterwards is chosen by which list has rows.
			communityItems.clear();
			rentWayItems.clear();
			statusItems.clear();
			communityItems.add(new FilterOneModel("-1", "全部小区"));
			for (HouseListModel houseListModel : houseList)
				communityItems.add(new FilterOneModel(houseListModel
						.getCommunity_id(), houseListModel.getCommunity_name()));
			for (HouseListModel houseListModel : houseList) {
				for (HouseListItemModel houseListItemModel : houseListModel
						.getList()) {
					rentalWay = houseListItemModel.getRental_way();
					rentWayText = (rentalWay
							.equals("1")) ? "合租" : "整租";
					List<RoomListModel> roomList = houseListItemModel.getList();
					if (!tempRentWayList.contains(rentWayText)) {
						tempRentWayList.add(rentWayText);
						rentWayItems.add(new FilterOneModel(houseListItemModel
								.getCommunity_id(), rentWayText));
					}
					for (RoomListModel roomListModel : roomList) {
						yytzFlag = Integer.valueOf(roomListModel.getIs_yytz());
						ydFlag = Integer.valueOf(roomListModel.getIs_yd());
						roomStatus = Integer
								.valueOf(roomListModel.getStatus());
						roomType = roomListModel.getRoom_type();
						String finalTag = CommonUtils.getStatusCode(yytzFlag, ydFlag,
								roomStatus);
						String finalTagFlag = CommonUtils.getStatusLabel(yytzFlag, ydFlag,
								roomStatus);
						if (chooseRoomMode && chooseTenantMode) {
							if ("已租".equals(finalTagFlag)
									|| "停用".equals(finalTagFlag)
									|| "预约退租".equals(finalTagFlag)) {
								continue;
							}
						}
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
						String publicFacility = "";
						List<String> facilityList = roomListModel
								.getRoom_configure();
						if (facilityList != null) {
							for (String facility : facilityList) {
								String label = (String) TelvonoApplication
										.getSysConfig()
										.getHouse_public_facilities().get(
												facility);
								// 只显示阳台、卫生间、飘窗
								if (label != null
										&& (label.equals("阳台")
												|| label.equals("卫生间") || label
												.equals("飘窗"))) {
									publicFacility += label + " ";
								}
							}
						}
						houseTitle = new StringBuilder(String.valueOf(houseListModel.getCommunity_name())).append("-")
								.append(houseListItemModel.getCost()).append("栋")
								.append(houseListItemModel.getUnit()).append("单元")
								.append(houseListItemModel.getFloor()).append("楼")
								.append(houseListItemModel.getNumber()).append("号")
								.toString();

						roomListModel.setCommunity_name(houseTitle);
						roomListModel.setHouse_id(houseListItemModel
								.getHouse_id());
						// rent_way is stored on the room so that selectFilter can route rows into
						// the 合租 or 整租 list later.
						roomListModel.setRent_way(rentWayText);
						if ("合租".equals(rentWayText)) {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("house", houseTitle);
							item.put("house_id",houseListItemModel.getHouse_id());
							item.put("room_number", new StringBuilder(String.valueOf(roomListModel
									.getRoom_number())).append(" ").append(roomTypeLabel)
									.append(" ").append(publicFacility).toString());
							item.put("room_type",new StringBuilder(String.valueOf(roomTypeLabel)).append(roomListModel.getRoom_number()).append("号").toString());
							item.put("is_yd", roomListModel.getIs_yd());
							item.put("room_id", roomListModel.getRoom_id());
							item.put("status", finalTagFlag);
							item.put("origin_status", finalTag);
							item.put("house_list_item_model", houseListItemModel);
							item.put("room_list_model", roomListModel);
							sharedRooms.add(item);
							addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
						} else {
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("house", null);
							item.put("house_id",houseListItemModel.getHouse_id());
							item.put("room_number", houseTitle);
							item.put("is_yd", roomListModel.getIs_yd());
							item.put("room_id", roomListModel.getRoom_id());
							item.put("status", finalTagFlag);
							item.put("origin_status", finalTag);
							item.put("house_list_item_model", houseListItemModel);
							item.put("room_list_model", roomListModel);
							wholeRooms.add(item);
							addRoomToGroups(tempStatusList, tempRoomList,roomListModel, houseListItemModel);
						}
					}
				}
			}
			// 有合租数据时优先显示合租列表,否则显示整租列表
			if (sharedRooms != null && sharedRooms.size() > 0) {
				// The 合租 list is preferred whenever it has rows. For example, 0 shared and 4 whole
				// rows set the tab to 整租 and show the four whole-rent rows.
				currentRentWay = "合租";
				filterBar.setTabText(1, "合租");
				listAdapter = new HouseListAdapter(activity, sharedRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}else{
				currentRentWay = "整租";
				filterBar.setTabText(1, "整租");
				listAdapter = new HouseListAdapter(activity, wholeRooms,houseListView);
				houseListView.setAdapter(listAdapter);
			}
		}
		// Every branch except the early return ends here. Tab 2 receives the status groups that
		// addRoomToGroups built during this call.
		filterBar.setData0(communityItems);
		filterBar.resetTab(0);
		filterBar.setData1(rentWayItems);
		filterBar.resetTab(1);
		filterBar.setData2(statusItems);
		filterBar.resetTab(2);
	}

	private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 选择出租状态
	 * 
	 * @param status
	 */
	void selectFilter(String status) {
		// A null or empty status changes nothing, not even the tab text.
		if (status == null || status.isEmpty())
			return;
		boolean flag = false;
		// The tab text is set before the search, so it shows the requested name even when no
		// status item matches.
		filterBar.setTabText(2, status);
		// Only the first status item whose name equals status is used, and the loop breaks after
		// building its rows. That item's room list becomes the entire row set.
		for(int i = 0; i < statusItems.size(); i++){
			TreeItem treeItem = statusItems.get(i);
			if(status.equals(treeItem.getName())){
				// 根据所选状态重新生成列表数据
				sharedRooms.clear();
				wholeRooms.clear();
				// The room list comes from the item's tag, and the house model from its second
				// tag. That same house model is stored on every row built below.
				List<RoomListModel> roomList = (List<RoomListModel>) treeItem.getTag();
				HouseListItemModel houseListItemModel = (HouseListItemModel) treeItem.getTag2();
				if (roomList != null){
					if(roomList.size() > 0) {
						if (status.equals(treeItem.getName())) {
							for (RoomListModel roomListModel : roomList) {
								ydFlag = Integer.valueOf(roomListModel.getIs_yd());
								yytzFlag = Integer.valueOf(roomListModel.getIs_yytz());
								roomStatus = Integer.valueOf(roomListModel.getStatus());
								String finalTag = CommonUtils.getStatusCode(yytzFlag, ydFlag, roomStatus);
								String finalTagFlag = CommonUtils.getStatusLabel(yytzFlag, ydFlag, roomStatus);
								if (chooseRoomMode && chooseTenantMode) {
									if ("已租".equals(finalTagFlag)
											|| "停用".equals(finalTagFlag)
											|| "预约退租".equals(finalTagFlag)) {
										continue;
									}
								}
								// Rows are routed by the rent_way stored on each room during an
								// earlier rebuild, and the house title comes from the room's
								// stored community_name.
								String rentWay = roomListModel.getRent_way();
								String publicFacility = "";
								List<String> facilityList = roomListModel.getRoom_configure();
								if (facilityList != null) {
									for (String facility : facilityList) {
										String label = (String) TelvonoApplication.getSysConfig().getHouse_public_facilities().get(facility);
										// 只显示阳台、卫生间、飘窗
										if (label.equals("阳台") || label.equals("卫生间") || label.equals("飘窗")) {
											publicFacility += label + " ";
										}
									}
								}
								if ("合租".equals(rentWay)) {
									Map<String, Object> item = new HashMap<String, Object>();
									item.put("house", roomListModel.getCommunity_name());
									item.put("house_id",roomListModel.getHouse_id());
									item.put("room_number", new StringBuilder(String.valueOf(roomListModel.getRoom_number()))
											.append(" ").append(roomTypeLabel).append(" ").append(publicFacility).toString());
									item.put("room_type",new StringBuilder(String.valueOf(roomTypeLabel)).append(roomListModel.getRoom_number()).append("号").toString());
									item.put("room_id", roomListModel.getRoom_id());
									item.put("is_yd", roomListModel.getIs_yd());
									item.put("status", finalTagFlag);
									item.put("origin_status", finalTag);
									item.put("house_list_item_model", houseListItemModel);
									item.put("room_list_model", roomListModel);
									sharedRooms.add(item);
								} else {
									Map<String, Object> item = new HashMap<String, Object>();
									item.put("house",null);
									item.put("house_id",roomListModel.getHouse_id());
									item.put("room_number", roomListModel.getCommunity_name());
									item.put("is_yd", roomListModel.getIs_yd());
									item.put("room_id", roomListModel.getRoom_id());
									item.put("status", finalTagFlag);
									item.put("origin_status", finalTag);
									item.put("house_list_item_model", houseListItemModel);
									item.put("room_list_model", roomListModel);
									wholeRooms.add(item);

								}
							}
							flag = true;
							// 当前显示列表
							if ("合租".equals(currentRentWay)) {
								filterBar.setTabText(1,"合租");
								listAdapter = new HouseListAdapter(activity,sharedRooms, houseListView);
								houseListView.setAdapter(listAdapter);
							} else if ("整租".equals(currentRentWay)) {
								filterBar.setTabText(1,"整租");
								listAdapter = new HouseListAdapter(activity,wholeRooms, houseListView);
								houseListView.setAdapter(listAdapter);
							} else if(sharedRooms !=null && sharedRooms.size() >0){
								listAdapter = new HouseListAdapter(activity,sharedRooms, houseListView);
								houseListView.setAdapter(listAdapter);
							}else if(wholeRooms !=null && wholeRooms.size() >0){
								listAdapter = new HouseListAdapter(activity,wholeRooms, houseListView);
								houseListView.setAdapter(listAdapter);
							}
							break;
						}else{
							// 清空数据
							sharedRooms.clear();
							wholeRooms.clear();
						}
					}
				}
			}
		}// end for statusItems
		// With no matching item, both row lists are emptied, and the current adapter is refreshed
		// so the screen shows the empty view.
		if (!flag) {
			// 清空数据
			sharedRooms.clear();
			wholeRooms.clear();
			if(listAdapter != null)
				listAdapter.refresh();
		}
		
	}

	/**
	 * Builds the tab-2 groups. statusGroup holds group keys (出租状态, a status number as a string, yd
	 * or yytz) and roomGroups holds the room lists at the same indexes, so indexOf on a key finds
	 * its list. For example, a room with yytz 0, yd 1 and status 2 joins 出租状态, 已租 and 已预定,
	 * creating any of those groups that does not exist yet.
	 */
	private void addRoomToGroups(List<String> statusGroup,
			List<List<RoomListModel>> roomGroups, RoomListModel roomListModel,
			HouseListItemModel houseListItemModel) {

		// 选择租客房间时,跳过已租、停用和预约退租的房间
		if (chooseRoomMode && chooseTenantMode) {
			// This uses the flag fields set by the caller: in tenant-choose mode, rooms with
			// status 2 or 3 or with yytz 1 join no group.
			if (roomStatus == 2 || yytzFlag == 1 || roomStatus == 3)
				return;
		}
		// 出租状态
		if (!statusGroup.contains("出租状态")) {

			// The first room passed in creates the catch-all 出租状态 group with id "-1". Every later
			// room is appended to it, so it holds every grouped room.
			statusGroup.add("出租状态");
			// The same list object goes into the tab item and into roomGroups, so rooms appended
			// later through roomGroups also appear in that item's list.
			List<RoomListModel> tempRooms = new ArrayList<RoomListModel>();
			tempRooms.add(roomListModel);

			statusItems.add(new FilterOneModel("-1", "出租状态").setTag_2(tempRooms)
					.setTag2(houseListItemModel));
			// 全部房间
			roomGroups.add(tempRooms);

		} else {
			roomGroups.get(statusGroup.indexOf("出租状态")).add(roomListModel);
		}

		// 未租,已租,停用
		if (yytzFlag == 0) {
			// Status groups are made only for rooms with yytz 0, one group per status number.
			// Status 1 is named 未租, 2 is 已租 and 3 is 停用; any other number gives an empty name. The
			// item's id is the room id of the room that opened the group.
			if (!statusGroup.contains(String.valueOf(roomStatus))) {
				statusGroup.add(String.valueOf(roomStatus));
				List<RoomListModel> tempRooms = new ArrayList<RoomListModel>();
				tempRooms.add(roomListModel);
				String houseFilterInfo = "";
				if (roomStatus == 1)
					houseFilterInfo = "未租";
				else if (roomStatus == 2)
					houseFilterInfo = "已租";
				else if (roomStatus == 3)
					houseFilterInfo = "停用";
				statusItems.add(new FilterOneModel(roomListModel.getRoom_id(),houseFilterInfo).setTag_2(tempRooms).setTag2(houseListItemModel));
				roomGroups.add(tempRooms);
			} else {
				roomGroups.get(statusGroup.indexOf(String.valueOf(roomStatus)))
						.add(roomListModel);
			}
		}

		// 已预定
		if (ydFlag == 1) {
			// The yd and yytz groups are independent of the status groups, so one room can sit in
			// up to three groups besides 出租状态.
			if (!statusGroup.contains("yd")) {
				statusGroup.add("yd");
				List<RoomListModel> tempRooms = new ArrayList<RoomListModel>();
				tempRooms.add(roomListModel);
				statusItems.add(new FilterOneModel("", "已预定").setTag_2(tempRooms)
						.setTag2(houseListItemModel));
				roomGroups.add(tempRooms);
			} else {
				roomGroups.get(statusGroup.indexOf("yd")).add(roomListModel);
			}
		}
		// 预约退租
		if (yytzFlag == 1) {
			if (!statusGroup.contains("yytz")) {
				statusGroup.add("yytz");
				List<RoomListModel> tempRooms = new ArrayList<RoomListModel>();
				tempRooms.add(roomListModel);

				statusItems.add(new FilterOneModel("", "预约退租").setTag_2(tempRooms)
						.setTag2(houseListItemModel));
				roomGroups.add(tempRooms);
			} else {
				roomGroups.get(statusGroup.indexOf("yytz")).add(roomListModel);
			}
		}
	}

	/**
	 * rootView is inflated once in onCreate and returned again each time a view is requested. It
	 * is detached from any earlier parent first, because a View can have only one parent and
	 * adding an attached view would fail.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 105 with result code 5 is handled. Code 5 is the same code this
		// fragment sets when a room is chosen, so the chosen data is passed on to the host's
		// caller and the host finishes.
		switch (requestCode) {
		case 105:
			switch (resultCode) {
			case 5:
				activity.setResult(resultCode, data);
				activity.finish();
				break;
			}
			break;
		}
	}

	/**
	 * The activity is kept for the whole fragment lifetime. onCreate and every handler use it, and
	 * onAttach runs before onCreate.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	/**
	 * The order matters: initData sets the flags and lists, initViews creates the views and
	 * handlers, initDialogs reads the flags and lists, and loadUserHouseList needs
	 * houseListHandler. The receiver is registered only after all of these exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = activity.getLayoutInflater().inflate(R.layout.fragment_main_house, null);
		initData();
		initViews();
		initDialogs();
		loadUserHouseList();
		// register broadcast
		activity.registerReceiver(refreshItem,
				new IntentFilter("action_house_item"));
		// A "progress" broadcast is sent after the list request starts.
		activity.sendBroadcast(new Intent("progress"));
	}

	/**
	 * This unregisters the receiver registered in onCreate. It runs in onDestroy, not
	 * onDestroyView, because registration happened in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregister broadcast
		activity.unregisterReceiver(refreshItem);
	}

	@Override
	public void onClick(View v) {
		// Many action cases share one permission pattern. When both the permission map and
		// sharedData exist and the user is a manager, the listed right for the module is required;
		// in every other case the action goes ahead without a check.
		Map<String, Object> permissionMap = TelvonoApplication.getPermissions();
		switch (v.getId()) {
		case R.id.backLayout:
		case R.id.backButton:
			activity.finish();
			break;
		// Adding a house requires the insert key in the house authority map for managers.
		// Non-managers, and users whose permission data is missing, go straight to
		// HouseAddActivity.
		case R.id.addButton:{
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("house");
					boolean canAdd = authorityMap.containsKey("insert");
					if(canAdd){
						startActivity(new Intent(activity, HouseAddActivity.class));
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					startActivity(new Intent(activity, HouseAddActivity.class));
				}
			}else{
				startActivity(new Intent(activity, HouseAddActivity.class));
			}
			
			break;
		}
		// The mask is hidden while the search dialog covers the top of the screen, and restored on
		// cancel.
		case R.id.searchButton:
			searchMaskLayout.setVisibility(View.GONE);
			searchDialog.show();
			break;
		case R.id.searchCancelText:
			searchMaskLayout.setVisibility(View.VISIBLE);
			searchDialog.dismiss();
			break;
			// 预约退租
		case R.id.yytzText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("house");
					boolean canUpdate = authorityMap.get("update") != null;
					if(canUpdate){
						// The house type is set to "1" on houseHandle before it is passed in the
						// intent, for both the 预约退租 and 停用 actions.
						houseHandle.setHouseType("1");
						Intent intent = new Intent(activity, HouseYytzActivity.class);
						intent.putExtra("house", houseHandle);
						startActivity(intent);
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					houseHandle.setHouseType("1");
					Intent intent = new Intent(activity, HouseYytzActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}
			}else{
				houseHandle.setHouseType("1");
				Intent intent = new Intent(activity, HouseYytzActivity.class);
				intent.putExtra("house", houseHandle);
				startActivity(intent);
			}
			
			break;
		}
			// 预定
		case R.id.reserveText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("reserve");
					boolean canAdd = authorityMap.get("insert") != null;
					if(!canAdd){
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			
			ReserveManageDetailModel reserveModel = new ReserveManageDetailModel();
			reserveModel.setHouseName(houseHandle.getHouseName());
			reserveModel.setHouse_type("1");
			FinanceDetailModel financeInfo = new FinanceDetailModel();
			financeInfo.setType("1");
			financeInfo.setSource("reserve");
			financeInfo.setHouseName(houseHandle.getHouseName());
			financeInfo.setHouse_type("1");
			// 根据租房方式区分房源跳转
			if("合租".equals(currentRentWay)){
				financeInfo.setHouse_id(houseHandle.getHouseId());
				financeInfo.setRoom_id(houseHandle.getRoomId());
				
				reserveModel.setHouse_id(houseHandle.getHouseId());
				reserveModel.setRoom_id(houseHandle.getRoomId());
			}else{
				financeInfo.setHouse_id(houseHandle.getHouseId());
				financeInfo.setRoom_id("0");
				
				reserveModel.setHouse_id(houseHandle.getHouseId());
				reserveModel.setRoom_id("0");
			}
			Intent reserveIntent = new Intent(activity, ReserveManageEditActivity.class);
			reserveIntent.putExtra("finance_detail_model", financeInfo);
			reserveIntent.putExtra("finance_add_from", FinanceAddFrom.Reserve);
			reserveIntent.putExtra("reserve_manage_detail_model", reserveModel);
			reserveIntent.putExtra("add_reserve_from", ReserveAddFrom.House);
			startActivity(reserveIntent);
			break;
		}
			// 抄表
		case R.id.serialText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("serial_number");
					boolean canAdd = authorityMap.get("insert") != null;
					if(canAdd){
						if("合租".equals(currentRentWay)){
							RequestHelper.startFlatDetail(communityHandler, houseHandle.getType(), houseHandle.getRoomId());
						}else{
							RequestHelper.startFlatDetail(communityHandler, houseHandle.getType(), houseHandle.getHouseId());
						}
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					if("合租".equals(currentRentWay)){
						RequestHelper.startFlatDetail(communityHandler, houseHandle.getType(), houseHandle.getRoomId());
					}else{
						RequestHelper.startFlatDetail(communityHandler, houseHandle.getType(), houseHandle.getHouseId());
					}
				}
			}else{
				if("合租".equals(currentRentWay)){
					RequestHelper.startFlatDetail(communityHandler, houseHandle.getType(), houseHandle.getRoomId());
				}else{
					RequestHelper.startFlatDetail(communityHandler, houseHandle.getType(), houseHandle.getHouseId());
				}
			}
			
			break;
		}
			// 抄表冲正
		case R.id.serialActionText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("serial_number");
					boolean canAdd = authorityMap.get("insert") != null;
					if(canAdd){
						String originStatus = houseHandle.getOriginStatus();
						// 合租
						if ("合租".equals(currentRentWay)) {
							if ("5".equals(originStatus)
									|| "6".equals(originStatus)) {
								// 根据整租合租,选择相应的合租整租冲正
								RequestHelper.startMeterTask(serialHandler,
										houseHandle.getRoomId(), "1", "1", "1",
										null, null, null);
							} else if ("7".equals(originStatus)
									|| "8".equals(originStatus)) {
								RequestHelper.startMeterTask(serialHandler,
										houseHandle.getRoomId(), "1", "1", "1",
										null, "0", null);
							}
						} else {
							if ("5".equals(originStatus)
									|| "6".equals(originStatus)) {
								RequestHelper.startMeterTask(serialHandler,
										houseHandle.getHouseId(), "1", "2", "1",
										null, null, null);
							} else if ("7".equals(originStatus)
									|| "8".equals(originStatus)) {
								RequestHelper.startMeterTask(serialHandler,
										houseHandle.getHouseId(), "1", "2", "1",
										null, "0", null);
							}
						}
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					String originStatus = houseHandle.getOriginStatus();
					// 合租
					if ("合租".equals(currentRentWay)) {
						if ("5".equals(originStatus)
								|| "6".equals(originStatus)) {
							// 根据整租合租,选择相应的合租整租冲正
							RequestHelper.startMeterTask(serialHandler,
									houseHandle.getRoomId(), "1", "1", "1",
									null, null, null);
						} else if ("7".equals(originStatus)
								|| "8".equals(originStatus)) {
							RequestHelper.startMeterTask(serialHandler,
									houseHandle.getRoomId(), "1", "1", "1",
									null, "0", null);
						}
					} else {
						if ("5".equals(originStatus)
								|| "6".equals(originStatus)) {
							RequestHelper.startMeterTask(serialHandler,
									houseHandle.getHouseId(), "1", "2", "1",
									null, null, null);
						} else if ("7".equals(originStatus)
								|| "8".equals(originStatus)) {
							RequestHelper.startMeterTask(serialHandler,
									houseHandle.getHouseId(), "1", "2", "1",
									null, "0", null);
						}
					}
				}
			}else{
				String originStatus = houseHandle.getOriginStatus();
				// 合租
				if ("合租".equals(currentRentWay)) {
					if ("5".equals(originStatus)
							|| "6".equals(originStatus)) {
						// 根据整租合租,选择相应的合租整租冲正
						RequestHelper.startMeterTask(serialHandler,
								houseHandle.getRoomId(), "1", "1", "1",
								null, null, null);
					} else if ("7".equals(originStatus)
							|| "8".equals(originStatus)) {
						RequestHelper.startMeterTask(serialHandler,
								houseHandle.getRoomId(), "1", "1", "1",
								null, "0", null);
					}
				} else {
					if ("5".equals(originStatus)
							|| "6".equals(originStatus)) {
						RequestHelper.startMeterTask(serialHandler,
								houseHandle.getHouseId(), "1", "2", "1",
								null, null, null);
					} else if ("7".equals(originStatus)
							|| "8".equals(originStatus)) {
						RequestHelper.startMeterTask(serialHandler,
								houseHandle.getHouseId(), "1", "2", "1",
								null, "0", null);
					}
				}
			}
			
			break;
		}
			// 租客
		case R.id.tenantText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("tenant");
					boolean canAdd = authorityMap.get("insert") != null;
					if(canAdd){
						RequestHelper.startFileUpload(stopHandler, "1",houseHandle.getHouseId(),houseHandle.getRoomId());
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					RequestHelper.startFileUpload(stopHandler, "1",houseHandle.getHouseId(),houseHandle.getRoomId());
				}
			}else{
				RequestHelper.startFileUpload(stopHandler , "1",houseHandle.getHouseId(),houseHandle.getRoomId());
			}
			
			break;
		}
			// 金融
		case R.id.financeText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("tenant");
					boolean canAdd = authorityMap.get("insert") != null;
					if(canAdd){
						// 根据租房方式切换
						if ("合租".equals(currentRentWay)) {
							RequestHelper.startFlatDetail(financeHandler, houseHandle.getType(), houseHandle.getRoomId());
						}else{
							RequestHelper.startFlatDetail(financeHandler, houseHandle.getType(), houseHandle.getHouseId());
						}
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					// 根据租房方式切换
					if ("合租".equals(currentRentWay)) {
						RequestHelper.startFlatDetail(financeHandler, houseHandle.getType(), houseHandle.getRoomId());
					}else{
						RequestHelper.startFlatDetail(financeHandler, houseHandle.getType(), houseHandle.getHouseId());
					}
				}
			}else{
				// 根据租房方式切换
				if ("合租".equals(currentRentWay)) {
					RequestHelper.startFlatDetail(financeHandler, houseHandle.getType(), houseHandle.getRoomId());
				}else{
					RequestHelper.startFlatDetail(financeHandler, houseHandle.getType(), houseHandle.getHouseId());
				}
			}
			
			
			break;
		}
			// 停用
		case R.id.stopText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("house");
					boolean canUpdate = authorityMap.get("update") != null;
					if(canUpdate){
						houseHandle.setHouseType("1");
						Intent intent = new Intent(activity, HouseStopActivity.class);
						intent.putExtra("house", houseHandle);
						startActivity(intent);
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					houseHandle.setHouseType("1");
					Intent intent = new Intent(activity, HouseStopActivity.class);
					intent.putExtra("house", houseHandle);
					startActivity(intent);
				}
			}else{
				houseHandle.setHouseType("1");
				Intent intent = new Intent(activity, HouseStopActivity.class);
				intent.putExtra("house", houseHandle);
				startActivity(intent);
			}
			
			break;
		}
			// 业主
		case R.id.ownerText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			ownerDialog.show();
			break;
		}
		// Unlike the other cases, the permission check also requires sharedData to be non-empty.
		// The delete request uses the room id for 合租 or the house id for 整租, with "1" or "2" as
		// the fourth argument.
		case R.id.deleteText:{
			actionDialog.dismiss();
			searchDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null
					&& TelvonoApplication.sharedData.size() > 0){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("house");
					boolean canAdd = authorityMap.containsKey("delete");
					if(canAdd){
						// 根据租房方式切换
						if ("合租".equals(currentRentWay)) {
							RequestHelper.startMeterTask(deleteHandler,houseHandle.getRoomId(), "1", "1", null, "1",null, null);
							
						} else {
							RequestHelper.startMeterTask(deleteHandler,houseHandle.getHouseId(), "1", "2", null, "1", null,null);
						}
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					if ("合租".equals(currentRentWay)) {
						RequestHelper.startMeterTask(deleteHandler,houseHandle.getRoomId(), "1", "1", null, "1",null, null);
						
					} else {
						RequestHelper.startMeterTask(deleteHandler,houseHandle.getHouseId(), "1", "2", null, "1", null,null);
					}
				}
			}else{
				if ("合租".equals(currentRentWay)) {
					RequestHelper.startMeterTask(deleteHandler,houseHandle.getRoomId(), "1", "1", null, "1",null, null);
					
				} else {
					RequestHelper.startMeterTask(deleteHandler,houseHandle.getHouseId(), "1", "2", null, "1", null,null);
				}
			}
			
			
			break;
		}
		// Only the action sheet closes; an open search dialog stays.
		case R.id.cancelText:
			actionDialog.dismiss();
			break;
		case R.id.repairText:
			actionDialog.dismiss();
			searchDialog.dismiss();
			repairDialog.show();
			break;
		// Closing the repair confirmation without confirming reopens the action sheet, so the user
		// returns to the same row's menu.
		case R.id.closeText:
			repairDialog.dismiss();
			actionDialog.show();
			break;
		// The repair request follows the same id and argument choice as other room-or-house
		// actions, and its reply goes to repairHandler.
		case R.id.confirmText:{
			repairDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("house");
					boolean canUpdate = authorityMap.get("update") != null;
					if(canUpdate){
						if ("合租".equals(currentRentWay)) {
							RequestHelper.startMeterTask(repairHandler,houseHandle.getRoomId(), "1","1", "1", null,null, null);
						} else {
							RequestHelper.startMeterTask(repairHandler,houseHandle.getHouseId(), "1", "2", "1",null, null, null);
						}
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					if ("合租".equals(currentRentWay)) {
						RequestHelper.startMeterTask(repairHandler,houseHandle.getRoomId(), "1","1", "1", null,null, null);
					} else {
						RequestHelper.startMeterTask(repairHandler,houseHandle.getHouseId(), "1", "2", "1",null, null, null);
					}
				}
			}else{
				if ("合租".equals(currentRentWay)) {
					RequestHelper.startMeterTask(repairHandler,houseHandle.getRoomId(), "1","1", "1", null,null, null);
				} else {
					RequestHelper.startMeterTask(repairHandler,houseHandle.getHouseId(), "1", "2", "1",null, null, null);
				}
			}
			
			break;
		}
		case R.id.ownerCloseText:
			ownerDialog.dismiss();
			actionDialog.show();
			break;
		// Both branches send the room id; only the last argument differs, "2" for 合租 and "3" for
		// 整租.
		case R.id.ownerConfirmText:{
			ownerDialog.dismiss();
			if(permissionMap != null && TelvonoApplication.sharedData != null){
				Boolean isManager = (Boolean) TelvonoApplication.sharedData.get("is_manager");
				if(isManager){
					Map<String, Object> authorityMap = (Map<String, Object>) permissionMap.get("house");
					boolean canUpdate = authorityMap.get("update") != null;
					if(canUpdate){
						if ("合租".equals(currentRentWay)) {
							RequestHelper.startDevice(ownerHandler,
									houseHandle.getRoomId(), "2");
						} else {
							RequestHelper.startDevice(ownerHandler,
									houseHandle.getRoomId(), "3");
						}
					}else{
						Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
					}
				}else{
					if ("合租".equals(currentRentWay)) {
						RequestHelper.startDevice(ownerHandler,
								houseHandle.getRoomId(), "2");
					} else {
						RequestHelper.startDevice(ownerHandler,
								houseHandle.getRoomId(), "3");
					}
				}
			}else{
				if ("合租".equals(currentRentWay)) {
					RequestHelper.startDevice(ownerHandler,
							houseHandle.getRoomId(), "2");
				} else {
					RequestHelper.startDevice(ownerHandler,
							houseHandle.getRoomId(), "3");
				}
			}
			
			break;
		}
		}
	}

	/**
	 * The adapter is taken from the clicked AdapterView, so the same code serves the main list and
	 * the search results.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position is recorded before any check, so RefreshItem will later target this index.
		selectedPosition = position;
		HouseListAdapter adapter = (HouseListAdapter) adapterView.getAdapter();
		Map<String, Object> item = (Map<String, Object>) adapter.getItem(position);
		if (item == null)
			return;
		if (chooseRoomMode) {
			// In choose mode only view type 1 rows respond; type 0 rows, which the long-press code
			// treats as group labels, are ignored.
			if (adapter.getItemViewType(position) == 1) {
				String houseId = (String) item.get("house_id");
				String roomId = (String) item.get("room_id");
				houseHandle.setHouseId(houseId);
				houseHandle.setRoomId(roomId);
				// When choosing a tenant's room, flat detail is requested through financeHandler
				// rather than returning straight away. For a 合租 room, the name concatenates house
				// and room_type, for example "A-3栋2单元5楼501号主卧12号".
				if (chooseTenantMode) {//选择租客房间
					if ("合租".equals(currentRentWay)) {
						houseHandle.setType("2");
						String houseName = new StringBuilder(String.valueOf((String) item.get("house"))).append((String) item.get("room_type")).toString();
						houseHandle.setHouseName(houseName);
						RequestHelper.startFlatDetail(financeHandler,houseHandle.getType(), houseHandle.getRoomId());
					//整房整租
					}else {
						houseHandle.setType("1");
						String houseName = (String) item.get("room_number");
						houseHandle.setHouseName(houseName);
						RequestHelper.startFlatDetail(financeHandler,houseHandle.getType(), houseHandle.getHouseId());
					}
				//选择房间
				} else {
					String houseName = null;
					Intent i = new Intent();
					if ("合租".equals(currentRentWay)) {
						houseName = new StringBuilder(String.valueOf((String) item.get("house"))).append((String) item.get("room_type")).toString();
						i.putExtra("key_rent_type", "1");
					} else {
						houseName = (String) item.get("room_number");
						i.putExtra("key_rent_type", "2");
					}
					i.putExtra("house_id", houseId);
					i.putExtra("room_id", roomId);
					i.putExtra("house_name", houseName);
					i.putExtra("house_type", "1");
					i.putExtra("origin_status", (String) item.get("origin_status"));
					activity.setResult(5, i);
					activity.finish();
				}
			}
		} else {
			// 查看房间详情
			String houseId = (String) item.get("house_id");
			String roomId = (String) item.get("room_id");
			Intent i = null;
			// Outside choose mode, a type 0 row opens the public-area detail with the row's ids.
			// Other rows open the room detail with rent_way "1" or "2" and the display name.
			if (adapter.getItemViewType(position) == 0) {
				i = new Intent(activity, HousePublicDetailActivity.class);
				i.putExtra("house_id", houseId);
				i.putExtra("room_id", roomId);
				startActivity(i);
			} else {
				if ("合租".equals(currentRentWay)) {
					String houseName = new StringBuilder(String.valueOf((String) item.get("house"))).append((String) item.get("room_type")).toString();
					i = new Intent(activity, HouseRoomDetailActivity.class);
					i.putExtra("house_id", houseId);
					i.putExtra("room_id", roomId);
					i.putExtra("rent_way", "1");
					i.putExtra("house", houseName);
					startActivity(i);
				} else {
					String houseName = (String) item.get("room_number");
					i = new Intent(activity, HouseRoomDetailActivity.class);
					i.putExtra("house_id", houseId);
					i.putExtra("room_id", roomId);
					i.putExtra("rent_way", "2");
					i.putExtra("house", houseName);
					startActivity(i);
				}
			}
			// The search dialog is dismissed only when the click came from its own list, so
			// main-list clicks leave it untouched.
			if (adapterView == searchListView)
				searchDialog.dismiss();
		}
	}
 
	/**
	 * Returning false for a group label leaves the long press unconsumed. A room row returns true
	 * even when its map is null.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,int position, long id) {
		selectedPosition = position;
		boolean long_click = true;
		HouseListAdapter adapter = (HouseListAdapter) adapterView.getAdapter();
		Map<String, Object> item = (Map<String, Object>) adapterView.getAdapter().getItem(position);
		// 如果为组lable点击无效
		if (adapter.getItemViewType(position) == 0) {
			long_click = false;
		} else {
			if (item != null) {
				String roomId = (String) item.get("room_id");
				String houseId = (String) item.get("house_id");
				String originStatus = (String) item.get("origin_status");
				String isYd = (String) item.get("is_yd");
				houseHandle.setIsYd(isYd);
				houseHandle.setOriginStatus(originStatus);
				String houseName = null;
				// A non-null house value marks a 合租 row, since only those rows store the title
				// there, and sets type "2". 整租 rows set type "1" and take their name from
				// room_number.
				if (item.get("house") != null) {
					houseHandle.setType("2");
					houseName = new StringBuilder(String.valueOf((String) item.get("house"))).append((String) item.get("room_type")).toString();
					houseHandle.setRoomId(roomId);
					houseHandle.setHouseId(houseId);
				} else {
					houseHandle.setType("1");
					houseName = (String) item.get("room_number");
					houseHandle.setRoomId(roomId);
					houseHandle.setHouseId(houseId);
				}
				houseHandle.setHouseName(houseName);
				hideAllMenuItems();
				// origin_status picks the visible menu items. For example, "2" shows containers 1,
				// 8, 9 and 10, while "5" shows 1 to 4 and 7. A value outside "1" to "8" leaves all
				// ten containers hidden, but the sheet still opens.
				if("1".equals(originStatus)){
					showView(menuItem8);
					showView(menuItem1);
					showView(menuItem2);
				}else if ("2".equals(originStatus)) {
					showView(menuItem1);
					showView(menuItem8);
					showView(menuItem9);
					showView(menuItem10);
				}else if ("3".equals(originStatus)) {
					showView(menuItem6);
					showView(menuItem1);
					showView(menuItem2);
				}else if ("4".equals(originStatus)) {
					showView(menuItem6);
					showView(menuItem1);
					showView(menuItem10);
				}else if ("5".equals(houseHandle.getOriginStatus())) {
					showView(menuItem1);
					showView(menuItem4);
					showView(menuItem3);
					showView(menuItem7);
					showView(menuItem2);
				} else if ("6".equals(houseHandle.getOriginStatus())) {
					showView(menuItem1);
					showView(menuItem4);
					showView(menuItem3);
					showView(menuItem7);
				} else if ("7".equals(originStatus)) {
					showView(menuItem1);
					showView(menuItem3);
					showView(menuItem4);
					showView(menuItem5);
					showView(menuItem2);
				} else if ("8".equals(originStatus)) {
					showView(menuItem1);
					showView(menuItem3);
					showView(menuItem4);
					showView(menuItem5);
				}
				// The sheet opens only for a non-null room row, after houseHandle is filled, so
				// every action reads this row's data.
				actionDialog.show();
			}
		}

		return long_click;
	}

}
