/*
 * Shows the tenant contract list with a dropdown filter bar, a pull-to-refresh list and a
 * full-screen search dialog, and opens a contract's detail or appraise screen on tap. onCreate
 * runs initData, initActionBar, initViews and initSearchDialog in that order. initData creates the
 * handlers, runs the permission check, starts the first requests and registers a broadcast
 * receiver, which onDestroy unregisters. Most state is left package-visible, and each helper
 * object built here receives this activity. The main list and the search list share one item-click
 * method, and the same permission check guards both the initial load and opening a contract.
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
import com.telvono.adapter.TenantContractAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.config.TelvonoApplication;
import com.telvono.filter.TreeItem;
import com.telvono.model.TenantContractModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 租客合同列表
 */
public class TenantContractListActivity extends BaseActivity implements
		DialogInterface.OnDismissListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	DropdownTabBar filterView;
	PullToRefreshListView pullRefreshList;

	private LinearLayout rootLayout;
	private FrameLayout filterContainer;
	private LinearLayout searchPanel;
	private FrameLayout listContainer;
	private TextView searchHint;
	private ImageView searchIcon;

	private LinearLayout searchBox;

	private Dialog searchDialog;
	private EditText searchEdit;
	private TextView cancelButton;
	ListView contractListView;
	ListView searchListView;

	List<TenantContractModel> contractList;
	List<TenantContractModel> searchResults;

	TenantContractAdapter contractAdapter;
	TenantContractAdapter searchAdapter;

	/**
	 * Paging starts at page 1 with 10 rows per page.
	 */
	int pageIndex = 1;
	int pageSize = 10;

	private BroadcastReceiver refreshReceiver;

	String houseId;
	String tenantName;
	String status;
	String keyword;
	String searchKeyword;

	List<TreeItem> pendingItems;
	List<TreeItem> overdueItems;
	List<TreeItem> doneItems;

	Handler contractHandler;
	Handler dataHandler;
	private Handler tenantHandler;
	Handler pageHandler;
	Handler searchHandler;

	boolean loading;
	private ActionBar actionBar;

	private void initData() {
		pendingItems = new ArrayList<TreeItem>();
		overdueItems = new ArrayList<TreeItem>();
		doneItems = new ArrayList<TreeItem>();

		// Five handlers are created, but in this class only contractHandler and tenantHandler are
		// sent anything; the other three are only stored in fields.
		pageHandler = new TenantContractListLoadHandler(this);
		dataHandler = new TenantContractListAdapterHandler(this);
		searchHandler = new TenantContractListHouseFilterHandler(this);
		contractHandler = new TenantContractListApartmentFilterHandler(this);
		tenantHandler = new TenantContractListFilterConfigHandler(this);

		// 管理员且没有租客权限时提示无权限
		Map<String, Object> loginMap = TelvonoApplication.getPermissions();
		// A null permission map skips the check and loads normally. A manager whose tenant map is
		// empty gets only the toast, and no request is made.
		if (loginMap != null && (Boolean) loginMap.get("is_manager")
				&& ((Map<?, ?>) loginMap.get("tenant")).size() == 0) {
			Toast.makeText(getApplicationContext(),
					"您没有权限执行当前操作",
					Toast.LENGTH_SHORT).show();
		} else {
			RequestHelper.startCity(contractHandler, "2");
			// The system config is delivered to tenantHandler as a message with what 4 rather than
			// being applied here.
			tenantHandler.sendMessage(tenantHandler.obtainMessage(4,
					TelvonoApplication.getSysConfig()));
		}

		// The receiver is registered in both permission branches, so onDestroy finds it set.
		refreshReceiver = new TenantContractListReceiver(this);
		registerReceiver(refreshReceiver, new IntentFilter(
				"action_tenant_contract_list"));
	}

	private void initActionBar() {
		new TenantContractListBarListener(TenantContractListActivity.this,
				this, getActionBar(), "合同管理", null);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		actionBar = getActionBar();

		rootLayout = (LinearLayout) findViewById(R.id.actionbar_container);
		filterContainer = (FrameLayout) findViewById(R.id.filter_container);
		searchPanel = (LinearLayout) findViewById(R.id.search_panel);
		searchBox = (LinearLayout) findViewById(R.id.search_box);
		searchHint = (TextView) findViewById(R.id.tv_search_hint);
		searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
		listContainer = (FrameLayout) findViewById(R.id.container);

		searchHint.setHint("搜索小区/房间");
		searchBox.setOnClickListener(this);
		searchHint.setOnClickListener(this);

		// 筛选面板
		filterView = new TenantContractListFilterListener(this, this);
		filterView.attachContent(rootLayout, listContainer);
		filterView.buildLayout();

		filterContainer.addView(filterView);

		pullRefreshList = new PullToRefreshListView(this);
		listContainer.addView(pullRefreshList);
		pullRefreshList.setPullLoadEnabled(true);
		pullRefreshList.setScrollLoadEnabled(false);
		pullRefreshList
				.setOnRefreshListener(new TenantContractListRefreshListener(
						TenantContractListActivity.this));

		contractListView = pullRefreshList.getRefreshableView();
		contractListView.setOnItemClickListener(this);
		// When the adapter holds no rows, the list shows text_noResult in its place.
		contractListView.setEmptyView(findViewById(R.id.text_noResult));
	}

	/**
	 * 初始化搜索对话框
	 */
	private void initSearchDialog() {
		// The search dialog uses a full-screen style, sits at the top of the window and requests
		// the soft keyboard when shown. Typed text goes to SearchTextWatcher2.
		searchDialog = new Dialog(this, R.style.fullscreen_dialog);
		Window window = searchDialog.getWindow();
		window.setGravity(Gravity.TOP);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		View searchPage = View.inflate(this,
				R.layout.search_activity_layout_flat, null);
		searchDialog.setContentView(searchPage);

		searchEdit = (EditText) searchPage.findViewById(R.id.et_keywords);
		searchEdit.setHint("搜索小区/房间");
		cancelButton = (TextView) searchPage.findViewById(R.id.tv_cancel_search);
		searchListView = (ListView) searchPage.findViewById(R.id.list);
		cancelButton.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(
				TenantContractListActivity.this));

		searchDialog.setOnDismissListener(this);

		searchListView.setOnItemClickListener(this);
	}

	/**
	 * 刷新列表的更新时间
	 */
	final void refreshUpdateTime() {
		// Stamps the pull-to-refresh header with the current time, formatted by the list's own
		// dateFormat.
		String label = pullRefreshList.dateFormat.format(new Date());
		pullRefreshList.setLastUpdatedLabel(label);
	}

	@Override
	public void onClick(View view) {
		// A tap that ClickThrottle.isRapidClick reports is ignored before any branch runs.
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.tv_search_hint:
		case R.id.search_box:
			// The inline search panel is hidden while the dialog is up; the cancel branch and
			// onDismiss both show it again.
			searchPanel.setVisibility(View.GONE);
			searchDialog.show();
			break;
		case R.id.tv_cancel_search:// 退出搜索对话框
			searchPanel.setVisibility(View.VISIBLE);
			searchDialog.dismiss();
			break;
		case R.id.tv_add_appraise:// 添加评论
			// The appraise button's tag must hold the row's TenantContractModel for this cast, and
			// the model is passed on as a serializable extra.
			TenantContractModel model = (TenantContractModel) view.getTag();
			Intent intent = new Intent(TenantContractListActivity.this,
					TenantAppraiseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("tenant_contract_model", model);
			intent.putExtras(bundle);

			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tenant_listview);

		initData();
		initActionBar();
		initViews();
		// This must complete before the user can tap, since onClick and onItemClick call show and
		// dismiss on searchDialog.
		initSearchDialog();
		// 显示加载中
		sendBroadcast(new Intent("progress"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the search dialog's dismissal resets state. The query is cleared and the panel is
		// shown again. Old results are emptied so that reopening starts blank, and searchAdapter
		// is notified only when a result list exists.
		if (dialog == searchDialog) {
			searchEdit.setText(null);

			searchPanel.setVisibility(View.VISIBLE);

			if (searchResults != null) {
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item is read from the adapter of whichever list was tapped, so the same code serves
		// both the contract list and the search list.
		if (parent == contractListView || parent == searchListView) {

			// 管理员且没有租客权限时提示无权限
			Map<String, Object> loginMap = TelvonoApplication.getPermissions();
			if (loginMap != null && (Boolean) loginMap.get("is_manager")
					&& ((Map<?, ?>) loginMap.get("tenant")).size() == 0) {
				Toast.makeText(getApplicationContext(),
						"您没有权限执行当前操作",
						Toast.LENGTH_SHORT).show();
			} else {
				// The search dialog is closed before the detail screen opens.
				searchDialog.dismiss();
				Intent intent = new Intent(TenantContractListActivity.this,
						TenantContractDetailActivity.class);
				TenantContractModel arrearage = (TenantContractModel) parent
						.getAdapter().getItem(position);

				intent.putExtra("tenant_contract_id",
						arrearage.getContract_id());
				intent.putExtra("house", arrearage.getHouse_name());
				startActivity(intent);
			}
		}
	}
}
