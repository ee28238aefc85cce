/*
 * Lists finance records in a pull-to-refresh list with a dropdown filter bar and a search dialog,
 * and opens the edit screen for a tapped record. Setup starts a request answered through a handler
 * and registers a receiver for the "finance_list" action. The receiver is unregistered in
 * onDestroy, so the two calls stay paired. Paging, filter and search state are package-visible
 * fields, and the handler, listener, watcher and receiver objects are each given this activity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.FinanceAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.filter.TreeItem;
import com.telvono.model.FinanceListModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.DropdownTabBar;
import com.telvono.widget.pull.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinanceListActivity extends BaseActivity implements
        DialogInterface.OnDismissListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private BroadcastReceiver refreshReceiver;
    private Dialog searchDialog;

    PullToRefreshListView refreshListView;
    ListView financeListView;

    private LinearLayout searchBarLayout;
    private FrameLayout contentContainer;
    private TextView searchHint;
    private FrameLayout listContainer;
    private LinearLayout searchTrigger;

    EditText searchEdit;
    private TextView searchCancelText;

    TextView summaryText;
    TextView totalText;
    TextView countText;

    private LinearLayout searchHintLayout;

    /**
     * Paging starts at page 1 with 10 records per page.
     */
    int pageIndex = 1;
    int pageSize = 10;

    private ActionBar actionBar;

    ListView searchResultList;

    /**
     * Full list and search-filtered list, each with its own adapter, back the main list and the
     * search result list respectively.
     */
    List<FinanceListModel> financeList;
    List<FinanceListModel> filteredList;
    FinanceAdapter listAdapter;
    FinanceAdapter filteredAdapter;

    Handler loadHandler;
    Handler refreshHandler;
    Handler statusHandler;

    List<TreeItem> feeItems;
    List<TreeItem> sourceFeeItems;
    List<TreeItem> pendingFeeItems;

    String keyword;
    String startDate;
    String endDate;
    String statusFilter;
    String houseFilter;
    String roomFilter;
    boolean isSearching;
    DecimalFormat moneyFormat;

    DropdownTabBar slideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_list);

        initState();
        initActionBar();
        initViews();
        initSearchDialog();

        sendBroadcast(new Intent("progress"));
    }

    private void initState() {
        moneyFormat = new DecimalFormat("0.00");
        feeItems = new ArrayList<TreeItem>();
        sourceFeeItems = new ArrayList<TreeItem>();
        pendingFeeItems = new ArrayList<TreeItem>();
        loadHandler = new FinanceListDataHandler(this);
        refreshHandler = new FinanceListHandler(this);
        statusHandler = new FinanceFilterDataHandler(this);
        // Started during setup, before any view is looked up; its answer goes to statusHandler.
        RequestHelper.startTenant(statusHandler);
        refreshReceiver = new FinanceListReceiver(this);
        // Only broadcasts with the "finance_list" action reach this receiver.
        registerReceiver(refreshReceiver, new IntentFilter("finance_list"));
    }

    private void initActionBar() {
        new FinanceListBar(this, this, getActionBar(), "\u8d22\u52a1\u7ba1\u7406",
                R.drawable.ic_social_person_add);
    }

    private void initViews() {
        actionBar = getActionBar();
        searchBarLayout = (LinearLayout) findViewById(R.id.finance_search_option_layout);
        contentContainer = (FrameLayout) findViewById(R.id.detail_content_container);

        searchHint = (TextView) findViewById(R.id.finance_search_hint_text);
        searchTrigger = (LinearLayout) findViewById(R.id.std_search_bar_layout);
        searchTrigger.setOnClickListener(this);
        searchHint.setOnClickListener(this);
        listContainer = (FrameLayout) findViewById(R.id.finance_list_container);
        summaryText = (TextView) findViewById(R.id.finance_summary_text);
        totalText = (TextView) findViewById(R.id.finance_amount_text);
        countText = (TextView) findViewById(R.id.finance_total_text);

        searchHintLayout = (LinearLayout) findViewById(R.id.finance_search_hint_layout);

        searchHint.setHint("\u641c\u7d22\u623f\u95f4");

        // The pull-to-refresh list is created in code and added to its container. Pulling up loads
        // more, but reaching the end by scrolling does not.
        refreshListView = new PullToRefreshListView(this);
        listContainer.addView(refreshListView);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new FinanceListRefreshListener(this));
        financeListView = refreshListView.getRefreshableView();
        financeListView.setOnItemClickListener(this);
        // The no-content view is shown by the list while its adapter has no rows.
        financeListView.setEmptyView(findViewById(R.id.finance_list_no_content));

        // The filter bar is told which bar and which content views it covers before buildLayout,
        // and only then added to the screen.
        slideView = new FinanceFilterMenuListener(this, this);
        List<View> contents = new ArrayList<View>();
        contents.add(listContainer);

        slideView.attachContents(searchBarLayout, contents);

        slideView.buildLayout();
        contentContainer.addView(slideView);
    }

    private void initSearchDialog() {
        searchDialog = new Dialog(this, R.style.FinanceSearchDialogStyle);
        Window window = searchDialog.getWindow();
        window.setGravity(Gravity.TOP);
        // Top-aligned search sheet that opens with the soft keyboard visible; each text change
        // goes to the search watcher.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        View contentView = View.inflate(this, R.layout.dialog_finance_search, null);
        searchDialog.setContentView(contentView);

        searchEdit = (EditText) contentView.findViewById(R.id.std_search_edit);
        searchCancelText = (TextView) contentView.findViewById(R.id.std_search_cancel);

        searchEdit.setHint("\u641c\u7d22\u623f\u95f4");
        // The result list reuses the pay_list_content id, so onItemClick checks the adapter view
        // object itself rather than the id.
        searchResultList = (ListView) contentView.findViewById(R.id.pay_list_content);

        searchCancelText.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(new FinanceSearchWatcher(this));

        searchDialog.setOnDismissListener(this);
        searchResultList.setOnItemClickListener(this);
    }

    /**
     * Stamps the refresh header with the current time, formatted by the list's own date format.
     */
    final void updateLastUpdatedLabel() {
        String lastUpdatedLabel = refreshListView.dateFormat.format(new Date());
        refreshListView.setLastUpdatedLabel(lastUpdatedLabel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finance_search_hint_text:
            case R.id.std_search_bar_layout: {
                // The inline hint is hidden while the search sheet is open and shown again on
                // cancel or dismiss.
                searchHintLayout.setVisibility(View.GONE);
                searchDialog.show();
            }

            break;

            case R.id.std_search_cancel: {
                searchHintLayout.setVisibility(View.VISIBLE);
                searchDialog.dismiss();
            }

            break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Runs on any dismissal, including the back key, so the hint always comes back and the search
     * text is cleared.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog == searchDialog) {
            searchHintLayout.setVisibility(View.VISIBLE);
            searchEdit.setText(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FinanceListModel item;
        Intent i;
        Bundle b;
        // Rows from the main list and from search results both open the edit screen, passing the
        // row's model under the key that FinanceEditActivity reads.
        if (parent == financeListView || parent == searchResultList) {
            i = new Intent(FinanceListActivity.this, FinanceEditActivity.class);
            b = new Bundle();
            item = (FinanceListModel) parent.getAdapter().getItem(position);
            b.putSerializable("finance_list_model", item);
            i.putExtras(b);
            startActivity(i);
        }
    }
}
