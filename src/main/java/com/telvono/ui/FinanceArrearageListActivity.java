/*
 * Shows a paged list of arrearage records in a pull-to-refresh list. Tapping a row opens its
 * detail screen, and a long press opens a bottom dialog for removing that row. onCreate first
 * starts the page-1 request, then builds the action bar, the list and the dialog. A long press
 * stores the chosen model in the confirm button's tag, and confirm reads it back to send the
 * removal request through deleteHandler. The refresh receiver is registered in initData and
 * unregistered in onDestroy.
 */
package com.telvono.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.adapter.ArrearageAdapter;
import com.telvono.base.BaseActivity;
import com.telvono.model.ArrearageListModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.ClickThrottle;
import com.telvono.widget.pull.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class FinanceArrearageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    FrameLayout container;
    PullToRefreshListView pullListView;
    ListView listView;
    private Dialog dialog;

    /**
     * Paging state for requests: pages are numbered from 1, with 15 records asked for per request.
     */
    int page = 1;
    int pageSize = 15;
    Handler loadHandler;
    private Handler deleteHandler;
    private BroadcastReceiver refreshReceiver;
    List<ArrearageListModel> arrearageList;
    ArrearageAdapter adapter;

    TextView confirmButton;

    boolean loading;

    private void initData() {
        loadHandler = new ArrearageListHandler(this);
        deleteHandler = new ArrearageRemoveHandler(this);
        // The first page is requested before initListView has run, so pullListView and listView
        // are still null when the request starts.
        RequestHelper.loadArrearageList(loadHandler, pageSize, page);
        // The "progress" broadcast is sent right after a request starts, the same way onClick does
        // for removal.
        sendBroadcast(new Intent("progress"));
        refreshReceiver = new ArrearageListReceiver(this);
        // Registered under the "finance_arrearage_list" action; onDestroy must unregister it, or
        // the receiver and this activity stay registered after the screen closes.
        registerReceiver(refreshReceiver, new IntentFilter("finance_arrearage_list"));
    }

    private void initActionBar() {
        new ArrearageListBar(this, this, getActionBar(), "欠款列表", null);
    }

    private void initListView() {
        container = (FrameLayout) findViewById(R.id.container);
        pullListView = new PullToRefreshListView(FinanceArrearageListActivity.this);
        container.addView(pullListView);

        // Loading is turned on for the pull gesture and off for scrolling.
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);

        pullListView.setOnRefreshListener(new ArrearageListRefreshListener(this));

        // Item listeners go on the inner ListView, and onItemLongClick checks the source view
        // against this same field.
        listView = pullListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    private void initDialog() {
        dialog = new Dialog(FinanceArrearageListActivity.this, R.style.dialog);
        // Bottom gravity anchors the dialog to the lower edge of the window.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        View layout = View.inflate(this, R.layout.arrerage_dialog_layout, null);
        dialog.setContentView(layout);

        // Kept as a field because onItemLongClick tags it with the selected model before the
        // dialog is shown.
        confirmButton = (TextView) layout.findViewById(R.id.confirm);
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    final void updateLastUpdatedLabel() {
        // Formats the current time with the pull view's own dateFormat, so the label matches that
        // view's date style.
        String label = pullListView.dateFormat.format(new Date());
        pullListView.setLastUpdatedLabel(label);
    }

    @Override
    public void onClick(View view) {
        // ignore rapid repeated clicks
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Only the dialog's confirm and cancel ids are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.confirm: {
                // The tag was set by the last long press, so it holds the model of the row that
                // opened the dialog.
                ArrearageListModel model = (ArrearageListModel) view.getTag();
                // The row's sn_id is passed along, and deleteHandler receives the result.
                RequestHelper.startVersion(deleteHandler, model.getSn_id());
                sendBroadcast(new Intent("progress"));
                if (dialog != null) dialog.dismiss();
            }
            break;
            case R.id.cancel: {
                if (dialog != null) dialog.dismiss();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_arrearage_list_activity);
        initData();
        initActionBar();
        initListView();
        initDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always calls initData, so refreshReceiver is set by the time this runs.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(FinanceArrearageListActivity.this, FinanceArrearageDetailActivity.class);
        Adapter adapter = adapterView.getAdapter();
        // The row is read from the clicked view's own adapter at that position; for example,
        // position 3 gives getItem(3).
        ArrearageListModel model = (ArrearageListModel) adapter.getItem(position);
        intent.putExtra("arrearage_list_model", model);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only long presses on this list open the dialog. Returning true uses up the gesture, so
        // no item click follows it.
        if (adapterView == listView) {
            if (dialog != null) {
                Adapter adapter = adapterView.getAdapter();
                ArrearageListModel model = (ArrearageListModel) adapter.getItem(position);
                confirmButton.setTag(model);
                dialog.show();
                return true;
            }
        }
        // Returning false leaves the long press unhandled, so normal click handling goes on.
        return false;
    }
}
