/*
 * Shows the rooms of one apartment flat, floor by floor, under a three-tab filter panel (flat,
 * floor, rental status), with a search dialog and a long-click action dialog. onCreate inflates
 * rootView, runs initData, initViews and initDialogs in that order, requests the flat list through
 * loadHouse and registers the refresh receiver. The visible list is roomItems, a list of maps
 * built by addRoomItem; showFlatRooms and filterByStatus rebuild it, and addFilterGroup fills the
 * status tab. A click or long click records the row in selectedPosition and houseModel, which
 * onClick then uses to start requests on one of the Handler fields or to open other activities.
 */
package com.telvono.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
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
import com.telvono.adapter.ApartmentAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.filter.TreeItem;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.FilterOneModel;
import com.telvono.model.FinanceDetailModel;
import com.telvono.model.FloorApartmentModel;
import com.telvono.model.HouseHandleModel;
import com.telvono.model.ItemApartmentModel;
import com.telvono.model.ReserveManageDetailModel;
import com.telvono.request.RequestHelper;
import com.telvono.ui.HouseApartRoomDetailActivity;
import com.telvono.ui.HouseStopActivity;
import com.telvono.ui.HouseYytzActivity;
import com.telvono.ui.MainActivity;
import com.telvono.ui.ReserveManageEditActivity;
import com.telvono.util.ClickThrottle;
import com.telvono.util.CommonUtils;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 公寓房间列表页面
 * 包含筛选面板、房间列表、搜索、以及各种房间操作（出租/预约/预定/修改/删除等）
 */
public class MainApartmentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private LinearLayout backButton;
    private ImageView backIcon;
    private View rootView;
    private LinearLayout filterBar;
    /**
     * Package-private so the refresh receiver can call refreshTabText on it.
     */
    DropdownTabBar filterPanel;
    private LinearLayout headerLayout;
    private TextView flatNameView;
    private TextView searchButton;
    PinnedSectionListView apartmentListView;
    private LinearLayout emptyLayout;

    private LinearLayout actionRentLayout, actionInsertLayout, actionEditLayout, actionSerialLayout,
            actionDeleteLayout, actionRevokeLayout, actionReleaseLayout, actionUnlockLayout,
            actionExtraLayout;
    private TextView yytzButton, rentButton, reserveButton, serialButton, insertButton,
            tenantButton, cancelActionButton, stopActionButton, rentActionButton,
            stopButton, deleteButton;
    private List<LinearLayout> actionLayouts;

    String searchKeyword, flatId, flatName;
    private Dialog actionDialog, searchDialog, rentConfirmDialog, deleteConfirmDialog;
    private LinearLayout actionDefaultLayout;
    private ListView searchListView;

    LinearLayout bottomBar;
    RelativeLayout searchPanel;
    EditText searchInput;
    private TextView searchCancel;
    FrameLayout filterContainer;

    Handler loadHandler;
    private Handler updateStatusHandler;
    private Handler serialHandler;
    private Handler rentHandler;
    private Handler stopHandler;
    private Handler deleteHandler;
    private Handler tenantHandler;
    private Handler tenantInsertHandler;

    /**
     * Read from the "choose_room" extra; when true, long clicks are not wired and a click hands
     * the room back to the calling activity instead of opening its details.
     */
    private Boolean chooseRoomMode;
    Boolean chooseTenantMode;
    String statusFilter;
    Activity activity;
    private List<FloorApartmentModel> floors;
    /**
     * apartmentList is indexed by flatIndex in showFlatRooms; each entry holds the floors of one
     * flat.
     */
    List<ApartmentListModel> apartmentList, allApartments;

    /**
     * Each roomItems map has the keys custom_number, status, floor, origin_status, flat_name,
     * focus_id, floor_apartment_model and item_apartment_model, which the click handlers and the
     * refresh receiver read back.
     */
    List<Map<String, Object>> roomItems, searchItems;
    List<String> filterTitles;
    ApartmentAdapter roomAdapter, searchAdapter;

    /**
     * Data for filter tabs 0, 1 and 2; showFlatRooms and addFilterGroup only append, so callers
     * clear them before a rebuild.
     */
    List<TreeItem> flatFilters;
    List<TreeItem> floorFilters;
    List<TreeItem> statusFilters;

    /**
     * floorIndex -1 means all floors; a positive value is 1-based into floors, because slot 0 of
     * floorFilters is the all-floors entry.
     */
    int flatIndex, floorIndex;
    int pendingIndex;
    /**
     * Position of the last clicked or long-clicked row, read later by the refresh receiver to find
     * the row to update.
     */
    int selectedPosition;
    /**
     * Scratch values set by addRoomItem for the room it just handled and read right after by
     * addFilterGroup, so the two must run in that order for the same room.
     */
    int status, reserveFlag, yytzFlag;

    /**
     * Describes the room chosen by the last long click, or by a click in tenant-choosing mode; the
     * action buttons in onClick read its room id, name, type and origin status.
     */
    HouseHandleModel houseModel = new HouseHandleModel();

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MainApartmentFragment$RefreshItem refreshReceiver = new MainApartmentFragment$RefreshItem(this);

    /**
     * 加载房源数据 - 检查权限后发起公寓列表请求
     */
    private void loadHouse() {
        // Only a manager with non-empty shared data is checked: such a user needs a non-empty
        // "house" permission map, else a toast is shown and nothing is requested. Other users go
        // straight to the request.
        if (TelvonoApplication.sharedData != null && TelvonoApplication.sharedData.size() > 0 && ((Boolean) TelvonoApplication.sharedData.get("is_manager")).booleanValue()) {
            Map<String, Object> houseMap = (Map) TelvonoApplication.sharedData.get("house");
            if (houseMap == null || houseMap.size() == 0) {
                Toast.makeText(activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The response is delivered to loadHandler, which initViews must have created before this
        // runs.
        RequestHelper.startFlatList(this.loadHandler);
    }

    /**
     * 初始化所有视图组件
     */
    private void initViews() {
        this.filterBar = (LinearLayout) rootView.findViewById(R.id.bar_linearlayout_filter_layout);
        this.filterContainer = (FrameLayout) rootView.findViewById(R.id.filter_container);
        this.headerLayout = (LinearLayout) rootView.findViewById(R.id.ll_header);
        this.flatNameView = (TextView) rootView.findViewById(R.id.flat_name);
        this.searchButton = (TextView) rootView.findViewById(R.id.text_textview_search_layout);
        this.searchPanel = (RelativeLayout) rootView.findViewById(R.id.rl_start_search_module);
        this.apartmentListView = (PinnedSectionListView) rootView.findViewById(R.id.filter_filter_listviews);
        this.backIcon = (ImageView) rootView.findViewById(R.id.back_imageview_home);
        this.backButton = (LinearLayout) rootView.findViewById(R.id.back_layout_home);
        this.bottomBar = (LinearLayout) rootView.findViewById(R.id.advertisement_ma_linearlayout);
        this.backIcon.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // In choose-room mode a plain click picks the room, so the action menu on long click is
        // not offered.
        if (!this.chooseRoomMode.booleanValue()) {
            this.apartmentListView.setOnItemLongClickListener(this);
        }
        this.apartmentListView.setOnItemClickListener(this);
        this.searchButton.setOnClickListener(this);

        // Hosted by MainActivity there is nowhere to go back to, so the back button and icon are
        // hidden (8 is View.GONE).
        if (this.activity.getClass().equals(MainActivity.class)) {
            this.backButton.setVisibility(8);
            this.backIcon.setVisibility(8);
        }

        this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.empty_layout);
        this.apartmentListView.setEmptyView(this.emptyLayout);

        this.filterPanel = new ApartmentFilterListener(this, this.activity);
        List<View> contentViews = new ArrayList<>();
        contentViews.add(this.headerLayout);
        contentViews.add(this.apartmentListView);
        contentViews.add(this.emptyLayout);
        this.filterPanel.attachContents(this.filterBar, contentViews);
        this.filterPanel.buildLayout();
        // flatFilters is still empty here; showFlatRooms appends to this same list later.
        this.filterPanel.setData0(this.flatFilters);
        this.filterContainer.addView(this.filterPanel);
        // Each Handler receives the result of one request type started from onClick or loadHouse.
        this.loadHandler = new ApartmentDataHandler(this);
        this.deleteHandler = new ApartmentDeleteHandler(this);
        this.serialHandler = new ReserveCheckoutHandler(this);
        this.tenantHandler = new MoveOutHandler(this);
        this.rentHandler = new TenantContractHandler(this);
        this.stopHandler = new ApartmentRestoreHandler(this);
        this.updateStatusHandler = new ApartmentCancelHandler(this);
        this.tenantInsertHandler = new ApartmentContractHandler(this);
    }

    /**
     * 初始化操作弹窗和搜索弹窗
     */
    private void initDialogs() {
        this.actionLayouts = new ArrayList<>();
        this.actionDialog = new Dialog(this.activity, R.style.global_dialog_transparent_style);
        // 80 is Gravity.BOTTOM, so the action menu slides up from the bottom.
        this.actionDialog.getWindow().setGravity(80);
        View actionDialogView = View.inflate(this.activity, R.layout.module_house_action_dialog, null);
        this.actionDefaultLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_default_linearlayout);
        this.actionRentLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_rent_linearlayout);
        this.actionInsertLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_insert_tenant_linearlayout);
        this.actionEditLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_edit_linearlayout);
        this.actionSerialLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_serial_linearlayout);
        this.actionDeleteLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_delete_linearlayout);
        this.actionRevokeLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_revoke_linearlayout);
        this.actionReleaseLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_release_linearlayout);
        this.actionUnlockLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_unlock_linearlayout);
        this.actionExtraLayout = (LinearLayout) actionDialogView.findViewById(R.id.hm_module_cancel_linearlayout);
        this.cancelActionButton = (TextView) actionDialogView.findViewById(R.id.hm_module_cancel_textview);
        this.cancelActionButton.setOnClickListener(this);
        this.yytzButton = (TextView) actionDialogView.findViewById(R.id.hm_module_yytz_textview);
        this.yytzButton.setOnClickListener(this);
        this.rentButton = (TextView) actionDialogView.findViewById(R.id.hm_module_rent_textview);
        this.rentButton.setOnClickListener(this);
        this.reserveButton = (TextView) actionDialogView.findViewById(R.id.hm_module_reserve_textview);
        this.reserveButton.setOnClickListener(this);
        this.serialButton = (TextView) actionDialogView.findViewById(R.id.hm_module_serial_textview);
        this.serialButton.setOnClickListener(this);
        this.insertButton = (TextView) actionDialogView.findViewById(R.id.hm_module_insert_textview);
        this.insertButton.setOnClickListener(this);
        this.tenantButton = (TextView) actionDialogView.findViewById(R.id.hm_module_edit_textview);
        this.tenantButton.setOnClickListener(this);
        this.stopActionButton = (TextView) actionDialogView.findViewById(R.id.hm_module_stop_textview);
        this.stopActionButton.setOnClickListener(this);
        this.rentActionButton = (TextView) actionDialogView.findViewById(R.id.hm_module_restore_textview);
        this.rentActionButton.setOnClickListener(this);
        this.stopButton = (TextView) actionDialogView.findViewById(R.id.hm_module_revoke_textview);
        this.stopButton.setOnClickListener(this);
        this.deleteButton = (TextView) actionDialogView.findViewById(R.id.hm_module_delete_textview);
        this.deleteButton.setOnClickListener(this);
        // actionExtraLayout, which holds the cancel button, is left out, so hideActionLayouts
        // never hides the cancel row.
        this.actionLayouts.add(this.actionDefaultLayout);
        this.actionLayouts.add(this.actionRentLayout);
        this.actionLayouts.add(this.actionInsertLayout);
        this.actionLayouts.add(this.actionEditLayout);
        this.actionLayouts.add(this.actionSerialLayout);
        this.actionLayouts.add(this.actionDeleteLayout);
        this.actionLayouts.add(this.actionRevokeLayout);
        this.actionLayouts.add(this.actionReleaseLayout);
        this.actionLayouts.add(this.actionUnlockLayout);
        this.actionDialog.setContentView(actionDialogView);

        this.searchDialog = new Dialog(this.activity, R.style.global_dialog_window_style);
        Window searchWindow = this.searchDialog.getWindow();
        // 48 is Gravity.TOP and soft input mode 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard
        // opens with the search dialog.
        searchWindow.setGravity(48);
        searchWindow.setSoftInputMode(4);
        View searchDialogView = View.inflate(this.activity, R.layout.module_search_dialog, null);
        this.searchDialog.setContentView(searchDialogView);
        this.searchInput = (EditText) searchDialogView.findViewById(R.id.mdreadl_edittext_find);
        this.searchCancel = (TextView) searchDialogView.findViewById(R.id.mdreadl_cancel_button);
        this.searchListView = (ListView) searchDialogView.findViewById(R.id.filter_filter_listviews);
        // Uses the same ApartmentAdapter class as the main list, so onItemClick and
        // onItemLongClick can cast either list's adapter the same way.
        this.searchAdapter = new ApartmentAdapter(this.activity, this.searchItems);
        this.searchListView.setAdapter(this.searchAdapter);
        this.searchCancel.setOnClickListener(this);
        this.searchListView.setOnItemClickListener(this);
        if (!this.chooseRoomMode.booleanValue()) {
            this.searchListView.setOnItemLongClickListener(this);
        }
        this.searchInput.setHint("搜索房间编号");
        this.searchInput.setOnClickListener(this);
        this.searchInput.addTextChangedListener(new ApartmentSearchWatcher(this));
        this.searchDialog.setOnDismissListener(new ApartmentDismissListener(this));
        this.rentConfirmDialog = new Dialog(this.activity, R.style.global_dialog_transparent_style);
        // 17 is Gravity.CENTER; both confirm dialogs are centred.
        this.rentConfirmDialog.getWindow().setGravity(17);
        View rentDialogView = View.inflate(this.activity, R.layout.module_hm_yesinfo_rent_dialog, null);
        TextView cancelButton = (TextView) rentDialogView.findViewById(R.id.hm_yuyue_cancel_textview);
        TextView confirmButton = (TextView) rentDialogView.findViewById(R.id.hm_yuyue_confirm_textview);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        this.rentConfirmDialog.setContentView(rentDialogView);
        this.deleteConfirmDialog = new Dialog(this.activity, R.style.global_dialog_transparent_style);
        this.deleteConfirmDialog.getWindow().setGravity(17);
        View deleteDialogView = View.inflate(this.activity, R.layout.module_hm_yesinfo_delete_dialog, null);
        TextView deleteCancel = (TextView) deleteDialogView.findViewById(R.id.hm_deletesb_cancel_textview);
        TextView deleteConfirm = (TextView) deleteDialogView.findViewById(R.id.hm_deletesb_confirm_textview);
        deleteCancel.setOnClickListener(this);
        deleteConfirm.setOnClickListener(this);
        this.deleteConfirmDialog.setContentView(deleteDialogView);
    }

    /**
     * 初始化数据 - 从Intent获取参数，创建列表数据
     */
    private void initData() {
        Intent intent = this.activity.getIntent();
        // Must run before initViews and initDialogs, which unbox chooseRoomMode and would throw on
        // null.
        this.chooseRoomMode = Boolean.valueOf(intent.getBooleanExtra("choose_room", false));
        this.chooseTenantMode = Boolean.valueOf(intent.getBooleanExtra("choose_room_tenant", false));
        this.statusFilter = intent.getStringExtra("status");
        this.filterTitles = new ArrayList<>();
        this.filterTitles.add("公寓名称");
        this.filterTitles.add("所在楼层");
        this.filterTitles.add("出租状态");
        this.roomItems = new ArrayList<>();
        this.searchItems = new ArrayList<>();
        this.flatFilters = new ArrayList<>();
        this.floorFilters = new ArrayList<>();
        this.statusFilters = new ArrayList<>();
    }

    /**
     * 隐藏所有操作按钮布局
     */
    private void hideActionLayouts() {
        // Called before a long click shows only the groups that fit the room's status code.
        for (int i = 0; i < this.actionLayouts.size(); i++) {
            this.actionLayouts.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * 显示指定公寓的房间，并重建楼层和出租状态筛选项
     * @param flatIndex 公寓位置
     * @param floorIndex 楼层筛选位置，-1 表示全部楼层
     * @param fd 不为 -1 时显示全部楼层
     */
    private void showFlatRooms(int flatIndex, int floorIndex, int fd) {
        FloorApartmentModel floorModel;
        ArrayList<String> titleList = new ArrayList<>();
        ArrayList<List<ItemApartmentModel>> roomsList = new ArrayList<>();
        // With no flats loaded nothing is rebuilt, but the tabs are still reset and the adapter
        // refreshed with whatever roomItems holds.
        if (this.apartmentList != null && this.apartmentList.size() > 0) {
            // flatName must be set before any addRoomItem call, because each row map copies it.
            this.floors = this.apartmentList.get(flatIndex).getList();
            this.flatId = this.apartmentList.get(flatIndex).getFlat_id();
            this.flatNameView.setText(this.apartmentList.get(flatIndex).getFlat_name());
            this.flatName = this.apartmentList.get(flatIndex).getFlat_name();
            this.filterPanel.setTabText(0, this.apartmentList.get(flatIndex).getFlat_name());
            // Full rebuild when all floors are asked for or fd is not -1: every flat goes to
            // flatFilters, an all-floors entry with id "-1" then one "N楼" entry per floor go to
            // floorFilters, and every room of every floor is added.
            if (floorIndex == -1 || fd != -1) {
                for (ApartmentListModel apartmentListModel : this.apartmentList) {
                    this.flatFilters.add(new FilterOneModel(apartmentListModel.getFlat_id(), apartmentListModel.getFlat_name()).setTag_2(apartmentListModel.getList()));
                }
                this.floorFilters.add(new FilterOneModel("-1", "所在楼层"));
                for (FloorApartmentModel floorApartmentModel : this.floors) {
                    this.floorFilters.add(new FilterOneModel("", new StringBuilder(String.valueOf(floorApartmentModel.getFloor())).append("楼").toString()).setTag_2(floorApartmentModel.getData()));
                    Iterator datas = floorApartmentModel.getData().iterator();
                    while (datas.hasNext()) {
                        ItemApartmentModel itemListModel = (ItemApartmentModel) datas.next();
                        // Copies the floor number onto each room so addRoomItem's "floor" label
                        // and the receiver's later rebuilds see it.
                        itemListModel.setFloor(floorApartmentModel.getFloor());
                        addRoomItem(floorApartmentModel, itemListModel);
                        addFilterGroup(titleList, roomsList, itemListModel, floorApartmentModel);
                    }
                }
            } else {
                // floorIndex is 1-based here: picking the second entry in floorFilters gives
                // floorIndex 1 and floors.get(0), the first floor, because entry 0 is the
                // all-floors choice.
                floorModel = this.floors.get(floorIndex - 1);
                Iterator itemModels = floorModel.getData().iterator();
                while (itemModels.hasNext()) {
                    ItemApartmentModel itemListModel = (ItemApartmentModel) itemModels.next();
                    addRoomItem(floorModel, itemListModel);
                    addFilterGroup(titleList, roomsList, itemListModel, floorModel);
                }
            }
        }
        // The panel is handed the rebuilt floor and status lists and each tab reset before the
        // adapter redraws roomItems.
        this.filterPanel.resetTab(0);
        this.filterPanel.setData1(this.floorFilters);
        this.filterPanel.resetTab(1);
        this.filterPanel.setData2(this.statusFilters);
        this.filterPanel.resetTab(2);
        this.roomAdapter.refreshData();
    }

    /**
     * 显示view
     * @param view
     */
    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    // 供同包中的回调类调用私有方法
    static void accessShowFlatRooms(MainApartmentFragment fragment, int flatIndex, int floorIndex, int fd) {
        fragment.showFlatRooms(flatIndex, floorIndex, fd);
    }

    static void accessAddRoomItem(MainApartmentFragment fragment, FloorApartmentModel floorModel, ItemApartmentModel itemModel) {
        fragment.addRoomItem(floorModel, itemModel);
    }

    static void accessFilterByStatus(MainApartmentFragment fragment, String statusName) {
        fragment.filterByStatus(statusName);
    }

    /**
     * 添加房间项 - 将房间数据映射到列表项
     * @param floorModel 楼层数据
     * @param itemModel 房间数据
     */
    private void addRoomItem(FloorApartmentModel floorModel, ItemApartmentModel itemModel) {
        HashMap<String, Object> roomItem = new HashMap<>();
        // Integer.valueOf throws NumberFormatException on a non-numeric flag; the parsed values
        // stay in the fields for the following addFilterGroup call.
        this.reserveFlag = Integer.valueOf(itemModel.getIs_yd()).intValue();
        this.yytzFlag = Integer.valueOf(itemModel.getIs_yytz()).intValue();
        this.status = Integer.valueOf(itemModel.getStatus()).intValue();
        // Code and label both come from CommonUtils with the arguments in the order yytz, reserve,
        // status; the code later picks the long-click menu.
        String originStatus = CommonUtils.getStatusCode(this.yytzFlag, this.reserveFlag, this.status);
        String statusText = CommonUtils.getStatusLabel(this.yytzFlag, this.reserveFlag, this.status);
        // A room is skipped only when both choose modes are on and its label is 已租, 停用 or 预约退租;
        // with either mode off every room is listed.
        if (!this.chooseRoomMode.booleanValue() || !this.chooseTenantMode.booleanValue() || (!"已租".equals(statusText) && !"停用".equals(statusText) && !"预约退租".equals(statusText))) {
            roomItem.put("custom_number", itemModel.getCustom_number());
            roomItem.put("status", statusText);
            // The label ends in a space so the click handlers build names like flat "A", "3楼 " and
            // number "101" into "A3楼 101号".
            roomItem.put("floor", new StringBuilder(String.valueOf(itemModel.getFloor())).append("楼 ").toString());
            roomItem.put("origin_status", originStatus);
            roomItem.put("flat_name", this.flatName);
            roomItem.put("focus_id", itemModel.getFocus_id());
            roomItem.put("floor_apartment_model", floorModel);
            roomItem.put("item_apartment_model", itemModel);
            roomItems.add(roomItem);
        }
    }

    /**
     * 按状态筛选房间 - 根据状态名称过滤房间列表
     * @param statusName 状态名称
     */
    private void filterByStatus(String statusName) {
        // A null or empty name leaves the list and tab untouched.
        if (statusName != null && !statusName.isEmpty()) {
            filterPanel.setTabText(2, statusName);
            for (int i = 0; i < statusFilters.size(); i++) {
                TreeItem filterItem = statusFilters.get(i);
                // The first status entry with a matching name wins; its tag list replaces
                // roomItems and passes through addRoomItem again, so the choose-mode filter still
                // applies.
                if (statusName.equals(filterItem.getName())) {
                    roomItems.clear();
                    List<ItemApartmentModel> filteredRooms = (List) filterItem.getTag();
                    // tag2 is the floor recorded when the group was created, from its first room,
                    // so every row rebuilt here carries that one floor model.
                    FloorApartmentModel floorModel = (FloorApartmentModel) filterItem.getTag2();
                    for (ItemApartmentModel room : filteredRooms) {
                        addRoomItem(floorModel, room);
                    }
                    roomAdapter.refreshData();
                    return;
                }
            }
            // No group with that name: the list is emptied rather than left showing the previous
            // filter.
            roomItems.clear();
            roomAdapter.refreshData();
            return;
        }
    }

    /**
     * 添加筛选分组 - 按出租状态/预定状态/预约退租等维度分组
     * @param titleList 标题列表
     * @param roomsList 房间列表
     * @param itemModel 房间数据
     * @param floorModel 楼层数据
     */
    private void addFilterGroup(List<String> titleList, List<List<ItemApartmentModel>> roomsList, ItemApartmentModel itemModel, FloorApartmentModel floorModel) {
        // In tenant-choosing mode rooms with status 2 or 3 or a pending move-out are left out of
        // every group, matching the labels addRoomItem skips.
        if ((!this.chooseRoomMode.booleanValue() || !this.chooseTenantMode.booleanValue() || (this.status != 2 && this.yytzFlag != 1 && this.status != 3))) {
            String statusLabel;
            // titleList holds group keys ("出租状态", the status number as text, "yd", "yytz") in the
            // same order as roomsList, so indexOf on a key finds its room list; each new key adds
            // one entry to statusFilters in first-seen order.
            if (!titleList.contains("出租状态")) {
                titleList.add("出租状态");
                List<ItemApartmentModel> itemList = new ArrayList<>();
                itemList.add(itemModel);
                // The first group, id "-1", collects every room that passes the filter and acts as
                // the all-statuses choice.
                statusFilters.add(new FilterOneModel("-1", "出租状态").setTag_2(itemList).setTag2(floorModel));
                roomsList.add(itemList);
            } else {
                roomsList.get(titleList.indexOf("出租状态")).add(itemModel);
            }
            // Rooms with a pending move-out are grouped only under 预约退租, not by status; for
            // example, a room with status 2 and yytz 1 lands in "出租状态" and "yytz" only.
            if (this.yytzFlag == 0) {
                if (!titleList.contains(String.valueOf(this.status))) {
                    if (!this.chooseRoomMode.booleanValue() || !this.chooseTenantMode.booleanValue() || this.status != 2) {
                        titleList.add(String.valueOf(this.status));
                        List<ItemApartmentModel> itemList = new ArrayList<>();
                        itemList.add(itemModel);
                        statusLabel = "";
                        // Status 1, 2 and 3 map to 未租, 已租 and 停用; any other value makes a group
                        // with an empty name.
                        if (this.status == 1) {
                            statusLabel = "未租";
                        } else if (this.status == 2) {
                            statusLabel = "已租";
                        } else if (this.status == 3) {
                            statusLabel = "停用";
                        }
                        statusFilters.add(new FilterOneModel("", statusLabel).setTag_2(itemList).setTag2(floorModel));
                        roomsList.add(itemList);
                    } else {
                        return;
                    }
                } else {
                    roomsList.get(titleList.indexOf(String.valueOf(this.status))).add(itemModel);
                }
            }
            // A room can sit in several groups: status 1 with is_yd 1 goes under 出租状态, 未租 and 已预定.
            if (this.reserveFlag == 1) {
                if (!titleList.contains("yd")) {
                    titleList.add("yd");
                    List<ItemApartmentModel> itemList = new ArrayList<>();
                    itemList.add(itemModel);
                    statusFilters.add(new FilterOneModel("", "已预定").setTag_2(itemList).setTag2(floorModel));
                    roomsList.add(itemList);
                } else {
                    roomsList.get(titleList.indexOf("yd")).add(itemModel);
                }
            }
            if (this.yytzFlag == 1) {
                if (!titleList.contains("yytz")) {
                    titleList.add("yytz");
                    List<ItemApartmentModel> itemList = new ArrayList<>();
                    itemList.add(itemModel);
                    statusFilters.add(new FilterOneModel("", "预约退租").setTag_2(itemList).setTag2(floorModel));
                    roomsList.add(itemList);
                } else {
                    roomsList.get(titleList.indexOf("yytz")).add(itemModel);
                }
            }
        }
    }

    /**
     * Returns the single rootView built in onCreate instead of inflating a new one on each call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated once and reused. It must be detached from its previous parent
        // before being returned, or adding it again throws IllegalStateException.
        ViewGroup rootGroup = (ViewGroup) this.rootView.getParent();
        if (rootGroup != null) {
            rootGroup.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 105 with result 5 is handled: the result and data are passed up to the host
        // activity, which then finishes; 5 is the same result code sent when a room is picked in
        // choose-room mode.
        switch (requestCode) {
            case 105:
                switch (resultCode) {
                    case 5:
                        this.activity.setResult(resultCode, data);
                        this.activity.finish();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreate and the dialogs; the lifecycle calls onAttach before onCreate, so it
        // is set by the time it is used.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so onCreateView can return it and, on later calls, detach it
        // from its old parent first.
        this.rootView = this.activity.getLayoutInflater().inflate(R.layout.fragment_global_filter_main, null);
        // initData sets the mode flags and lists that initViews and initDialogs read, and
        // initViews creates loadHandler before loadHouse uses it.
        initData();
        initViews();
        initDialogs();
        loadHouse();
        IntentFilter refreshFilter = new IntentFilter("action_house_item");
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33 and keeps
        // other apps' broadcasts out; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(this.refreshReceiver, refreshFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this.refreshReceiver, refreshFilter);
        }
        activity.sendBroadcast(new Intent("progress"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same activity that registered the receiver in onCreate.
        activity.unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public void onClick(View view) {
        Map sharedData;
        boolean hasPermission3;
        // When ClickThrottle reports a rapid click the whole click is ignored.
        if (!ClickThrottle.isRapidClick()) {
            // A null permission map skips every check; otherwise a manager needs the named entry
            // and any other user passes.
            sharedData = TelvonoApplication.getPermissions();
            switch (view.getId()) {
                case R.id.back_layout_home /*R.id.lay_back*/:
                case R.id.back_imageview_home /*R.id.iv_back*/:
                    this.activity.finish();
                    return;
                case R.id.hm_module_restore_textview /*R.id.tv_rent*/:
                    // Action buttons close both the action menu and the search dialog, because the
                    // long click may have come from either list.
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    // Needs a non-empty "tenant" map; the flat-detail reply for houseModel's room
                    // goes to rentHandler. onItemClick also reaches this case through performClick
                    // in tenant-choosing mode.
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("tenant")).size() == 0) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        RequestHelper.startFlatDetail(this.rentHandler, this.houseModel.getType(), this.houseModel.getRoomId());
                        return;
                    }
                case R.id.hm_module_reserve_textview /*R.id.tv_reservation*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("reserve")).size() == 0) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both models name the room with house_type "2", house_id "0" and houseModel's
                    // room id, and the editor opens with reserve and house as its entry points.
                    ReserveManageDetailModel reserveModel = new ReserveManageDetailModel();
                    reserveModel.setHouseName(this.houseModel.getHouseName());
                    reserveModel.setHouse_type("2");
                    FinanceDetailModel financeModel = new FinanceDetailModel();
                    financeModel.setType("1");
                    financeModel.setSource("reserve");
                    financeModel.setHouseName(this.houseModel.getHouseName());
                    financeModel.setHouse_type("2");
                    financeModel.setHouse_id("0");
                    financeModel.setRoom_id(this.houseModel.getRoomId());
                    reserveModel.setHouse_id("0");
                    reserveModel.setRoom_id(this.houseModel.getRoomId());
                    Intent reserveIntent = new Intent(this.activity, ReserveManageEditActivity.class);
                    reserveIntent.putExtra("finance_detail_model", financeModel);
                    reserveIntent.putExtra("finance_add_from", FinanceAddFragment.FinanceAddFrom.Reserve);
                    reserveIntent.putExtra("reserve_manage_detail_model", reserveModel);
                    reserveIntent.putExtra("add_reserve_from", ReserveManageEditFragment.ReserveAddFrom.House);
                    startActivity(reserveIntent);
                    return;
                case R.id.hm_module_yytz_textview /*R.id.tv_yytz*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    // Needs an "update" entry in the "house" map; the chosen room is passed to
                    // HouseYytzActivity in houseModel.
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("house")).get("update") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent cancelIntent = new Intent(this.activity, HouseYytzActivity.class);
                    cancelIntent.putExtra("house", this.houseModel);
                    startActivity(cancelIntent);
                    return;
                case R.id.hm_module_revoke_textview /*R.id.tv_stop*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("house")).get("update") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent stopIntent = new Intent(this.activity, HouseStopActivity.class);
                    stopIntent.putExtra("house", this.houseModel);
                    startActivity(stopIntent);
                    return;
                case R.id.text_textview_search_layout /*R.id.tv_search*/:
                    // searchPanel is hidden while the search dialog is up and shown again by its
                    // cancel button.
                    this.searchPanel.setVisibility(View.GONE);
                    this.searchDialog.show();
                    return;
                case R.id.hm_module_stop_textview /*R.id.tv_recovery*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    // Opens the rent-confirm dialog; its confirm button sends the request and its
                    // cancel button reopens the action menu.
                    this.rentConfirmDialog.show();
                    return;
                case R.id.hm_module_rent_textview /*R.id.tv_revoke*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    // Opens the delete-confirm dialog; its confirm button sends the request and
                    // its cancel button reopens the action menu.
                    this.deleteConfirmDialog.show();
                    return;
                case R.id.mdreadl_cancel_button /*R.id.tv_search_cancel*/:
                    this.searchPanel.setVisibility(View.VISIBLE);
                    this.searchDialog.dismiss();
                    return;
                case R.id.hm_yuyue_cancel_textview /*R.id.tv_recover_cancel*/:
                    this.rentConfirmDialog.dismiss();
                    this.actionDialog.show();
                    return;
                case R.id.hm_module_delete_textview /*R.id.tv_delete*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue()) {
                        // For managers this reads "delete" from TelvonoApplication.sharedData
                        // directly and only checks that the key is present.
                        hasPermission3 = ((Map) TelvonoApplication.sharedData.get("house")).containsKey("delete");
                        if (hasPermission3) {
                            RequestHelper.startMeterTask(this.deleteHandler, this.houseModel.getRoomId(), "2", null, null, "1", null, null);
                            return;
                        } else {
                            Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    RequestHelper.startMeterTask(this.deleteHandler, this.houseModel.getRoomId(), "2", null, null, "1", null, null);
                    return;
                case R.id.hm_yuyue_confirm_textview /*R.id.tv_recovery_confirm*/:
                    this.rentConfirmDialog.dismiss();
                    // Needs "house" update; the meter task for the room goes to stopHandler.
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("house")).get("update") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        RequestHelper.startMeterTask(this.stopHandler, this.houseModel.getRoomId(), "2", null, "1", null, null, null);
                        return;
                    }
                case R.id.hm_module_serial_textview /*R.id.tv_exit_reservation*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("serial_number")).get("insert") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        RequestHelper.startFlatDetail(this.serialHandler, this.houseModel.getType(), this.houseModel.getRoomId());
                        return;
                    }
                case R.id.hm_module_insert_textview /*R.id.tv_exit_rent*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("serial_number")).get("insert") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Origin codes 5 and 6 send the request without the sixth argument, 7 and 8
                    // send it with "0"; any other code sends nothing.
                    String roomOriginStatus = this.houseModel.getOriginStatus();
                    if ("5".equals(roomOriginStatus) || "6".equals(roomOriginStatus)) {
                        RequestHelper.startMeterTask(this.tenantHandler, this.houseModel.getRoomId(), "2", null, "1", null, null, null);
                    } else if ("7".equals(roomOriginStatus) || "8".equals(roomOriginStatus)) {
                        RequestHelper.startMeterTask(this.tenantHandler, this.houseModel.getRoomId(), "2", null, "1", null, "0", null);
                    }
                    return;
                case R.id.hm_module_edit_textview /*R.id.tv_rent_again*/:
                    this.actionDialog.dismiss();
                    this.searchDialog.dismiss();
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("tenant")).get("insert") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Needs "tenant" insert; the reply goes to tenantInsertHandler.
                    RequestHelper.startFileUpload(this.tenantInsertHandler, "2", "0", this.houseModel.getRoomId());
                    return;
                case R.id.hm_module_cancel_textview /*R.id.tv_cancel*/:
                    this.actionDialog.dismiss();
                    return;
                case R.id.hm_deletesb_cancel_textview /*R.id.tv_revoke_cancel*/:
                    this.deleteConfirmDialog.dismiss();
                    this.actionDialog.show();
                    return;
                case R.id.hm_deletesb_confirm_textview /*R.id.tv_revoke_confirm*/:
                    this.deleteConfirmDialog.dismiss();
                    // Needs "house" update; startDevice with "4" for the room reports to
                    // updateStatusHandler.
                    if (sharedData != null && ((Boolean) sharedData.get("is_manager")).booleanValue() && ((Map) sharedData.get("house")).get("update") == null) {
                        Toast.makeText(this.activity, "您没有权限执行当前操作", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        RequestHelper.startDevice(this.updateStatusHandler, this.houseModel.getRoomId(), "4");
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Recorded before the type check, so clicks on rows of view type 0 also move
        // selectedPosition.
        this.selectedPosition = position;
        ApartmentAdapter adapter = (ApartmentAdapter) adapterView.getAdapter();
        Map<String, Object> currentItem = (Map) adapter.getItem(position);
        if (adapter.getItemViewType(position) != 0) {
            String focusId = (String) currentItem.get("focus_id");
            String apartName = (String) currentItem.get("flat_name");
            String roomNumber = (String) currentItem.get("custom_number");
            String floorNum = (String) currentItem.get("floor");
            if (currentItem != null) {
                // In choose-room mode only rows of view type 1 react; other rows do nothing.
                if (this.chooseRoomMode.booleanValue()) {
                    if (adapter.getItemViewType(position) == 1) {
                        // Choosing a room for a tenant fills houseModel and replays the restore
                        // button, so the permission check and flat-detail request in onClick run
                        // for it.
                        if (this.chooseTenantMode.booleanValue()) {
                            this.houseModel.setType("4");
                            this.houseModel.setHouseName(new StringBuilder(String.valueOf(apartName)).append(floorNum).append(roomNumber).append("号").toString());
                            this.houseModel.setHouseId(this.flatId);
                            this.houseModel.setRoomId(focusId);
                            this.rentActionButton.performClick();
                            return;
                        }
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("apart", new StringBuilder(String.valueOf(apartName)).append(floorNum).append(roomNumber).append("号").toString());
                        resultIntent.putExtra("room_id", focusId);
                        resultIntent.putExtra("flat_id", this.flatId);
                        resultIntent.putExtra("house_type", "2");
                        resultIntent.putExtra("origin_status", (String) currentItem.get("origin_status"));
                        // Result code 5 with the name, room id, flat id, house type "2" and origin
                        // status goes back to the caller, and the activity closes.
                        this.activity.setResult(5, resultIntent);
                        this.activity.finish();
                    }
                    return;
                }
                // Outside choose-room mode the room opens in HouseApartRoomDetailActivity and the
                // search dialog, if shown, is closed.
                Intent detailIntent = new Intent(this.activity, HouseApartRoomDetailActivity.class);
                detailIntent.putExtra("room_id", focusId);
                detailIntent.putExtra("flat_id", this.flatId);
                detailIntent.putExtra("apart", new StringBuilder(String.valueOf(apartName)).append(floorNum).append(roomNumber).append("号").toString());
                startActivity(detailIntent);
                this.searchDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ApartmentAdapter adapter = (ApartmentAdapter) adapterView.getAdapter();
        Map<String, Object> currentItem = (Map) ((Adapter) adapterView.getAdapter()).getItem(position);
        this.selectedPosition = position;
        // Returning false for view-type-0 rows leaves the long click unconsumed.
        if (adapter.getItemViewType(position) == 0) {
            return false;
        }
        if (currentItem != null) {
            String focusId = (String) currentItem.get("focus_id");
            String originStatus = (String) currentItem.get("origin_status");
            String roomNumber = (String) currentItem.get("custom_number");
            String apartName = (String) currentItem.get("flat_name");
            String floorNum = (String) currentItem.get("floor");
            // houseModel is filled before the menu opens so each action button in onClick acts on
            // this room.
            this.houseModel.setType("4");
            this.houseModel.setHouseName(new StringBuilder(String.valueOf(apartName)).append(floorNum).append(roomNumber).append("号").toString());
            this.houseModel.setRoomId(focusId);
            this.houseModel.setOriginStatus(originStatus);
            // Every group is hidden, then the groups for origin codes 1 to 8 are shown; for
            // example, code "4" shows only the delete and default groups, and an unknown code
            // shows the menu with only the cancel row.
            hideActionLayouts();
            if ("1".equals(originStatus)) {
                showView(this.actionReleaseLayout);
                showView(this.actionDefaultLayout);
                showView(this.actionRentLayout);
            } else if ("2".equals(originStatus)) {
                showView(this.actionDefaultLayout);
                showView(this.actionReleaseLayout);
                showView(this.actionUnlockLayout);
            } else if ("3".equals(originStatus)) {
                showView(this.actionDeleteLayout);
                showView(this.actionDefaultLayout);
                showView(this.actionRentLayout);
            } else if ("4".equals(originStatus)) {
                showView(this.actionDeleteLayout);
                showView(this.actionDefaultLayout);
            } else if ("5".equals(originStatus)) {
                showView(this.actionDefaultLayout);
                showView(this.actionEditLayout);
                showView(this.actionInsertLayout);
                showView(this.actionRevokeLayout);
                showView(this.actionRentLayout);
            } else if ("6".equals(originStatus)) {
                showView(this.actionDefaultLayout);
                showView(this.actionEditLayout);
                showView(this.actionInsertLayout);
                showView(this.actionRevokeLayout);
            } else if ("7".equals(originStatus)) {
                showView(this.actionDefaultLayout);
                showView(this.actionInsertLayout);
                showView(this.actionEditLayout);
                showView(this.actionSerialLayout);
                showView(this.actionRentLayout);
            } else if ("8".equals(originStatus)) {
                showView(this.actionDefaultLayout);
                showView(this.actionInsertLayout);
                showView(this.actionEditLayout);
                showView(this.actionSerialLayout);
            }
            this.actionDialog.show();
        }
        // Any row of a type other than 0 consumes the long click, even when its item is null and
        // no menu opens.
        return true;
    }

}
