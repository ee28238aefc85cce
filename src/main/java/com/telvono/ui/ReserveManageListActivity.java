/*
 * Shows the reservation list with filter tabs, pull-to-refresh and a search dialog. onCreate
 * prepares data before views. initData creates the filter lists and three handlers, calls
 * RequestHelper.startLandlord unless the permission check fails, and registers a receiver for
 * "action_reserve_manage_list" that onDestroy unregisters. A tap in the main list or in the search
 * results opens ReserveManageEditActivity for that reservation. Every way the search dialog closes
 * brings the filter bar back and clears the search results.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.adapter.ReserveAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.filter.TreeItem;
import com.telvono.model.ReserveManageModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ReserveManageListActivity
 * @Description 预定管理
 */
public class ReserveManageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, DialogInterface.OnDismissListener, View.OnClickListener {
	private FrameLayout filterFrame;
	DropdownTabBar filterMenu;
	/**
	 * 预定列表
	 */
	List<ReserveManageModel> reserveModels;
	/**
	 * 搜索出来的的预定列表
	 */
	List<ReserveManageModel> searchedModels;
	private LinearLayout filterBar;
	private LinearLayout searchBar;
	private TextView searchHintView;
	private FrameLayout listFrame;
	/**
	 * Paging starts at page 1 with 10 items per page.
	 */
	int pageNumber = 1;
	int pageSize = 10;
	ReserveAdapter reserveAdapter;
	ReserveAdapter searchAdapter;
	Handler listHandler;
	Handler refreshHandler;
	Handler loadHandler;
	PullToRefreshListView pullList;
	ListView listView;
	List<TreeItem> houseFilters;
	List<TreeItem> floorFilters;
	List<TreeItem> statusFilters;
	String selectedHouse;
	String selectedHouseType;
	String selectedFloor;
	String selectedTenant;
	String keyword;
	private Dialog searchDialog;
	private EditText searchEdit;
	private BroadcastReceiver refreshReceiver;
	ListView reserveListView;
	private TextView emptyLabel;
	boolean isSearching;
	private ActionBar actionBarRef;
	private ImageView searchIcon;
	private LinearLayout headerContainer;

	/**
	 * 初始化搜索选项菜单
	 */
	private void initData() {
		houseFilters = new ArrayList<TreeItem>();
		floorFilters = new ArrayList<TreeItem>();
		statusFilters = new ArrayList<TreeItem>();
		// Field names and handler classes do not pair up by name. loadHandler, a
		// LoadHandler, is the one passed to startLandlord.
		refreshHandler = new ReserveManageLoadHandler(this);
		listHandler = new ReserveManageRefreshHandler(
				this);
		loadHandler = new LoadHandler(this);
		// onItemClick repeats this check: a manager whose "tenant" permission map is empty gets a
		// toast and no request. If the map exists it must hold a Boolean "is_manager" and, when
		// that is true, a "tenant" map, or the unboxing or cast throws.
		Map sharedMap = TelvonoApplication.getPermissions();
		if (sharedMap != null && (Boolean) sharedMap.get("is_manager")
				&& ((Map) sharedMap.get("tenant")).size() == 0) {
			Toast.makeText(getApplicationContext(), "您没有权限执行当前操作",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestHelper.startLandlord(loadHandler);
		}
		// Registered here and unregistered in onDestroy, so it lives as long as the activity.
		refreshReceiver = new ReserveRefreshReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(
				"action_reserve_manage_list"));
	}

	/**
	 * 初始化TitleBar
	 */
	private void initActionBar() {
		new ReserveManageListActionBar(this, this, getActionBar(),
				"预定管理", null);
	}

	/**
	 * 初始化列表界面
	 */
	private void initViews() {
		actionBarRef = getActionBar();
		headerContainer = (LinearLayout) findViewById(R.id.container);
		filterFrame = (FrameLayout) findViewById(R.id.filter_holder);
		searchHintView = (TextView) findViewById(R.id.filter);
		searchBar = (LinearLayout) findViewById(R.id.search_bar);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		filterBar = (LinearLayout) findViewById(R.id.filter_bar);
		listFrame = (FrameLayout) findViewById(R.id.list_holder);
		searchHintView.setText("搜索房间/租客姓名/租客电话");
		searchBar.setOnClickListener(this);
		searchHintView.setOnClickListener(this);
		filterMenu = new ReserveFilterMenu(this, this);
		filterMenu.attachContent(headerContainer, listFrame);
		filterMenu.buildLayout();
		filterFrame.addView(filterMenu);
		pullList = new PullToRefreshListView(this);
		listFrame.addView(pullList);
		// Pulling up loads more items; reaching the end by scrolling does not.
		pullList.setPullLoadEnabled(true);
		pullList.setScrollLoadEnabled(false);
		pullList.setOnRefreshListener(new ReservePullRefreshListener(this));
		// onItemClick compares parent with this inner list to tell main-list taps apart.
		listView = pullList.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setEmptyView(findViewById(R.id.empty_view));
	}

	/**
	 * 初始化搜索框
	 */
	private void initSearchDialog() {
		// Dismissal goes to this activity's onDismiss and taps in the dialog's list go to
		// onItemClick.
		searchDialog = new Dialog(this, R.style.LoadActionDialog);
		Window window = searchDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		View view = View.inflate(this, R.layout.dialog_search, null);
		searchDialog.setContentView(view);
		searchEdit = (EditText) view.findViewById(R.id.search);
		emptyLabel = (TextView) view.findViewById(R.id.cancel);
		reserveListView = (ListView) view.findViewById(R.id.list);
		searchEdit.setHint("搜索房间/租客姓名/租客电话");
		emptyLabel.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchEdit.addTextChangedListener(new ReserveSearchWatcher(this));
		searchDialog.setOnDismissListener(this);
		reserveListView.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservecommon);
		initData();
		initActionBar();
		initViews();
		initSearchDialog();
		sendBroadcast(new Intent("progress"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check keeps onDestroy from unregistering a receiver that was never created.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the main list and the search list open a reservation; the model comes from
		// whichever adapter was tapped.
		if (parent == listView || parent == reserveListView) {
			Map sharedMap = TelvonoApplication.getPermissions();
			if (sharedMap != null && (Boolean) sharedMap.get("is_manager")
					&& ((Map) sharedMap.get("tenant")).size() == 0) {
				Toast.makeText(getApplicationContext(), "您没有权限执行当前操作",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// If the dialog is open, dismissing it also runs onDismiss, which restores the filter
			// bar before the edit screen starts.
			searchDialog.dismiss();
			Intent at = new Intent(this, ReserveManageEditActivity.class);
			ReserveManageModel model = (ReserveManageModel) parent.getAdapter()
					.getItem(position);
			at.putExtra("reserve_id", model.getReserve_id());
			at.putExtra("house", model.getHouse_name());
			startActivity(at);
		}
	}

	final void updateRefreshTime() {
		// Stamps the pull list with the current time in pullList's own date format.
		String str = pullList.dateFormat.format(new Date());
		pullList.setLastUpdatedLabel(str);
	}

	@Override
	public void onClick(View v) {
		// The hint text and the search bar both hide the filter bar and open the dialog; cancel
		// reverses both.
		switch (v.getId()) {
		case R.id.filter:
		case R.id.search_bar:
			filterBar.setVisibility(View.GONE);
			searchDialog.show();
			break;
		case R.id.cancel:
			filterBar.setVisibility(View.VISIBLE);
			searchDialog.dismiss();
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs however the dialog closes, including the back key and item taps, so the bar is
		// restored and the query text cleared in every case.
		if (dialog == searchDialog) {
			filterBar.setVisibility(View.VISIBLE);
			searchEdit.setText(null);
			// searchedModels stays null until a search fills it, so nothing is cleared before the
			// first search.
			if (searchedModels != null) {
				searchedModels.clear();
				searchAdapter.notifyDataSetChanged();
			}
		}
	}
}
